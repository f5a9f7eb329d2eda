/*
 * Plain JUnit checks of the date helpers in DataClass and dif_data, which use dd/MM/yyyy strings
 * for the user and yyyy/MM/dd for storage.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DatasTest {

    private final DataClass datas = new DataClass();

    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes every field, so only the date and 12:00 are set; Calendar months start at
        // 0, hence month − 1.
        c.set(year, month - 1, day, 12, 0);
        return c;
    }

    @Test
    public void addingDaysCrossesMonthAndYearEnds() throws Exception {
        assertEquals("02/02/2024", datas.somarData("30/01/2024", 3));
        assertEquals("02/01/2024", datas.somarData("30/12/2023", 3));
        assertEquals("28/02/2024", datas.somarData("01/03/2024", -2));
        assertEquals("01/03/2023", dif_data.calculodata("27/02/2023", 2));
        assertEquals("31/12/1999", dif_data.calculodata("01/01/2000", -1));
    }

    @Test
    public void swapsDayAndYearBothWays() {
        assertEquals("2023/12/25", datas.toBanco("25/12/2023"));
        assertEquals("25/12/2023", datas.toUser("2023/12/25"));
    }

    @Test
    public void dayCountsAndTheirSign() throws Exception {
        // contarDias returns the first date minus the second: 1 January − 11 January = −10, and
        // 2025 − 2024 across leap year 2024 = 366.
        assertEquals(-10, datas.contarDias(day(2024, 1, 1), day(2024, 1, 11)));
        assertEquals(366, datas.contarDias(day(2025, 1, 1), day(2024, 1, 1)));
        Calendar inTenDays = Calendar.getInstance();
        // A point 241 hours ahead is ten days and one hour away, which counts as 10.
        inTenDays.add(Calendar.HOUR, 24 * 10 + 1);
        assertEquals(10, datas.contarDias(inTenDays));

        assertEquals(30, dif_data.diasentredatas(day(2000, 1, 1).getTime(), day(2000, 1, 31).getTime()));
        // diasentredatas ignores order, so both directions give 30.
        assertEquals(30, dif_data.diasentredatas(day(2000, 1, 31).getTime(), day(2000, 1, 1).getTime()));
        assertEquals(10, dif_data.diasdatabase("11/01/2000"));
        assertEquals(10, dif_data.diasdatabase("22/12/1999"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // From 1 January to 1 April 2000 is 31 + 29 + 31 = 91 days, and in Berlin that span
            // includes the spring clock change with its 23-hour day.
            assertEquals(91, dif_data.diasdatabase("01/04/2000"));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(0, dif_data.busca_dias(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
    }

    @Test
    public void monthEnds() {
        assertEquals("31/", dif_data.fimmes("01"));
        assertEquals("28/", dif_data.fimmes("02"));
        // An unpadded month is accepted, and month 13 gives an empty string.
        assertEquals("30/", dif_data.fimmes("9"));
        assertEquals("31/", dif_data.fimmes("12"));
        assertEquals("", dif_data.fimmes("13"));
    }
}
