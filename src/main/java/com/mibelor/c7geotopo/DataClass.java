/*
 * Date helpers on dd/MM/yyyy strings and Calendar values: adding days to a date, swapping
 * slash-separated fields, and counting whole days between instants.
 */
package com.mibelor.c7geotopo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataClass 
{	
	public String somarData(String data_inicial, int dias) {
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		Calendar c=Calendar.getInstance();
		try {
			c.setTime(formato.parse(data_inicial));
		} catch (ParseException e) {
			// On a parse failure the Calendar keeps the current time, so today plus dias is
			// returned.
			e.printStackTrace();
		}
		// Adding to DAY_OF_MONTH rolls into the next month or year, e.g. 30/12 plus 5 days gives
		// 04/01.
		c.add(Calendar.DAY_OF_MONTH, dias);
		return formato.format (c.getTime());
	}
	
	public String toBanco(String data)
	{
		// Swaps the first and third fields, so "a/b/c" becomes "c/b/a"; fewer than three fields
		// throws.
		String[] quebrada = data.split("/");
		return quebrada[2]+"/"+quebrada[1]+"/"+quebrada[0];
	}
	
	public String toUser(String data)
	{
		String[] quebrada = data.split("/");
		return quebrada[2]+"/"+quebrada[1]+"/"+quebrada[0];
	}
	
	public int contarDias(Calendar dataFinal)
	{	
		Calendar hoje = Calendar.getInstance();
		Calendar dataInicial = Calendar.getInstance();

		long d1 = dataFinal.getTimeInMillis();
		long d2 = dataInicial.getTimeInMillis();

		// Positive when dataFinal is after now; the division truncates toward zero, so 36 hours
		// gives 1.
		long diferenca = (d1 - d2);
		int tempoDiaMillis = 24*60*60*1000;
		long numeroDias = diferenca/tempoDiaMillis;
		
		return (int) numeroDias;
	}
	
	public int contarDias(Calendar dataInicial, Calendar dataFinal)
	{	
		long d1 = dataInicial.getTimeInMillis();
		long d2 = dataFinal.getTimeInMillis();

		// Start minus end, so the result is negative when dataFinal is the later instant.
		long diferenca = (d1 - d2);
		int tempoDiaMillis = 24*60*60*1000;
		long numeroDias = diferenca/tempoDiaMillis;
		
		return (int) numeroDias;
	}
}
