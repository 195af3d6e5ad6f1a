/*
 * Turns a past millisecond timestamp into an English phrase such as "5 minutes ago", choosing the
 * wording from the elapsed whole minutes.
 */
package com.fenvetra.marathivideostatus.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeAgo {

    public static Date currentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    public static String getTimeAgo(long parsedTimestamp) {
        String prefix = "";
        String suffix = " ago";
        Date date = new Date();
        long nowTimeStamp = date.getTime();
        // Future timestamps and values of zero or less give null, so callers must handle a missing
        // phrase.
        if (parsedTimestamp > nowTimeStamp || parsedTimestamp <= 0) {
            return null;
        }

        final long diff = getTimeDistanceInMinutes(parsedTimestamp);
        String word = "";
        if (diff == 0) {
            word = "less than a minute";
        } else if (diff == 1) {
            word = "1 minute";
        } else if (diff >= 2 && diff <= 44) {
            word = diff + " minutes";
        } else if (diff >= 45 && diff <= 89) {
            word = "about an hour";
        } else if (diff >= 90 && diff <= 1439) {
            // Integer division drops the remainder before rounding, so 150 minutes reads "about 2
            // hours" and 3000 minutes, in the days branch, "2 days".
            word = "about " + (Math.round(diff / 60)) + " hours";
        } else if (diff >= 1440 && diff <= 2519) {
            word = "1 day";
        } else if (diff >= 2520 && diff <= 43199) {
            word = (Math.round(diff / 1440)) + " days";
        } else if (diff >= 43200 && diff <= 86399) {
            word = "about a month";
        } else if (diff >= 86400 && diff <= 525599) {
            word = (Math.round(diff / 43200)) + " months";
        } else if (diff >= 525600 && diff <= 655199) {
            word = "about a year";
        } else if (diff >= 655200 && diff <= 914399) {
            word = "over a year";
        } else if (diff >= 914400 && diff <= 1051199) {
            word = "almost 2 years";
        } else {
            // Past 1051199 minutes the count is whole years by the same truncation: 1100000
            // minutes gives "about 2 years".
            word = "about " + (Math.round(diff / 525600)) + " years";
        }

        return prefix + word + suffix;


    }

    // Time Distance In Minutes
    public static int getTimeDistanceInMinutes(long time) {
        // Long division truncates toward zero, so 125000 ms ago counts as 2 minutes.
        final long timeDistance = currentDate().getTime() - time;
        return Math.round(Math.abs(timeDistance / 1000 / 60));

    }

}
