/*
 * Turns three NumberPickers found in a given view into a date chooser for the years 1900 to 2100.
 * The day wheel's upper bound always matches the length of the chosen month. Changes to the year
 * or the month go through fitDays. initDateTimePicker sets the month before the day, so the day's
 * range is already right when the day is applied.
 */
package com.example.THJJWGH.util.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.example.THJJWGH.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels of the layout R.layout.timepicker.
 */
public class WheelMain {

    /** Height of the screen the wheels are shown on. */
    public int screenheight;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public WheelMain(View view) {
        year = (NumberPicker) view.findViewById(R.id.wheel_year);
        month = (NumberPicker) view.findViewById(R.id.wheel_month);
        day = (NumberPicker) view.findViewById(R.id.wheel_day);
        year.setMinValue(1900);
        year.setMaxValue(2100);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        // One listener serves both wheels, so any year or month change re-derives the day limit;
        // for example, moving to February 2023 caps the days at 28.
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
    }

    /** Shows this date; month counts from 0 as in Calendar. */
    public void initDateTimePicker(int year, int month, int day) {
        this.year.setValue(year);
        this.month.setValue(month + 1);
        fitDays();
        // Set after fitDays because the picker clamps a value above its current maximum, so day 31
        // would be lost if the wheel still allowed only 30.
        this.day.setValue(day);
    }

    /** The chosen date as yyyy-MM-dd. */
    public String getTime() {
        // Month and day are zero-padded: 2024, 3, 5 gives "2024-03-05".
        return String.format(Locale.CHINA, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 stops the lenient Calendar from rolling into the next month (such as today's 31st
        // combined with April) before getActualMaximum is read.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
