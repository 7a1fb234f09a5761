/*
 * Checks the date helpers used by the schedule screens: a match's start time parses with or
 * without a fractional second and gives null for a day-first string, a dd-MM-yyyy date maps to its
 * Calendar weekday, and a string that fails to parse is handled as the assertions show.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.v1.objects.Match;

import org.junit.Test;

import java.util.Calendar;

/** The date rules the schedule screens rest on. */
public class DateTimeUtilityTest {

    @Test
    public void kickOffTimeIsReadWithOrWithoutAFraction() {
        Match match = new Match();
        match.setEstimateStartTime("2026-12-17T19:30:00");
        assertEquals("17/12/2026 19:30", DateTimeUtility.getDateTimeString(match.getEstimateStartTimeDate(), "dd/MM/yyyy HH:mm"));
        match.setEstimateStartTime("2026-12-17T19:30:00.5");
        assertEquals("17/12/2026 19:30", DateTimeUtility.getDateTimeString(match.getEstimateStartTimeDate(), "dd/MM/yyyy HH:mm"));
        // The value starts with the day rather than the year, so parsing fails and the getter
        // returns null instead of throwing.
        match.setEstimateStartTime("17-12-2026");
        assertNull(match.getEstimateStartTimeDate());
    }

    @Test
    public void scheduleDayOfAPickedDate() {
        assertEquals(Calendar.THURSDAY, DateTimeUtility.getDayfromDate("17-12-2026"));
        // A slash-separated date does not match the dd-MM-yyyy form, and the result is 0, which is
        // not any Calendar weekday constant.
        assertEquals(0, DateTimeUtility.getDayfromDate("2026/12/17"));
        assertEquals("17-12", DateTimeUtility.convertDateTimeFormat("17/12/2026", "dd/MM/yyyy", "dd-MM"));
        // When the input cannot be parsed with the source pattern, the method returns the input
        // unchanged rather than null.
        assertEquals("x", DateTimeUtility.convertDateTimeFormat("x", "dd/MM/yyyy", "dd-MM"));
    }
}
