package com.galvofen.indiagstcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class Age_CalculatorTest {
    private Age_Calculator activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Age_Calculator.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date icon and sets the date in the dialog it opens. */
    private void pickDate(int icon, int year, int month, int day) {
        click(icon);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTodayAndAnEmptyBirthday() {
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "-" + today.getDayOfMonth() + "-" + today.getYear() + " ", text(R.id.display_today_date));
        assertEquals("MM-DD-YYYY", text(R.id.display_birthday_date));
    }

    @Test
    public void calculateAsksForTheBirthdayFirst() {
        click(R.id.button_calculate);
        assertEquals("Add Your Birthday Date Fisrt", ShadowToast.getTextOfLatestToast());
        assertEquals("Years", text(R.id.years_in_age));
        assertEquals("", text(R.id.total_days_result));
    }

    @Test
    public void calculateFillsTheAgeTotalsAndUpcomingBirthdaysAndClearResetsThem() {
        pickDate(R.id.set_date_icon, 2020, 5, 20);
        assertEquals("6-20-2020 ", text(R.id.display_today_date));
        pickDate(R.id.set_birthday_icon, 1990, 0, 15);
        assertEquals("1-15-1990 ", text(R.id.display_birthday_date));
        click(R.id.button_calculate);

        assertTrue(text(R.id.years_in_age).endsWith("30"));
        assertTrue(text(R.id.months_in_age).endsWith("5"));
        assertTrue(text(R.id.days_in_age).endsWith("5"));
        assertTrue(text(R.id.days_in_birthday).matches("(?s)Days.*\\d"));
        assertEquals("30", text(R.id.total_years_result));
        assertEquals("365", text(R.id.total_months_result));
        assertEquals("1587", text(R.id.total_weeks_result));
        assertEquals("11109", text(R.id.total_days_result));
        assertEquals("266616", text(R.id.total_hours_result));
        assertEquals("15996960", text(R.id.total_minutes_result));
        assertEquals("959817600", text(R.id.total_seconds_result));
        int year = LocalDate.now().getYear();
        assertEquals("15-1-" + (year + 1) + " ", text(R.id.up1));
        assertEquals("15-1-" + (year + 7) + " ", text(R.id.up7));
        assertEquals(LocalDate.of(year + 7, 1, 15).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(R.id.d7));

        click(R.id.button_clear);
        assertEquals("Years", text(R.id.years_in_age).trim());
        assertEquals("Days", text(R.id.days_in_birthday).trim());
        assertEquals("", text(R.id.total_seconds_result));
    }
}
