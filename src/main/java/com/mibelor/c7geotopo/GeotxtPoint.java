/*
 * Immutable holder for one point: latitude, longitude and altitude plus a description, set once by
 * the constructor and read back only through the getters.
 */
package com.mibelor.c7geotopo;

/**
 * Um ponto de um arquivo GeoTXT (lat,lon,N,E,alt,código), como o KMLUtils o lê.
 */
public class GeotxtPoint {

	private final double latitude;
	private final double longitude;
	private final double altitude;
	private final String descricao;

	/**
	 * No argument is checked, so NaN, out-of-range angles or a null description are stored as
	 * given.
	 */
	public GeotxtPoint(double latitude, double longitude, double altitude, String descricao) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.descricao = descricao;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getDescricao() {
		return descricao;
	}
}
