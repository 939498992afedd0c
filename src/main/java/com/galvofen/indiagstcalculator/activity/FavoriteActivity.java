/*
 * Shows the stored favorites as a list and lets the user open one or delete it. loadFavorites asks
 * FavoritesStore for rows whose favorite value is "1" and turns each cursor row into a
 * HistoryItem. It then publishes the list through the shared AppConstants.itemList and binds a new
 * FavoriteAdapter to it. Each row's delete icon vibrates, asks for confirmation and, on YES,
 * deletes by the item's numeric id and reloads. Tapping a row passes that item's fields to
 * TranslateActivity, and the list is rebuilt on create, resume and restart.
 */
package com.galvofen.indiagstcalculator.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvofen.indiagstcalculator.AppConstants;
import com.galvofen.indiagstcalculator.FavoritesStore;
import com.galvofen.indiagstcalculator.HistoryItem;
import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.colorpicker.ColorPickerDialog;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    /**
     * Opened before each query or delete and closed at the end of queryFavorites; created in
     * onCreate before the first load.
     */
    private FavoritesStore database;
    /**
     * Looked up again on every load rather than once, so it stays null until loadFavorites first
     * runs.
     */
    private ListView listView;
    /**
     * Shows the no-data message; queryFavorites switches it between visible and gone.
     */
    private TextView emptyView;
    /**
     * Tinted by applyTheme, so it must be found before applyTheme runs.
     */
    private ImageView background;


    /**
     * Handles one row's delete icon, keeping the adapter and row position so the confirmation can
     * find which item to remove.
     */
    private class DeleteClickListener implements View.OnClickListener {
        final FavoriteAdapter adapter;
        final int position;

        @SuppressLint({"WrongConstant"})
        public DeleteClickListener(FavoriteAdapter favoriteAdapter, int i) {
            this.adapter = favoriteAdapter;
            this.position = i;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            ((Vibrator) FavoriteActivity.this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
            // Gives a 50 ms vibration as feedback, then builds the confirmation dialog on the
            // adapter's context with separate YES and NO listeners.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            builder.setTitle("Exit");
            builder.setMessage("Are you sure you wants to exit?");
            builder.setPositiveButton("YES", new RemoveClickListener(this));
            builder.setNegativeButton("NO", new CancelClickListener(this));
            builder.show();
        }
    }

    /**
     * Dismisses the dialog without touching data; the constructor argument is not kept.
     */
    private class CancelClickListener implements DialogInterface.OnClickListener {
        public CancelClickListener(DeleteClickListener deleteClickListener) {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    /**
     * Performs the deletion once the user confirms.
     */
    private class RemoveClickListener implements DialogInterface.OnClickListener {
        final DeleteClickListener holder;

        public RemoveClickListener(DeleteClickListener deleteClickListener) {
            this.holder = deleteClickListener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Only opened here; the close happens in queryFavorites, which loadFavorites calls
            // after the delete.
            FavoriteActivity.this.database.open();
            try {
                // Ids are stored as strings and parsed to int, so id "12" deletes row 12. The
                // position is the one captured when the row was drawn.
                FavoriteActivity.this.database.deleteById(Integer.parseInt(this.holder.adapter.items.get(this.holder.position).getId()));
                FavoriteActivity.this.loadFavorites();
                Toast.makeText(FavoriteActivity.this, "Remove successfully", Toast.LENGTH_SHORT).show();
            } catch (NumberFormatException e) {
                // When the id is not a whole number nothing is deleted, the list is not reloaded
                // and no toast appears; only a line goes to standard output.
                System.out.println("Could not parse " + e);
            }
        }
    }

    /**
     * Opens the tapped favorite in TranslateActivity.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        @SuppressLint({"WrongConstant"})
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            Intent intent = new Intent(FavoriteActivity.this, TranslateActivity.class);
            // Reads from AppConstants.itemList, which loadFavorites last replaced, so index i
            // matches the adapter row; each field travels as its own extra key.
            intent.putExtra("ID", AppConstants.itemList.get(i).getId());
            intent.putExtra("strLang1", AppConstants.itemList.get(i).getStrLang1());
            intent.putExtra("strLang2", AppConstants.itemList.get(i).getStrLang2());
            intent.putExtra("tagLang1", AppConstants.itemList.get(i).getTagLang1());
            intent.putExtra("tagLang2", AppConstants.itemList.get(i).getTagLang2());
            intent.putExtra("Fav", AppConstants.itemList.get(i).getFav());
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, which
            // is not set here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            FavoriteActivity.this.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Reload here discards any exception without logging, unlike onResume and onRestart.
        try {
            loadFavorites();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        ((AdView) findViewById(R.id.banner)).loadAd(new AdRequest.Builder().build());
        this.background = (ImageView) findViewById(R.id.calc_bg_imageview);
        // Runs after background is found and before the toolbar is set up.
        applyTheme();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title goes through HTML so it renders in white.
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Favorite List</font>"));
        }
        // Must exist before loadFavorites, which opens it.
        this.database = new FavoritesStore(this);
        this.emptyView = (TextView) findViewById(R.id.tvHistory);
        try {
            loadFavorites();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached only after the first load because loadFavorites is what looks up listView.
        this.listView.setOnItemClickListener(new ItemClickListener());
    }

    public void applyTheme() {
        // Colour comes from default preferences under "bg_color", with a built-in default when
        // unset. The filter uses MULTIPLY when "bg_color_darker" is true, which is also its
        // default, and OVERLAY otherwise. Nothing is tinted unless
        // ColorPickerDialog.customColorEnabled is set.
        int color = PreferenceManager.getDefaultSharedPreferences(this).getInt("bg_color", -13195323);
        if (ColorPickerDialog.customColorEnabled) {
            this.background.setColorFilter(color, PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bg_color_darker", true) ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.OVERLAY);
        }
        // Status bar colouring needs Lollipop or later; the colour is darkened by a factor of 0.2
        // through ColorPickerDialog.darkenColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ColorPickerDialog.customColorEnabled) {
            getWindow().setStatusBarColor(ColorPickerDialog.darkenColor(color, 0.2f));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            loadFavorites();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            loadFavorites();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole list from the store; called after deletes and on each lifecycle return,
     * so changes made elsewhere appear.
     */
    private void loadFavorites() {
        this.listView = (ListView) findViewById(R.id.list);
        (AppConstants.itemList = new ArrayList<>()).clear();
        // The new list replaces the shared one, keeping ItemClickListener's indexes in step with
        // the rows; "1" selects entries flagged as favorite.
        AppConstants.itemList = queryFavorites("1");
        // A fresh adapter on each load, given the activity both as owner and as context.
        this.listView.setAdapter(new FavoriteAdapter(this, this, AppConstants.itemList));
    }

    /**
     * Passes str to getByFavorite and returns items in cursor order; opens the store and closes it
     * before returning.
     */
    private ArrayList<HistoryItem> queryFavorites(String str) {
        ArrayList<HistoryItem> arrayList = new ArrayList<>();
        this.database.open();
        Cursor cursor = this.database.getByFavorite(str);
        // Moves to the first row before reading; the loop advances once per pass, so exactly
        // getCount rows are read.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            // The empty message is hidden as soon as at least one favorite exists.
            this.emptyView.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {
                HistoryItem historyItem = new HistoryItem();
                // Each column is found by name and trimmed, so the cursor's column order does not
                // matter.
                String id = cursor.getString(cursor.getColumnIndex("_id")).trim();
                String strLang1 = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String strLang2 = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String tagLang1 = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String tagLang2 = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String fav = cursor.getString(cursor.getColumnIndex("fav")).trim();
                historyItem.setId(id);
                historyItem.setStrLang1(strLang1);
                historyItem.setStrLang2(strLang2);
                historyItem.setTagLang1(tagLang1);
                historyItem.setTagLang2(tagLang2);
                historyItem.setFav(fav);
                arrayList.add(historyItem);
                cursor.moveToNext();
            }
        } else {
            this.emptyView.setText("No Favorite Data Found");
            // The empty message shows when no favorites match.
            this.emptyView.setVisibility(View.VISIBLE);
        }
        // Both branches reach here, closing the cursor and store after every row has been copied.
        cursor.close();
        this.database.close();
        return arrayList;
    }

    /**
     * Binds HistoryItem entries to history_item rows, each with a delete icon.
     */
    public class FavoriteAdapter extends BaseAdapter {
        final FavoriteActivity activity;
        private Context context;
        private ArrayList<HistoryItem> items;

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public FavoriteAdapter(FavoriteActivity favoriteActivity, Context context, ArrayList<HistoryItem> arrayList) {
            this.activity = favoriteActivity;
            this.context = context;
            this.items = arrayList;
        }

        @Override
        public int getCount() {
            // Row count equals the list size; an empty list draws no rows.
            return this.items.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a new row on every call instead of reusing the passed view, so each row
            // gets its own delete listener bound to position i.
            View row = layoutInflater.inflate(R.layout.history_item, null);
            TextView textView = (TextView) row.findViewById(R.id.tvHistoryName);
            ImageView imageView = (ImageView) row.findViewById(R.id.delete);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The first string is followed by a blank line, then the second string coloured white;
            // "Hello" and "Namaste" give "Hello\n\nNamaste" with only "Namaste" coloured.
            spannableStringBuilder.append(new SpannableString(this.items.get(i).getStrLang1().toString() + "\n\n"));
            SpannableString spannableString = new SpannableString(this.items.get(i).getStrLang2().toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), 0, spannableString.length(), 0);
            spannableStringBuilder.append(spannableString);
            // The shared text size is in scaled pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.textSize);
            textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // The listener keeps this adapter and i so the later delete finds the right item in
            // items.
            imageView.setOnClickListener(new DeleteClickListener(this, i));
            return row;
        }
    }
}
