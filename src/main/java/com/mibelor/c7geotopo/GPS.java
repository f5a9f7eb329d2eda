package com.mibelor.c7geotopo;

public class GPS 
{
	/**
	 * One shared buffer for every call; convert is synchronized so concurrent calls do not mix
	 * their output.
	 */
	private static StringBuilder sb = new StringBuilder(20);
	
	/**
	 * Retorna a referência de latitude para os dados EXIF da foto (NORTE / SUL)
	 * 
	 * @param latitude
	 * @return String
	 */
	public static String latitudeRef(double latitude) {
		return latitude < 0.0d ? "S" : "N";
	}

	/**
	 * Retorna a referência de longitude para os dados EXIF da foto (LESTE /
	 * OESTE)
	 * 
	 * @param longitude
	 * @return String
	 */
	public static String longitudeRef(double longitude) {
		return longitude < 0.0d ? "W" : "E";
	}

	/**
	 * Converte latitude ou longitude para o formato racional solicitado para
	 * ser salvo nos dados EXIF
	 * 
	 * @param latitude
	 * @return String
	 */
	final synchronized public static String convert(double latitude) {
		// The sign is dropped here; the hemisphere goes in separately through latitudeRef and
		// longitudeRef.
		latitude = Math.abs(latitude);
		int degree = (int) latitude;
		latitude *= 60;
		latitude -= (degree * 60.0d);
		int minute = (int) latitude;
		latitude *= 60;
		latitude -= (minute * 60.0d);
		// Seconds are kept in thousandths, matching the "/1000" denominator. Example: -30.5125
		// gives 30 degrees, 30.75 minutes and then 45 seconds, so the result is about
		// "30/1,30/1,45000/1000,". Floating-point error can move the last digit.
		int second = (int) (latitude * 1000.0d);
		sb.setLength(0);
		sb.append(degree);
		sb.append("/1,");
		sb.append(minute);
		sb.append("/1,");
		sb.append(second);
		sb.append("/1000,");
		return sb.toString();
	}

}
