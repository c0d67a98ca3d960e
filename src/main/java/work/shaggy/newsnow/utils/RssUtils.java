/*
 * Helpers for RSS channels: choosing a channel identifier from its first link, and parsing feed
 * dates written in many formats. Date parsing makes two passes. A formatter built only from
 * zone-less patterns first decides whether the string lacks a time zone. A second formatter that
 * also covers zoned patterns then does the real parse, fixed to Asia/Kolkata when no zone was
 * found.
 */
package work.shaggy.newsnow.utils;

import android.text.TextUtils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

import timber.log.Timber;

import work.shaggy.newsnow.domain.parser.rss.Channel;

public class RssUtils {


    /**
     * Returns null when the channel has no links; otherwise it returns the first link's href, or
     * that link's text when href is empty.
     */
    public static String getChannelGuid(Channel channel) {
        String channelGuid = null;

        if (channel.links != null && channel.links.size() > 0) {
            Channel.Link link = channel.links.get(0);
            if (TextUtils.isEmpty(link.href)) {
                channelGuid = link.link;
            } else {
                channelGuid = link.href;
            }
        }
        return channelGuid;
    }

    /**
     * Parses an RSS date string with all whitespace removed. Dates without a time zone are read
     * as Asia/Kolkata time.
     *
     * @param rssDateString rssDateString
     * @return the parsed date, today for an empty string, or null if it can't be parsed
     */
    public static Date getRssSmartDate(String rssDateString, final String source, final String category) {
        Date date;
        if (TextUtils.isEmpty(rssDateString)) {
            // LocalDate.toDate gives midnight of today in the device's default time zone.
            date = new LocalDate().toDate();
        } else {

            // All patterns below are written without spaces for this reason; for example, input
            // shaped "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-ddHH:mm:ss".
            rssDateString = rssDateString.replaceAll("\\s+", ""); // Remove Whitespace

            boolean localTimezone;

            DateTimeParser[] noTZParsers = {
                    DateTimeFormat.forPattern("yyyy-MM-ddHH:mm:ss").getParser(),
                    DateTimeFormat.forPattern("EEE,MMMMd,yyyyh:mma").getParser(),
                    DateTimeFormat.forPattern("EEE,MMMMdd,yyyyHH:mma").getParser(),
                    DateTimeFormat.forPattern("EE,ddMMMyyyy").getParser(),
                    DateTimeFormat.forPattern("E,ddMMMyyHH:mm:s+0000").getParser(),
                    DateTimeFormat.forPattern("EE,ddMMMyyyyHH:mm:ss").getParser()
            };
            // A null printer with an array of parsers gives a parse-only formatter that accepts
            // any one of the listed patterns.
            DateTimeFormatter noTZformatter = new DateTimeFormatterBuilder().append(null, noTZParsers).toFormatter();
            try {
                // The parsed value is thrown away; only success matters. A string ending in a zone
                // offset leaves unparsed text, which makes parse throw and marks the date as
                // zoned.
                DateTime.parse(rssDateString, noTZformatter);
                localTimezone = true;
            } catch (Exception e) {
                localTimezone = false;
                Timber.d("Unable to Parse Date using noTZ %s - %s :  %s:", source, category, rssDateString);
            }

            // The six zone-less patterns are repeated after the zoned ones, so any string that
            // passed the first check also parses here.
            DateTimeParser[] parsers = {

                    DateTimeFormat.forPattern("EEE,ddMMMyyyyHH:mm:sszzz").getParser(),
                    DateTimeFormat.forPattern("ddMMMyyyyHH:mm:sszzz").getParser(),
                    DateTimeFormat.forPattern("E,ddMMMyyyyHH:mm:ssZZ").getParser(),
                    DateTimeFormat.forPattern("EEE,MMMMdd,yyyy,HH:mmZ").getParser(),
                    DateTimeFormat.forPattern("EEE,MMMMdd,yyyyHH:mmaZ").getParser(),
                    DateTimeFormat.forPattern("EE,MMMdd,yyyyHH:mm:ssZ").getParser(),

                    DateTimeFormat.forPattern("EE,ddMMMyyyyHH:mm:ssz").getParser(),

                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").getParser(),
                    DateTimeFormat.forPattern("yyyy-MM-ddHH:mm:ss").getParser(),
                    DateTimeFormat.forPattern("EEE,MMMMd,yyyyh:mma").getParser(),
                    DateTimeFormat.forPattern("EEE,MMMMdd,yyyyHH:mma").getParser(),
                    DateTimeFormat.forPattern("EE,ddMMMyyyy").getParser(),
                    DateTimeFormat.forPattern("E,ddMMMyyHH:mm:s+0000").getParser(),
                    DateTimeFormat.forPattern("EE,ddMMMyyyyHH:mm:ss").getParser()
            };

            DateTimeFormatter formatter = new DateTimeFormatterBuilder().append(null, parsers).toFormatter();
            try {
                if (localTimezone) {
                    // Times with no zone of their own are read as Asia/Kolkata wall-clock times
                    // before being turned into a Date.
                    DateTimeFormatter localFormatter = formatter.withZone(DateTimeZone.forID("Asia/Kolkata"));
                    date = DateTime.parse(rssDateString, localFormatter).toDate();
                } else {
                    // The zone or offset found in the string itself sets the instant.
                    date = DateTime.parse(rssDateString, formatter).toDate();
                }
            } catch (Exception e) {
                // Unparseable text yields null, unlike an empty string, which yields today.
                date = null;
                Timber.d("Unable to Parse Date %s - %s :  %s:", source, category, rssDateString);
            }
        }

        return date;
    }





}
