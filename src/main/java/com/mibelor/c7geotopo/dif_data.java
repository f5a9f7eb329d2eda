/*
 * Static helpers for "dd/MM/yyyy" date strings: they count whole days between dates, add days to a
 * date, and give the last day of a month. diasdatabase and busca_dias parse their strings and pass
 * the work to diasentredatas. diasdatabase counts from a fixed base date, and busca_dias counts
 * from today.
 */
package com.mibelor.c7geotopo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class dif_data {

	/**
	 * Milliseconds in a day (86,400,000), which fits in int arithmetic because it is below 2^31.
	 */
	public static final long DAY = 1000*60*60*24;
	public static int diasentredatas(Date d1, Date d2) {
		// Rounds to whole days, so a daylight-saving hour between the dates loses none, and the
		// absolute value makes argument order irrelevant; 01/01/2000 to 31/01/2000 gives 30.
		int days = (int) Math.round((double) (d1.getTime() - d2.getTime()) / DAY);
		return Math.abs(days);
	}
	/**
	 * Accepts the month with or without a leading zero and returns its last day followed by a
	 * slash, so "2" and "02" both give "28/". No year is passed, so February always gives 28. Any
	 * other input returns "".
	 */
	public static String fimmes(String d1){
		String datafim="";
		if (d1.equals("01")) {
		    datafim="31/";
		}
		if (d1.equals("02")) {
		    datafim="28/";
		}
		if (d1.equals("03")) {
		    datafim="31/";
		}
		if (d1.equals("04")) {
		    datafim="30/";
		}
		if (d1.equals("05")) {
		    datafim="31/";
		}
		if (d1.equals("06")) {
		    datafim="30/";
		}
		if (d1.equals("07")) {
		    datafim="31/";
		}
		if (d1.equals("08")) {
		    datafim="31/";
		}
		if (d1.equals("09")) {
		    datafim="30/";
		}
		if (d1.equals("10")) {
		    datafim="31/";
		}
		if (d1.equals("11")) {
		    datafim="30/";
		}
		if (d1.equals("12")) {
		    datafim="31/";
		}
		if (d1.equals("1")) {
		    datafim="31/";
		}
		if (d1.equals("2")) {
		    datafim="28/";
		}
		if (d1.equals("3")) {
		    datafim="31/";
		}
		if (d1.equals("4")) {
		    datafim="30/";
		}
		if (d1.equals("5")) {
		    datafim="31/";
		}
		if (d1.equals("6")) {
		    datafim="30/";
		}
		if (d1.equals("7")) {
		    datafim="31/";
		}
		if (d1.equals("8")) {
		    datafim="31/";
		}
		if (d1.equals("9")) {
		    datafim="30/";
		}
		return datafim;
	}
	public static String calculodata(String data10,int dias) throws ParseException
	{
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");			
		Calendar c = Calendar.getInstance();
		// If data10 cannot be parsed, the current date is used
		try {
			c.setTime(formato.parse(data10));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A negative dias moves the date back, and Calendar carries into the month and year, so
		// "30/01/2000" plus 3 gives "02/02/2000".
		c.add(Calendar.DAY_OF_MONTH, + dias);
		return formato.format(c.getTime());
	}
	public static int diasdatabase(String data1) throws ParseException{
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		// diasentredatas returns an absolute value, so dates before this base also count upward:
		// "31/12/1999" gives 1.
		String dt_base= "01/01/2000";
		Date d1 = formato.parse(dt_base);
		Date d2 = formato.parse(data1);		
		int dias90= diasentredatas(d1,d2);   
	    return Math.abs(dias90);
	}
	public static int busca_dias(String data1) throws ParseException{
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendario = Calendar.getInstance();
		// Day and month are not zero-padded, which "dd/MM" parsing still accepts. Leaving out the
		// clock time makes the count run from midnight, not from the current hour.
		String dt_atual=calendario.get(Calendar.DAY_OF_MONTH)+"/"+(calendario.get(Calendar.MONTH)+1)+"/"+calendario.get(Calendar.YEAR);
		
		Date d1 = formato.parse(dt_atual);
		Date d2 = formato.parse(data1);		
		int dias90= diasentredatas(d1,d2);   
	    return Math.abs(dias90);
	}
}
