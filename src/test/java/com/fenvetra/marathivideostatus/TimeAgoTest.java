/*
 * Checks the phrase TimeAgo.getTimeAgo gives on each side of every threshold, using times a whole
 * number of minutes plus 30 seconds in the past. It also checks that a future time, zero and a
 * negative value give null.
 */
package com.fenvetra.marathivideostatus;

import com.fenvetra.marathivideostatus.utils.TimeAgo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** TimeAgo.getTimeAgo: the phrase of each branch at its edges, and null outside the past. */
@RunWith(RobolectricTestRunner.class)
public class TimeAgoTest {

    /** A time the given whole minutes (and half a minute more) before now. */
    private static String ago(long minutes) {
        // The extra 30 seconds keeps each case mid-minute, so the time that passes before TimeAgo
        // reads the clock cannot carry it over a boundary; for example, 44 becomes 44.5 minutes,
        // still "44 minutes ago".
        return TimeAgo.getTimeAgo(System.currentTimeMillis() - minutes * 60_000L - 30_000L);
    }

    @Test
    public void phraseOfEachBranch() {
        Object[][] cases = {
                {0L, "less than a minute ago"}, {1L, "1 minute ago"}, {2L, "2 minutes ago"},
                {44L, "44 minutes ago"}, {45L, "about an hour ago"}, {89L, "about an hour ago"},
                {150L, "about 2 hours ago"}, {1439L, "about 23 hours ago"}, {1440L, "1 day ago"},
                {2519L, "1 day ago"}, {4320L, "3 days ago"}, {43199L, "29 days ago"},
                {43200L, "about a month ago"}, {86400L, "2 months ago"}, {525599L, "12 months ago"},
                {525600L, "about a year ago"}, {655200L, "over a year ago"}, {914400L, "almost 2 years ago"},
                {1051200L, "about 2 years ago"}};
        // The message "minutes N" names the case that failed.
        for (Object[] c : cases) assertEquals("minutes " + c[0], c[1], ago((Long) c[0]));
    }

    @Test
    public void nullForFutureAndZero() {
        assertNull(TimeAgo.getTimeAgo(System.currentTimeMillis() + 60_000L));
        assertNull(TimeAgo.getTimeAgo(0));
        assertNull(TimeAgo.getTimeAgo(-5));
    }
}
