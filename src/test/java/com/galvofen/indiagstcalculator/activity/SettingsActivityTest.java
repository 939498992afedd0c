/*
 * Robolectric tests of SettingsActivity: the sound and vibration switches, the background colour
 * picker, the number format and decimal place dialogs, clearing the calculator database, and the
 * back button. Each choice is read back from where the screen keeps it: two preference files, the
 * default preferences, settingsStore or calculator.db. idle runs the main looper after taps, so
 * dialogs and fragments exist before they are looked up.
 */
package com.galvofen.indiagstcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.galvofen.indiagstcalculator.MainActivity;
import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.colorpicker.ColorPickerDialog;
import com.galvofen.indiagstcalculator.laoncalculator.sqlite.CalculatorDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity open() {
        return Robolectric.setupActivity(SettingsActivity.class);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the general list and returns the dialog it opens. */
    private AlertDialog tapRow(SettingsActivity activity, int position) {
        // The row is clicked through the ListView's item click handler with a null view, so the
        // handler must not need the row's view.
        activity.generalList.performItemClick(null, position, 0);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String summary(SettingsActivity activity, int position) {
        ListView list = activity.findViewById(R.id.generalListView);
        // A fresh row view is built from the adapter to read its tvCount text, which shows that
        // row's current choice.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvCount)).getText().toString();
    }

    @Test
    public void theSwitchesSaveTheirStateForTheNextVisit() {
        SettingsActivity activity = open();
        SwitchCompat sound = activity.findViewById(R.id.sw_sound);
        SwitchCompat vibration = activity.findViewById(R.id.sw_vibration);
        // Both switches start on when nothing is stored.
        assertTrue(sound.isChecked() && vibration.isChecked());
        sound.performClick();
        vibration.performClick();
        // Each switch keeps its flag in its own preference file. A default of true makes a missing
        // write fail the check.
        assertFalse(activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("is_sound", true));
        assertFalse(activity.getSharedPreferences("MyPref_vibrstion", Context.MODE_PRIVATE).getBoolean("is_vibrate", true));

        // A second activity is created to show the saved flags are read back when the screen
        // opens.
        SettingsActivity reopened = open();
        assertFalse(reopened.<SwitchCompat>findViewById(R.id.sw_sound).isChecked());
        assertFalse(reopened.<SwitchCompat>findViewById(R.id.sw_vibration).isChecked());
    }

    @Test
    public void aPickedColourIsSavedAndTintsThisAndTheOtherScreens() {
        SettingsActivity activity = open();
        ImageView background = activity.findViewById(R.id.calc_bg_imageview);
        // With nothing saved, the background is tinted by the default colour value in MULTIPLY
        // mode.
        assertEquals(new PorterDuffColorFilter(-13195323, PorterDuff.Mode.MULTIPLY), background.getColorFilter());
        activity.findViewById(R.id.color).performClick();
        idle();
        // The picker is a fragment found by its tag; its view is read to reach the swatches.
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("colorChangeBottomSheet");
        View view = picker.getView();
        CheckBox darker = view.findViewById(R.id.darker);
        // The picker opens with darker checked and the first swatch ticked. The dialog ticks the
        // swatch whose colour equals the one it opens on, so the default colour is the first
        // swatch's.
        assertTrue(darker.isChecked());
        ViewGroup colors = view.findViewById(R.id.colors);
        assertEquals("\u2713", ((TextView) colors.getChildAt(0)).getText().toString());
        darker.setChecked(false);
        // Darker is unticked before the second swatch is tapped, so the choice becomes that
        // swatch's colour in OVERLAY mode.
        colors.getChildAt(1).performClick();
        idle();

        // This is the second swatch's colour, as the saved value and filter checks below show.
        int green = 0xFF43A047;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(green, preferences.getInt("bg_color", 0));
        assertFalse(preferences.getBoolean("bg_color_darker", true));
        PorterDuffColorFilter overlay = new PorterDuffColorFilter(green, PorterDuff.Mode.OVERLAY);
        assertEquals(overlay, background.getColorFilter());
        // The status bar gets the green with each channel times 0.8, truncated: 0x43→0x35,
        // 0xA0→0x80 and 0x47→0x38. That is what darkenColor(green, 0.2f) returns.
        assertEquals(0xFF358038, activity.getWindow().getStatusBarColor());
        // Tapping a swatch dismisses the picker.
        assertFalse(picker.isAdded());

        // Another screen created afterwards applies the same saved overlay to its background.
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        assertEquals(overlay, history.<ImageView>findViewById(R.id.calc_bg_imageview).getColorFilter());
    }

    @Test
    public void numberFormatAndDecimalPlacesStoreThePickedChoice() {
        SettingsActivity activity = open();
        assertEquals("Automatic", summary(activity, 0));
        // clickOnItem(2) picks the third format choice. The store then holds 2, and the row's
        // summary reads 12,34,567.89.
        shadowOf(tapRow(activity, 0)).clickOnItem(2);
        idle();
        assertEquals(2, activity.settingsStore.getValue("numberFormat"));
        assertEquals("12,34,567.89", summary(activity, 0));

        // Picking 3 changes the row's summary at once. The dialog is then reopened and closed with
        // its negative button. After that, 3 is stored and decimalPlaceChanged is false.
        shadowOf(tapRow(activity, 1)).clickOnItem(3);
        idle();
        assertEquals("3", summary(activity, 1));
        tapRow(activity, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, activity.settingsStore.getValue("decimalPlace"));
        assertFalse(SettingsActivity.decimalPlaceChanged);
    }

    @Test
    public void clearDataEmptiesTheCalculatorDatabaseOnlyOnOk() {
        // A row is inserted through a separate helper on the same calculator.db, so the screen has
        // something to clear.
        CalculatorDatabase database = new CalculatorDatabase(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("calculation", "100 + 18%");
        database.getWritableDatabase().insert(CalculatorDatabase.TABLE, null, row);
        SettingsActivity activity = open();
        ListView list = activity.findViewById(R.id.generalListView);
        // The clear-data row at position 2 shows an info icon.
        assertNotNull(list.getAdapter().getView(2, null, list).<ImageView>findViewById(R.id.info_icon).getDrawable());

        // The negative button leaves the table as it is. Only the positive button empties it and
        // toasts success_msg.
        tapRow(activity, 2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), CalculatorDatabase.TABLE));
        tapRow(activity, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), CalculatorDatabase.TABLE));
        assertEquals(activity.getString(R.string.success_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAndStartsTheLaunchScreen() {
        SettingsActivity activity = open();
        // Back finishes this screen and starts MainActivity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
