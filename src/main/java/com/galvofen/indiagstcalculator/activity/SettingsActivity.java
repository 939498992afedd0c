/*
 * A settings screen with a list of general options, switches for key sound and vibration, and a
 * row that opens a colour picker for the background tint. Choices made in the list are saved as
 * indexes through SettingsStore, and SettingsListAdapter shows them back in each row. Each switch
 * writes a boolean to its own private preference file. The picked colour goes to default shared
 * preferences and is applied at once by applyBackgroundColor. Leaving with Back finishes the
 * screen and starts the package's launch activity again.
 */
package com.galvofen.indiagstcalculator.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.colorpicker.ColorPickerDialog;
import com.galvofen.indiagstcalculator.laoncalculator.sqlite.CalculatorDatabase;
import com.galvofen.indiagstcalculator.laoncalculator.sqlite.preferences.SettingsStore;

/**
 * The activity is also the click listener for generalList, and onItemClick dispatches on the
 * tapped row's position.
 */
@SuppressLint("WrongConstant")
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

  ListView generalList;
  String[] generalItems;
  SettingsListAdapter listAdapter;
  SettingsStore settingsStore;

  SwitchCompat soundSwitch;
  private AudioManager audioManager;
  private CalculatorDatabase calculatorDatabase;

  /**
   * These flags are static, so they outlive this instance. Each becomes true only when a choice is
   * picked in its dialog and false when that dialog is cancelled; otherwise it is left as it was.
   */
  public static boolean numberFormatChanged = false;
  public static boolean decimalPlaceChanged = false;
  SwitchCompat vibrationSwitch;
  RelativeLayout colorLayout;
  public boolean sound;
  public boolean vibrate;
  int radioId = 0;

  public String roundMode;


  /**
   * The saved decimalPlace setting is an index into this array, so stored values must stay in 0 to
   * 4.
   */
  CharSequence[] decimalPlaces = {
      "0",
      "1",
      "2",
      "3",
      "4"
  };

  /**
   * The saved numberFormat is the index of the chosen entry, 0 to 5, and row 0 shows
   * numberFormats[index]. For example, a stored 2 displays 12,34,567.89.
   */
  CharSequence[] numberFormats = {
      "Automatic",
      "1 234 567,89",
      "12,34,567.89",
      "1'234'567.89",
      "1.234.567,89",
      "1,234,567.89"
  };
  private ImageView backgroundImage;

  /**
   * Opens the bottom-sheet picker preset with the saved colour and darker flag, using the same
   * defaults as applyBackgroundColor when nothing is saved. The choice comes back through
   * ColorSelectionHandler.
   */
  private void showColorPicker() {
    ColorPickerDialog colorPicker = ColorPickerDialog.newInstance();
    colorPicker.setListener(new ColorSelectionHandler());

    int bg_color = PreferenceManager.getDefaultSharedPreferences(this).getInt("bg_color", -13195323);
    boolean darker = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bg_color_darker", true);
    colorPicker.setColor(bg_color, darker);

    colorPicker.show(getSupportFragmentManager(), "colorChangeBottomSheet");
  }

  /**
   * Saves a picked colour and blend flag to default shared preferences, then repaints this screen
   * right away.
   */
  private class ColorSelectionHandler implements ColorPickerDialog.ColorPickerListener {
    @Override
    public void onColorSelected(int color, boolean darker) {
      if (SettingsActivity.this != null) {

        SharedPreferences.Editor colorEditor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
        colorEditor.putInt("bg_color", color);
        colorEditor.apply();
      }
      if (SettingsActivity.this != null) {
        SharedPreferences.Editor darkerColorEditor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
        darkerColorEditor.putInt("bg_color_darker", color);
        darkerColorEditor.apply();
        // The darker flag stored here selects MULTIPLY when true and OVERLAY when false once the
        // tint is applied.
        SharedPreferences.Editor darkerEditor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
        darkerEditor.putBoolean("bg_color_darker", darker);
        darkerEditor.apply();
      }
      applyBackgroundColor();
    }

    @Override
    public void onDismiss() {
    }
  }

  /**
   * Reads the saved colour and darker flag. Only while ColorPickerDialog.customColorEnabled is set
   * does it tint the background image, and from Lollipop on it also sets the status bar to
   * darkenColor(color, 0.2f). With the flag off nothing changes. backgroundImage must already be
   * found, which onCreate does before calling this.
   */
  public void applyBackgroundColor() {
    int color = PreferenceManager.getDefaultSharedPreferences(this).getInt("bg_color", -13195323);
    boolean darker = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bg_color_darker", true);

    if (ColorPickerDialog.customColorEnabled) {
      backgroundImage.setColorFilter(color, darker ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.OVERLAY);
    }
    if (ColorPickerDialog.customColorEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ColorPickerDialog.darkenColor(color, 0.2f));
    }
  }

  /**
   * Starts the package's launch activity. FLAG_ACTIVITY_CLEAR_TOP closes any activities above it
   * if it is already in the task.
   */
  public void restartApp()
  {
    Intent i = getBaseContext().getPackageManager()
        .getLaunchIntentForPackage(getBaseContext().getPackageName());
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
  }

  @Override
  public void onBackPressed() {

    // super finishes this screen first, and restartApp then brings up the launch activity.
    super.onBackPressed();
    restartApp();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.settings_activity);
    // A banner ad is requested each time the activity is created.
    AdView mAdView = findViewById(R.id.banner);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);

    Toolbar toolbar = findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.settings);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.backbutton);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // backgroundImage has to be looked up before applyBackgroundColor, which tints it.
    backgroundImage = findViewById(R.id.calc_bg_imageview);
    applyBackgroundColor();

    colorLayout = findViewById(R.id.color);

      // SettingsStore holds the list choices, while CalculatorDatabase is used only by the
      // clear-data row.
      settingsStore = new SettingsStore(getApplicationContext());
      calculatorDatabase = new CalculatorDatabase(this);

    // The order of general_array must match the positions handled in onItemClick and the adapter's
    // icons.
    generalItems = getResources().getStringArray(R.array.general_array);
      generalList = findViewById(R.id.generalListView);

      listAdapter = new SettingsListAdapter(generalItems);
      generalList.setAdapter(listAdapter);
      generalList.setOnItemClickListener(this);
    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);


    vibrationSwitch = findViewById(R.id.sw_vibration);
    soundSwitch = findViewById(R.id.sw_sound);



    // Sound and vibration live in separate private preference files, and each defaults to true
    // when never saved.
    SharedPreferences is_sound = getSharedPreferences("MyPref", MODE_PRIVATE);
    sound = is_sound.getBoolean("is_sound", true);

  SharedPreferences is_vibrate = getApplicationContext().getSharedPreferences("MyPref_vibrstion", MODE_PRIVATE);
    vibrate = is_vibrate.getBoolean("is_vibrate", true);
    // The switches are set from saved state before their listeners are attached, so restoring them
    // writes nothing back.
    vibrationSwitch.setChecked(vibrate);

    soundSwitch.setChecked(sound);


    // The rounding mode and radio id are read into fields here; roundMode falls back to an empty
    // string and radioId to 0.
    SharedPreferences is_round_methode = getSharedPreferences("MyPref_round", MODE_PRIVATE);
    is_round_methode.edit();
    roundMode = is_round_methode.getString("is_round", "");

    SharedPreferences is_radio_id = getSharedPreferences("MyPref_radio_id", MODE_PRIVATE);
    is_radio_id.edit();
    radioId = is_radio_id.getInt("is_radio_id",0);
    Log.e("-------------------", "----------------------------------------------------> "+ radioId);

    // commit writes synchronously and the field is then reread from the same file, so sound
    // matches what was stored.
    soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_sound", b);
        editor.commit();
        sound = preferences.getBoolean("is_sound", true);
      }
    });

    // Follows the same pattern as the sound switch, using the vibration preference file and field.
    vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref_vibrstion", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_vibrate", b);
        editor.commit();
        vibrate = preferences.getBoolean("is_vibrate", true);
      }
    });


    // Tapping the colour row opens the picker.
    colorLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showColorPicker();
      }
    });

  }


  /**
   * Positions 0 and 1 open single-choice dialogs preselected with the stored index. Picking an
   * entry stores which, sets the matching static flag and redraws the list so the row summary
   * updates. Position 2 asks before clearing the calculator database. Other positions do nothing.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (position) {
      case 0:
        final AlertDialog.Builder numberFormatdialog = new AlertDialog.Builder(this);
        numberFormatdialog.setTitle("Number format");
        // Because the dialog is not cancelable, it ends only through Cancel or a pick, and each of
        // these sets numberFormatChanged.
        numberFormatdialog.setCancelable(false);
        numberFormatdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            numberFormatChanged = false;
          }
        });
        // Passing the stored index checks that item. For example, picking 1,234,567.89 gives which
        // = 5, which is saved and then shown in row 0.
        numberFormatdialog.setSingleChoiceItems(numberFormats, settingsStore.getValue("numberFormat"), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            settingsStore.setValue("numberFormat",which);
            numberFormatChanged = true;
            listAdapter.notifyDataSetChanged();
          }
        });
        numberFormatdialog.create().show();
        break;

      case 1:
        final AlertDialog.Builder decimalPlaceDialog = new AlertDialog.Builder(this);
        decimalPlaceDialog.setTitle("Decimal places");
        decimalPlaceDialog.setCancelable(false);
        decimalPlaceDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            decimalPlaceChanged = false;
          }
        });
        // For example, picking 3 saves index 3, and row 1 then shows decimalPlaces[3], which is
        // "3".
        decimalPlaceDialog.setSingleChoiceItems(decimalPlaces, settingsStore.getValue("decimalPlace"), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            settingsStore.setValue("decimalPlace",which);
            decimalPlaceChanged = true;
            listAdapter.notifyDataSetChanged();
          }
        });
        decimalPlaceDialog.create().show();
        break;

      case 2:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Unlike the other two dialogs, this one can be dismissed by Back or an outside touch, and
        // that clears nothing.
        builder.setCancelable(true);
        builder.setTitle(getResources().getString(R.string.title));
        builder.setMessage(getResources().getString(R.string.msg));
        builder.setPositiveButton(getResources().getString(R.string.ok),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {

                // Data is cleared only on the positive button, and the success toast follows the
                // call.
                calculatorDatabase.clearData();
                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.success_msg),
                    Toast.LENGTH_SHORT).show();

              }
            });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
        AlertDialog alert = builder.create();
        alert.show();

        break;
      default:
        break;
    }

  }

  //custom list adapter for Settings
  public class SettingsListAdapter extends ArrayAdapter<String> {

    /**
     * Keeps the row's three views in the row's tag so that recycled rows skip findViewById.
     */
    private class ViewHolder {
      TextView labelView;
      ImageView icon;
      TextView countView;
    }

    /**
     * One icon per row of general_array: getView indexes this array by list position.
     */
    Integer[] icons = {
        R.drawable.number,
        R.drawable.ic_calculator,
        R.drawable.ic_delete,
    };

    /**
     * This is the same array passed to super, and getView reads labels from it by position.
     */
    String[] items;

    /**
     * Every row uses the application context and the information_list_row layout.
     */
    SettingsListAdapter(String[] array) {
      super(SettingsActivity.this.getApplicationContext(), R.layout.information_list_row, array);
      items = array;
    }

    /**
     * A null convertView means a new row is inflated and its views are cached. Otherwise the
     * cached holder is reused, and every field is overwritten below.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      View rowView = convertView;
      if (convertView == null) {
        viewHolder = new ViewHolder();
        rowView = LayoutInflater.from(SettingsActivity.this.getApplicationContext())
            .inflate(R.layout.information_list_row, parent, false);
        viewHolder.labelView = rowView.findViewById(R.id.tvInfo);
        viewHolder.icon = rowView.findViewById(R.id.info_icon);
        viewHolder.countView = rowView.findViewById(R.id.tvCount);
        rowView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      viewHolder.labelView.setText(items[position]);
      // Every icon is tinted white, whatever the drawable's own colours.
      viewHolder.icon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));

      viewHolder.icon.setImageResource(icons[position]);
      // The summary is reset to visible first because a recycled row may have been hidden for an
      // earlier position.
      viewHolder.countView.setVisibility(View.VISIBLE);

      // Position 0 shows the number format and 1 the decimal places. Any other position hides the
      // summary text.
      if (position == 0) {
        viewHolder.countView.setText(numberFormats[settingsStore.getValue("numberFormat")]);
      } else if (position == 1) {
        viewHolder.countView.setText(decimalPlaces[settingsStore.getValue("decimalPlace")]);
      }  else if (position == 2) {
        viewHolder.countView.setVisibility(View.GONE);
      } else {
        viewHolder.countView.setVisibility(View.GONE);
      }
      return rowView;
    }
  }


}
