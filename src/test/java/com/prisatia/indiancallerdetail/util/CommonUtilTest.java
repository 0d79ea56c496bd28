package com.prisatia.indiancallerdetail.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommonUtilTest {

    /** Call durations are shown as HH:MM:SS with zero padding and uncapped hours. */
    @Test
    public void getDurationHHMMSS() {
        assertEquals("00:00:00", CommonUtil.getDurationHHMMSS(0));
        assertEquals("00:10:00", CommonUtil.getDurationHHMMSS(600));
        assertEquals("01:02:05", CommonUtil.getDurationHHMMSS(3725));
        assertEquals("100:00:00", CommonUtil.getDurationHHMMSS(360000));
    }
}
