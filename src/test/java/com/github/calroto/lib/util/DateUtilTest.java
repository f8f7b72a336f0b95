/*
 * Checks DateUtil's formatting, parsing and expiry labels. setUp pins the default time zone to UTC
 * so the fixed timestamp formats and parses to the same text on any machine, and tearDown restores
 * the previous zone so other tests are unaffected.
 */
package com.github.calroto.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtilTest {

    private static final long SECOND = 1000;

    private static final long MINUTE = 60 * SECOND;

    private static final long HOUR = 60 * MINUTE;

    private TimeZone mDefault;

    @Before
    public void setUp() {
        mDefault = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefault);
    }

    @Test
    public void formatsAndParsesDates() {
        long timestamp = 1700000000000L;
        assertEquals("2023/11/14  22:13:20", DateUtil.formatDate(timestamp));
        assertEquals("2023-11-14 22:13", DateUtil.formatDate(timestamp, "yyyy-MM-dd HH:mm"));
        // Given only a pattern, formatDate formats the current time, so the year has to match the
        // calendar's.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), DateUtil.formatDate("yyyy"));
        assertEquals(timestamp, DateUtil.parseDate("2023-11-14 22:13:20", "yyyy-MM-dd HH:mm:ss").getTime());
    }

    /**
     * parseDate does not throw on bad text; it returns a date close to now, here within five
     * seconds.
     */
    @Test
    public void unparsableTextGivesTheCurrentTime() {
        long parsed = DateUtil.parseDate("not a date", "yyyy-MM-dd").getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - parsed) < 5 * SECOND);
    }

    @Test
    public void expiryLabelsFollowTheTimeLeft() {
        // Each expiry case sits 30 seconds past a whole minute or hour, so time passing during the
        // test cannot push it into the bucket below: 2.5 minutes gives the soon label, 3.5 gives 3
        // minutes, 119.5 minutes still counts in minutes, 179.5 minutes truncates to 2 hours, 47
        // hours stays in hours and 48 hours switches to 2 days.
        long now = System.currentTimeMillis();
        assertTrue(DateUtil.isExpire(now - SECOND));
        assertFalse(DateUtil.isExpire(now + MINUTE));
        assertEquals("已过期", DateUtil.expireTime(now - SECOND));
        assertEquals("即将过期", DateUtil.expireTime(now + 2 * MINUTE + 30 * SECOND));
        assertEquals("3分钟后到期", DateUtil.expireTime(now + 3 * MINUTE + 30 * SECOND));
        assertEquals("119分钟后到期", DateUtil.expireTime(now + 119 * MINUTE + 30 * SECOND));
        assertEquals("2小时后到期", DateUtil.expireTime(now + 179 * MINUTE + 30 * SECOND));
        assertEquals("47小时后到期", DateUtil.expireTime(now + 47 * HOUR + 30 * SECOND));
        assertEquals("2天后到期", DateUtil.expireTime(now + 48 * HOUR + 30 * SECOND));
    }
}
