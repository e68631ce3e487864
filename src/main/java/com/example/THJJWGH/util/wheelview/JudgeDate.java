package com.example.THJJWGH.util.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date text checks.
 */
public class JudgeDate {

    /** Whether the text is a real date in this pattern (e.g. "yyyy-MM-dd"). */
    public static boolean isDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
