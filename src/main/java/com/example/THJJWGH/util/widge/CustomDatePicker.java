/*
 * Builds a dialog of five NumberPickers (year, month, day, hour and minute) limited to a start–end
 * range. It opens at a given time and, on OK, passes the chosen moment back as text. Start and end
 * are parsed once in the constructor. Both show and OK push times through clamp, so what is shown
 * and what is returned stay inside the range, even though the wheels themselves bound only the
 * year. fitDays keeps the day wheel's maximum at the chosen month's length whenever the year or
 * month changes, or when show sets a date.
 */
package com.example.THJJWGH.util.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.THJJWGH.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (and time) picker dialog. Times are "yyyy-MM-dd HH:mm", both the range and the value shown
 * and the one handed to the ResultHandler on confirm.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * The one format parses the range and show's argument and also formats the result, so all
     * three must be "yyyy-MM-dd HH:mm". SimpleDateFormat is not thread-safe, so keep calls on one
     * thread.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Dialog dialog;
    private final Date start;
    private final Date end;
    private final NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, String title, final ResultHandler handler, String startDate, String endDate) {
        // Range text that fails to parse falls back to the current moment, through parse.
        start = parse(startDate);
        end = parse(endDate);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdatepicker);
        ((TextView) dialog.findViewById(R.id.customdatepicker_title)).setText(title);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int firstYear = calendar.get(Calendar.YEAR);
        calendar.setTime(end);
        // The year wheel spans the start year to the end year, while the other wheels use full
        // ranges. A time outside the range but within those years can still be picked; it is
        // clamped on OK.
        year = picker(R.id.customdatepicker_year, firstYear, calendar.get(Calendar.YEAR));
        month = picker(R.id.customdatepicker_month, 1, 12);
        day = picker(R.id.customdatepicker_day, 1, 31);
        hour = picker(R.id.customdatepicker_hour, 0, 23);
        minute = picker(R.id.customdatepicker_minute, 0, 59);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        // Only the year and month change a month's length, so only they refresh the day wheel.
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        dialog.findViewById(R.id.customdatepicker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.customdatepicker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // The month wheel runs 1–12 while Calendar counts from 0, hence the minus one.
                // Seconds and milliseconds keep the current time's values, but the output format
                // drops them.
                chosen.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
                dialog.dismiss();
                // Dismisses, then clamps and formats. With the range 2020-01-01 00:00 to
                // 2020-06-30 23:59, choosing 2020-08-01 10:00 hands back "2020-06-30 23:59".
                handler.handle(format.format(clamp(chosen.getTime())));
            }
        });
    }

    /** Opens the dialog at this time (within the range). */
    public void show(String time) {
        Calendar calendar = Calendar.getInstance();
        // Text that fails to parse opens at the current time, clamped into the range.
        calendar.setTime(clamp(parse(time)));
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day is set only after its maximum fits the month, since the picker clamps values
        // beyond its maximum.
        fitDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
        dialog.show();
    }

    /** Whether hours and minutes can be chosen too. */
    public void showSpecificTime(boolean show) {
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether every wheel runs round from its last value to its first. */
    public void setIsLoop(boolean loop) {
        for (NumberPicker picker : new NumberPicker[] { year, month, day, hour, minute }) {
            picker.setWrapSelectorWheel(loop);
        }
    }

    public void setDayIsLoop(boolean loop) {
        day.setWrapSelectorWheel(loop);
    }

    public void setMonIsLoop(boolean loop) {
        month.setWrapSelectorWheel(loop);
    }

    /**
     * Expects a NumberPicker with this id in R.layout.customdatepicker.
     */
    private NumberPicker picker(int id, int min, int max) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date clamp(Date date) {
        // Returns the bound itself when the date falls outside [start, end]; a date equal to a
        // bound passes through unchanged.
        return date.before(start) ? start : date.after(end) ? end : date;
    }

    private Date parse(String time) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            // Falls back to the current time instead of failing, so a caller cannot tell bad text
            // from "now".
            return new Date();
        }
    }
}
