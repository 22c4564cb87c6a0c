/*
 * Formats a millisecond duration as a clock string, taking the hours, minutes and seconds from
 * InternalUtils.
 */
package com.pelvador.appui.baselib.utils;

import java.util.Locale;

public class CommonUtil {

    /**
     * Milliseconds to "HH:mm:ss", e.g. 3723000 gives "01:02:03".
     */
    public static String converLongTimeToStr(long time) {
        // Locale.US keeps ASCII digits whatever the device locale, and %02d pads each part to two
        // digits.
        return String.format(Locale.US, "%02d:%02d:%02d", InternalUtils.parseHours(time),
                InternalUtils.parseMinutes(time), InternalUtils.parseSeconds(time));
    }
}
