/*
 * Checks DateComponentFormatter both ways. A Calendar set on a JFormattedTextField shows as the
 * default locale's medium date text and parses back to the same year, month and day. Null prints
 * as empty text, empty text reads as null, and unreadable text throws ParseException.
 */
package org.jdatepicker.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

import javax.swing.JFormattedTextField;

public class DateComponentFormatterTest {

    @Test
    public void calendarToMediumDateTextAndBack() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 5);
        JFormattedTextField field = new JFormattedTextField(new DateComponentFormatter());
        field.setValue(day);
        // The expected text comes from the same default-locale medium formatter, so the check
        // holds in any locale.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(day.getTime()), field.getText());

        Calendar back = (Calendar) new DateComponentFormatter().stringToValue(field.getText());
        assertEquals(2026, back.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, back.get(Calendar.MONTH));
        assertEquals(5, back.get(Calendar.DAY_OF_MONTH));
        assertEquals("", new DateComponentFormatter().valueToString(null));
    }

    @Test
    public void emptyTextIsNoDateAndUnreadableTextThrows() throws Exception {
        assertNull(new DateComponentFormatter().stringToValue(""));
        try {
            new DateComponentFormatter().stringToValue("not a date");
            throw new AssertionError("no ParseException");
        } catch (ParseException expected) {
            // the field keeps its last valid value
        }
    }
}
