/*
 * Robolectric tests that drive Age_Calculator through its views. They pick dates in its date
 * dialogs, tap calculate and clear, and read back the displayed texts. setUp gives each test a
 * freshly created activity. click and pickDate run the main looper after each tap, so posted work
 * has finished before any assertion. The expected upcoming-birthday texts are built from the real
 * current year, so those checks follow the clock.
 */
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
        // This expects the tap to have just opened a DatePickerDialog; the cast fails if the
        // latest dialog is of another kind.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, as DatePickerDialog uses them. For example, (2020, 5, 20) is
        // displayed as 6-20-2020.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String weekday(int year, int month, int day) {
        // Months are one-based here, unlike in pickDate, and the weekday is named in the default
        // locale.
        return LocalDate.of(year, month, day).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    @Test
    public void opensOnTodayAndAnEmptyBirthday() {
        LocalDate today = LocalDate.now();
        // The date is shown as month-day-year, without zero padding and with a trailing space.
        assertEquals(today.getMonthValue() + "-" + today.getDayOfMonth() + "-" + today.getYear() + " ", text(R.id.display_today_date));
        assertEquals("MM-DD-YYYY", text(R.id.display_birthday_date));
    }

    @Test
    public void calculateAsksForTheBirthdayFirst() {
        click(R.id.button_calculate);
        // Calculating before a birthday is chosen only shows a toast. The result views keep their
        // initial texts.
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

        // From 15 Jan 1990 to 20 Jun 2020 is 30 years, 5 months and 5 days. Each text carries a
        // label before its number, so only the endings are checked.
        assertTrue(text(R.id.years_in_age).endsWith("30"));
        assertTrue(text(R.id.months_in_age).endsWith("5"));
        assertTrue(text(R.id.days_in_age).endsWith("5"));
        assertTrue(text(R.id.days_in_birthday).matches("(?s)Days.*\\d"));
        // Every total derives from 11114 days. Months are 30*12+5 = 365, weeks are 11114/7 = 1587
        // whole weeks, and hours, minutes and seconds multiply by 24, 60 and 60 in turn (266736,
        // 16004160, 960249600).
        assertEquals("30", text(R.id.total_years_result));
        assertEquals("365", text(R.id.total_months_result));
        assertEquals("1587", text(R.id.total_weeks_result));
        assertEquals("11114", text(R.id.total_days_result));
        assertEquals("266736", text(R.id.total_hours_result));
        assertEquals("16004160", text(R.id.total_minutes_result));
        assertEquals("960249600", text(R.id.total_seconds_result));
        int year = LocalDate.now().getYear();
        // Upcoming birthdays are shown as day-month-year and counted from the real current year,
        // not from the picked date.
        assertEquals("15-1-" + (year + 1) + " ", text(R.id.up1));
        assertEquals("15-1-" + (year + 7) + " ", text(R.id.up7));
        assertEquals(weekday(year + 7, 1, 15), text(R.id.d7));

        click(R.id.button_clear);
        // Clear restores the labels; trim ignores any whitespace around them.
        assertEquals("Years", text(R.id.years_in_age).trim());
        assertEquals("Days", text(R.id.days_in_birthday).trim());
        assertEquals("", text(R.id.total_seconds_result));
    }

    @Test
    public void calculateCountsFromTheBirthDateWhenTodayIsPickedAfterIt() {
        // The birthday (10 Mar 1950) is picked before today (20 Jun 2020), the reverse of the
        // previous test's order.
        pickDate(R.id.set_birthday_icon, 1950, 2, 10);
        pickDate(R.id.set_date_icon, 2020, 5, 20);
        click(R.id.button_calculate);

        // The text is the label, a blank line, then the weekday of the birth date.
        assertEquals("Day\n\n" + weekday(1950, 3, 10), text(R.id.day_name));
        // 0 years, 8 months and 18 days is the wait from 20 Jun 2020 to the next birthday, 10 Mar
        // 2021. Jun 20 plus 8 months is Feb 20, and 18 more days reach Mar 10, since Feb 2021 has
        // 28 days.
        assertEquals("Years\n\n0", text(R.id.years_in_birthday));
        assertEquals("Months\n\n8", text(R.id.months_in_birthday));
        assertEquals("Days\n\n18", text(R.id.days_in_birthday));
        assertEquals("Day\n\n" + weekday(2021, 3, 10), text(R.id.birthday_day_name));
        // 1950-03-10 to 2020-06-20 is 25670 days, and 25670 × 86400 = 2217888000 seconds.
        assertEquals("25670", text(R.id.total_days_result));
        assertEquals("2217888000", text(R.id.total_seconds_result));
        assertEquals("10-3-" + (LocalDate.now().getYear() + 1) + " ", text(R.id.up1));
    }
}
