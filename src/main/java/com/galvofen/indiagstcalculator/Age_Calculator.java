/*
 * Computes a person's age and related figures from two dates the user picks, today's date and a
 * birth date, both held as month-day-year text in on-screen labels. Tapping a calendar icon
 * records in pickerTarget which label to fill and opens one shared date picker, whose callback
 * writes the chosen date back as text and, for the birth date, sets birthdayChosen. Calculate
 * parses both labels back into Joda DateTime values and passes them to four display methods that
 * fill the age, next-birthday, totals and upcoming-weekday views. The year, month and day fields
 * and the birthdate calendar are shared scratch state among these methods, and a banner ad's
 * container is shown only once the ad loads.
 */
package com.galvofen.indiagstcalculator;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Weeks;

public class Age_Calculator extends AppCompatActivity implements View.OnClickListener {

    /**
     * Day-name and years/months/days labels for the current age and the time left until the next
     * birthday, each written as an HTML heading followed by its number.
     */
    private TextView birthday_day_name,
            currentBirthdayDay,
            currentBirthdayDay_name,
            currentBirthdayMonth,
            currentBirthdayYear,
            nextBirthdayDay,
            nextBirthdayMonth,
            nextBirthdayYear;
    /**
     * The total-count labels, the two date labels that Calculate parses, and seven pairs of
     * upcoming-birthday views: each upN holds a date and each dN holds its weekday.
     */
    private TextView totalYearResult,
            totalMonthResult,
            totalWeekResult,
            totalDayResult,
            totalHourResult,
            totalMinuteResult,
            totalSecondResult,
            todayDate,
            yourBirthdayDate,
            up1, d1, up2, d2, up3, d3, up4, d4, up5, d5, up6, d6, up7, d7;

    /**
     * year, month and day seed the date picker when it is first built; month is zero-based as in
     * Calendar, so January is 0.
     */
    private int year;

    private int month;

    private int day;

    /**
     * Id passed to showDialog and matched in onCreateDialog; both calendar icons use this one id.
     */
    static final int DATE_DIALOG_ID = 999;

    private ImageView todayDateSelector,
            yourBirthdayDateSelector;

    private DatePicker todayDateDialog;

    Notification myNotification;

    NotificationManager notificationManager;

    public static final int MY_NOTIFICATION_ID = 1;

    /**
     * Click feedback runs while these flags are 0.
     */
    private int isSound = 0;

    int isVibrate = 0;

    private AudioManager myAudioManager;

    /**
     * Becomes 1 once a birth date is set through the picker; Calculate refuses to run until then,
     * because the birthday label starts with the unparseable placeholder.
     */
    int birthdayChosen;
    /**
     * Set by the icon handlers just before the picker opens, so that onDateSet knows which label
     * to write.
     */
    int pickerTarget;

    /**
     * Request codes matched in onActivityResult: 1 fills the today label and 2 fills the birthday
     * label.
     */
    public static final int DATE_PICKER_FRAGMENT = 1;
    public static final int SECOND_DATE_PICKER_FRAGMENT = 2;
    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so index 0 of the
     * array is not used.
     */
    String[] weekdays;
    LinearLayout shareBtn;

    /**
     * birthdate is overwritten in turn by displayCurrentBirthday, displayNextBirthday and
     * UpComingBirthday; only its last value survives.
     */
    GregorianCalendar today, birthdate, birthdate2, birthdate3, birthdate4, birthdate5, birthdate6, birthdate7;


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age__calculator);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner container appears only after an ad loads and is removed from the layout on
        // failure, so no empty space stays behind.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
                super.onAdFailedToLoad(i);
            }
        });

        // Used by onClick to play the key-click sound.
        myAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);

        DateFormatSymbols symbols = new DateFormatSymbols();
        weekdays = symbols.getWeekdays();

        currentBirthdayYear = (TextView) findViewById(R.id.years_in_age);
        currentBirthdayMonth = (TextView) findViewById(R.id.months_in_age);
        currentBirthdayDay = (TextView) findViewById(R.id.days_in_age);
        currentBirthdayDay_name = (TextView) findViewById(R.id.day_name);

        nextBirthdayYear = (TextView) findViewById(R.id.years_in_birthday);
        nextBirthdayMonth = (TextView) findViewById(R.id.months_in_birthday);
        nextBirthdayDay = (TextView) findViewById(R.id.days_in_birthday);
        birthday_day_name = (TextView) findViewById(R.id.birthday_day_name);

        totalYearResult = (TextView) findViewById(R.id.total_years_result);
        totalMonthResult = (TextView) findViewById(R.id.total_months_result);
        totalWeekResult = (TextView) findViewById(R.id.total_weeks_result);
        totalDayResult = (TextView) findViewById(R.id.total_days_result);
        totalHourResult = (TextView) findViewById(R.id.total_hours_result);
        totalMinuteResult = (TextView) findViewById(R.id.total_minutes_result);
        totalSecondResult = (TextView) findViewById(R.id.total_seconds_result);

        up1 = (TextView) findViewById(R.id.up1);
        d1 = (TextView) findViewById(R.id.d1);
        up2 = (TextView) findViewById(R.id.up2);
        d2 = (TextView) findViewById(R.id.d2);
        up3 = (TextView) findViewById(R.id.up3);
        d3 = (TextView) findViewById(R.id.d3);
        up4 = (TextView) findViewById(R.id.up4);
        d4 = (TextView) findViewById(R.id.d4);
        up5 = (TextView) findViewById(R.id.up5);
        d5 = (TextView) findViewById(R.id.d5);
        up6 = (TextView) findViewById(R.id.up6);
        d6 = (TextView) findViewById(R.id.d6);
        up7 = (TextView) findViewById(R.id.up7);
        d7 = (TextView) findViewById(R.id.d7);

        todayDate = (TextView) findViewById(R.id.display_today_date);
        todayDateSelector = (ImageView) findViewById(R.id.set_date_icon);

        yourBirthdayDate = (TextView) findViewById(R.id.display_birthday_date);
        yourBirthdayDateSelector = (ImageView) findViewById(R.id.set_birthday_icon);

        Button calculateBtn = (Button) findViewById(R.id.button_calculate);
        Button clearBtn = (Button) findViewById(R.id.button_clear);


        // The today label gets the device date in the same "M-D-YYYY " form the picker writes, so
        // convertToDateTime can parse either source.
        todayDate.setText(setCurrentDateOnView());
        yourBirthdayDate.setText("MM-DD-YYYY");


        todayDateSelector.setOnClickListener(this);
        yourBirthdayDateSelector.setOnClickListener(this);
        calculateBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
    }


    /**
     * Parses "M-D-YYYY" text: "3-15-1990 " splits into ["3", "15", "1990 "], trim drops the
     * trailing space, and the result is LocalDate(1990, 3, 15). A label that is not three
     * dash-separated numbers makes parseInt throw NumberFormatException.
     */
    private DateTime convertToDateTime(String input) {
        String[] inputDate = convertStringToArray(input);
        LocalDate date = new LocalDate(Integer.parseInt(inputDate[2].trim()),
                Integer.parseInt(inputDate[0].trim()),
                Integer.parseInt(inputDate[1].trim()));

        // date.toDate() is the local start of that day, so the time read back from it is the same
        // for every parsed date and periods between two parsed dates come out in whole days.
        LocalTime midnight = LocalTime.fromDateFields(date.toDate());

        return date.toDateTime(midnight);
    }

    private String[] convertStringToArray(String str) {
        return str.split("-");
    }


    private void displayNextBirthday(DateTime todayDate, DateTime bday) {
        // The birthday is moved into the year of the chosen "today" date, or into the next year once
        // it has passed. A birthday on Feb 29 moved to a non-leap year becomes Feb 28 under Joda's
        // withYear.
        DateTime nextBirthday = bday.withYear(todayDate.getYear());
        // Example: today 2024-06-10 and birthday 1990-03-15 give 2024-03-15, which is before
        // today, so 2025-03-15 is used and the period is 0 years, 9 months, 5 days. A birthday
        // falling on today is not before it and yields all zeros.
        if (nextBirthday.isBefore(todayDate)) {
            nextBirthday = bday.withYear(todayDate.getYear() + 1);
        }
        // Arguments are reversed relative to the age calculation, so the period runs from today to
        // the next birthday.
        Period p = periodBetween(nextBirthday, todayDate);

        int nextBirthdayDays = p.getDays();
        int nextBirthdayMonths = p.getMonths();
        int nextBirthdayYears = p.getYears();

        // The weekday shown is that of the next birthday's date.
        birthdate = nextBirthday.toGregorianCalendar();
        String day = weekdays[birthdate.get(Calendar.DAY_OF_WEEK)];
        birthday_day_name.setText(Html.fromHtml("<h4>Day</h4>"+ day));

        nextBirthdayDay.setText(Html.fromHtml("<h4>Days</h4>"+nextBirthdayDays));
        nextBirthdayMonth.setText(Html.fromHtml("<h4>Months</h4>"+nextBirthdayMonths));
        nextBirthdayYear.setText(Html.fromHtml("<h4>Years</h4>"+nextBirthdayYears));
    }

    private void displayCurrentBirthday(DateTime todayDate, DateTime bday) {
        // Example: birthday 1990-03-15 and today 2024-06-10 give 34 years, 2 months, 26 days
        // (March 15 to May 15, then 16 + 10 days). A birthday after today gives negative numbers.
        Period p = periodBetween(todayDate, bday);

        int days = p.getDays();
        int months = p.getMonths();
        int years = p.getYears();


        // The weekday shown is that of the birth date.
        birthdate = bday.toGregorianCalendar();
        String day = weekdays[birthdate.get(Calendar.DAY_OF_WEEK)];
        currentBirthdayDay_name.setText(Html.fromHtml("<h4>Day</h4>"+ day));

        currentBirthdayDay.setText(Html.fromHtml("<h4>Days</h4>"+days));
        currentBirthdayMonth.setText(Html.fromHtml("<h4>Months</h4>"+months));
        currentBirthdayYear.setText(Html.fromHtml("<h4>Years</h4>"+years));
    }

    // lists the weekdays of the birthdays in the next seven years
    private void UpComingBirthday(DateTime todayDate, DateTime bday) {
        Calendar cal = Calendar.getInstance();

        // The years listed come from the device clock, not from the picked today date, so they
        // start at the device's year + 1 and never include the current year.
        int currentYear = cal.get(Calendar.YEAR);
        // The period computed below is not read; its getters' results are discarded.
        DateTime birthdayThisYear = bday.withYear(currentYear);
        Period p = periodBetween(birthdayThisYear, todayDate);

        p.getDays();
        p.getMonths();
        p.getYears();

        // month and day are the birthday's, whichever date was picked last. month is a zero-based
        // Calendar month, hence the +1 when the dates are shown below.
        int month = bday.getMonthOfYear() - 1;
        int day = bday.getDayOfMonth();
        birthdate = new GregorianCalendar(currentYear+1,month,day);
        birthdate2 = new GregorianCalendar(currentYear+2,month,day);
        birthdate3 = new GregorianCalendar(currentYear+3,month,day);
        birthdate4 = new GregorianCalendar(currentYear+4,month,day);
        birthdate5 = new GregorianCalendar(currentYear+5,month,day);
        birthdate6 = new GregorianCalendar(currentYear+6,month,day);
        birthdate7 = new GregorianCalendar(currentYear+7,month,day);

        d1.setText(Html.fromHtml(weekdays[birthdate.get(Calendar.DAY_OF_WEEK)]));
        d2.setText(Html.fromHtml(weekdays[birthdate2.get(Calendar.DAY_OF_WEEK)]));
        d3.setText(Html.fromHtml(weekdays[birthdate3.get(Calendar.DAY_OF_WEEK)]));
        d4.setText(Html.fromHtml(weekdays[birthdate4.get(Calendar.DAY_OF_WEEK)]));
        d5.setText(Html.fromHtml(weekdays[birthdate5.get(Calendar.DAY_OF_WEEK)]));
        d6.setText(Html.fromHtml(weekdays[birthdate6.get(Calendar.DAY_OF_WEEK)]));
        d7.setText(Html.fromHtml(weekdays[birthdate7.get(Calendar.DAY_OF_WEEK)]));

        // Labels are written day-month-year, unlike the month-day-year input labels. Example:
        // birthday 1990-03-15 with device year 2024 gives month 2 and "15-3-2025 " for up1.
        up1.setText(day + "-" + (month + 1) + "-" + (currentYear + 1) + " ");
        up2.setText(day + "-" + (month + 1) + "-" + (currentYear + 2) + " ");
        up3.setText(day + "-" + (month + 1) + "-" + (currentYear + 3) + " ");
        up4.setText(day + "-" + (month + 1) + "-" + (currentYear + 4) + " ");
        up5.setText(day + "-" + (month + 1) + "-" + (currentYear + 5) + " ");
        up6.setText(day + "-" + (month + 1) + "-" + (currentYear + 6) + " ");
        up7.setText(day + "-" + (month + 1) + "-" + (currentYear + 7) + " ");

    }
    private void displayAgeAnalysis(DateTime todayDate, DateTime bday) {
        Period p = periodBetween(todayDate, bday);

        int days = p.getDays();
        // Whole weeks only; the totals below count every day, so an age of 10 days gives 1 week
        // and 10 total days.
        int weeks=Weeks.weeksBetween(new DateTime(bday), new DateTime(todayDate)).getWeeks();
        int months = p.getMonths();
        int years = p.getYears();

        // The 24L makes the product long before the multiplication. Example: 10 days gives 240
        // hours, 14,400 minutes and 864,000 seconds.
        int totalDays = Days.daysBetween(bday, todayDate).getDays();
        // long, because seconds exceed Integer.MAX_VALUE (2,147,483,647) after roughly 68 years.
        long totalHours = totalDays * 24L;
        long totalMinutes = totalHours * 60;
        long totalSeconds = totalMinutes * 60;



        totalDayResult.setText(Html.fromHtml(String.valueOf(totalDays)));
        totalWeekResult.setText(Html.fromHtml(String.valueOf(weeks)));
        // Total months combine both period fields: 34 years and 2 months give 2 + 34 * 12 = 410.
        totalMonthResult.setText(Html.fromHtml(String.valueOf(months + (years * 12))));
        totalYearResult.setText(Html.fromHtml(String.valueOf(years)));
        totalHourResult.setText(Html.fromHtml(String.valueOf(totalHours)));
        totalMinuteResult.setText(Html.fromHtml(String.valueOf(totalMinutes)));
        totalSecondResult.setText(Html.fromHtml(String.valueOf(totalSeconds)));
    }

    /**
     * The span from the second argument to the first in years, months, days and time. If bday is
     * later than todayDate, every field comes out negative.
     */
    private Period periodBetween(DateTime todayDate, DateTime bday) {
        // The argument order is reversed when building the Period, so periodBetween(later,
        // earlier) is positive.
        return new Period(bday, todayDate, PeriodType.yearMonthDayTime());
    }

    @SuppressLint("WrongConstant")
    private String setCurrentDateOnView() {
        final Calendar c = Calendar.getInstance();
        // Also seeds the shared year, month and day fields, so the picker first opens on the
        // device date; month + 1 turns the zero-based Calendar month into the displayed one.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        return (month + 1)+"-"+day+"-"+year+" ";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case DATE_PICKER_FRAGMENT:
                if (resultCode == RESULT_OK) {
                    // The returned text is later parsed by convertToDateTime, so it must follow
                    // the same month-day-year form; any other result code leaves the label
                    // unchanged.
                    todayDate.setText(data.getExtras().getString("RETURNED_DATE", "error"));
                }
                break;
            case SECOND_DATE_PICKER_FRAGMENT:
                if (resultCode == RESULT_OK) {
                    yourBirthdayDate
                            .setText(data.getExtras().getString("RETURNED_DATE", "error"));
                }
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id){
        switch (id) {
            // Under Activity's managed dialogs this runs only the first time the id is shown;
            // later showDialog calls reuse that dialog, so year, month and day seed it only once.
            // Other ids return null.
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener,
                        year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // The selection overwrites the shared fields that seed the picker.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;


            // pickerTarget records which icon opened the picker: 1 means the "today" field,
            // anything else means the birthday field.
            if (pickerTarget==1) {
                // Written as "M-D-YYYY " with a trailing space, matching setCurrentDateOnView;
                // month + 1 undoes the picker's zero-based month.
                todayDate.setText(new StringBuilder().append(month + 1)
                        .append("-").append(day).append("-").append(year)
                        .append(" "));
            }else{
                yourBirthdayDate.setText(new StringBuilder().append(month + 1)
                        .append("-").append(day).append("-").append(year)
                        .append(" "));
                // Only this branch sets the flag, so picking a today date alone never enables
                // Calculate.
                birthdayChosen=1;
            }

        }
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View vObj) {

        if(isVibrate ==0) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // A 50 ms vibration on every handled click, before the click is dispatched.
            v.vibrate(50);
        }

        if(isSound ==0)
            myAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK,0.7f);


        // Clicks from views other than these four ids get the feedback above but no action.
        switch (vObj.getId()) {
            case R.id.set_date_icon:
                recentdate();
                break;
            case R.id.set_birthday_icon:
                calendericon();
                break;
            case R.id.button_calculate:
                button_click();
                break;
            case R.id.button_clear:
                buttonclear();
                break;
        }

    }

    /**
     * This resets the result labels to their headings only. The day-name and upcoming birthday
     * views, the entered dates and birthdayChosen keep their values, so Calculate still works
     * without re-picking.
     */
    private void buttonclear() {
        currentBirthdayDay.setText(Html.fromHtml("<h4>Days</h4>"));
        currentBirthdayMonth.setText(Html.fromHtml("<h4>Months</h4>"));
        currentBirthdayYear.setText(Html.fromHtml("<h4>Years</h4>"));
        nextBirthdayDay.setText(Html.fromHtml("<h4>Days</h4>"));
        nextBirthdayMonth.setText(Html.fromHtml("<h4>Months</h4>"));
        nextBirthdayYear.setText(Html.fromHtml("<h4>Years</h4>"));
        totalDayResult.setText("");
        totalWeekResult.setText("");
        totalMonthResult.setText("");
        totalYearResult.setText("");
        totalHourResult.setText("");
        totalMinuteResult.setText("");
        totalSecondResult.setText("");
    }

    public void recentdate(){
        // pickerTarget must be set before showDialog because the picker callback reads it when the
        // user confirms.
        pickerTarget=1;
        showDialog(DATE_DIALOG_ID);
    }
    public void calendericon(){
        pickerTarget=2;
        showDialog(DATE_DIALOG_ID);
    }
    public void button_click(){
        // The methods below run in this order on the same two parsed dates.
        if(birthdayChosen ==1) {

            String currentDate = String.valueOf(todayDate.getText());
            String birthdayDate = String.valueOf(yourBirthdayDate.getText());
            DateTime convertedCurrentDate = convertToDateTime(currentDate);
            DateTime birthdate = convertToDateTime(birthdayDate);

            displayCurrentBirthday(convertedCurrentDate, birthdate);
            displayNextBirthday(convertedCurrentDate, birthdate);
            displayAgeAnalysis(convertedCurrentDate, birthdate);
            UpComingBirthday(convertedCurrentDate,birthdate);

        }else {

            // Shown instead of any calculation; no result view changes when no birth date has been
            // picked.
            Toast.makeText(this, "Add Your Birthday Date Fisrt", Toast.LENGTH_SHORT).show();

        }

    }
}
