/*
 * Converts between Calendar values and medium-style date text for a JFormattedTextField, with a
 * null calendar and empty text mapping to each other.
 */
package org.jdatepicker.impl;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;

import org.jdatepicker.util.JDatePickerUtil;

/**
 * Formatter for displaying and parsing a JFormattedTextField 
 */
public class DateComponentFormatter extends JFormattedTextField.AbstractFormatter {

	private final static long serialVersionUID = 5997312768041129127L;

	DateFormat format = JDatePickerUtil.getMediumDateFormat();
	
	@Override
	public String valueToString(Object value) throws ParseException {
		
		// The value must be a Calendar or null, and any other type throws ClassCastException.
		Calendar cal = (Calendar)value;
		
		return cal == null ? "" : format.format(cal.getTime());		
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		
		Calendar calendar = null;
		
		// Null or empty text yields a null value, which clears the date. Unparseable text makes
		// format.parse throw ParseException, which the field treats as an invalid edit.
		if (text != null && !text.equals("")) {
		
			Date date = format.parse(text);
			calendar = Calendar.getInstance();
			calendar.setTime(date);
			
		}
		
		return calendar;
		
	}

}
