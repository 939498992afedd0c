/*
 * Lists saved history entries read from a FavoritesStore, lets the user delete one after a
 * confirmation dialog, and opens TranslateActivity with the fields of a tapped entry. loadHistory
 * reads every row through readHistoryItems into the static AppConstants.historyItems and gives
 * that same list to a new HistoryAdapter. This way the adapter's positions and the item click
 * listener's positions point into the same data. The list is rebuilt in onCreate, onResume and
 * onRestart and after each delete, and every read shows or hides emptyView depending on whether
 * rows came back. Each row's delete icon gets a DeleteClickListener, whose dialog runs
 * RemoveClickListener on the positive button.
 */
package com.galvofen.indiagstcalculator.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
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
import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.AppConstants;
import com.galvofen.indiagstcalculator.FavoritesStore;
import com.galvofen.indiagstcalculator.HistoryItem;
import com.galvofen.indiagstcalculator.colorpicker.ColorPickerDialog;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

	/**
	 * Opened and closed around each read; RemoveClickListener opens it before deleting.
	 */
	private FavoritesStore historyDatabase;
	private ListView historyList;

	private ImageView backgroundImageView;

	
	/**
	 * readHistoryItems shows it when the query returns no rows and hides it otherwise, so it must
	 * be looked up before the first loadHistory call.
	 */
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		AdView mAdView = (AdView) findViewById(R.id.banner);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.lan_history_list);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.backbutton);
            // Turn on the Toolbar's Home button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.historyDatabase = new FavoritesStore(this);
        this.emptyView = (TextView) findViewById(R.id.tvHistory);
        this.historyList = (ListView) findViewById(R.id.list);
        // Any exception while reading, such as trim on a null column value, is printed, and no new
        // adapter is set.
        try {
            loadHistory();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Item taps index AppConstants.historyItems rather than the adapter. The two match because
        // loadHistory gives both the same list.
        this.historyList.setOnItemClickListener(new ItemClickListener());
        
        // applyTheme runs only after backgroundImageView is found, because it uses that view when
        // custom colours are on.
        backgroundImageView = (ImageView) findViewById(R.id.calc_bg_imageview);
        applyTheme();
	}
	

	 @Override
	    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

	        return super.onCreateView(parent, name, context, attrs);
	    }

	    @Override
	    public View onCreateView(String name, Context context, AttributeSet attrs) {

	        return super.onCreateView(name, context, attrs);
	    }
		 @Override
		    public void onBackPressed() {
		        super.onBackPressed();
		        finish();
		    }
    /**
     * Queries all rows again, stores them in AppConstants.historyItems and attaches a fresh
     * HistoryAdapter over that same list. The delete path relies on this to show a removal at
     * once.
     */
    private void loadHistory() {
        this.historyList = (ListView) findViewById(R.id.list);
        
        AppConstants.historyItems = new ArrayList<HistoryItem>();
        AppConstants.historyItems.clear();
        AppConstants.historyItems = readHistoryItems();
        this.historyList.setAdapter(new HistoryAdapter(this, this, AppConstants.historyItems));
    }

    /**
     * Starts the cursor at moveToFirst and reads exactly getCount rows. Each row becomes one
     * HistoryItem from the _id, strlang1, strlang2, taglang1, taglang2 and fav columns, each read
     * as a string and trimmed. With 3 rows the loop runs for i = 0, 1, 2 and calls moveToNext
     * after each one. With 0 rows it skips the loop, shows emptyView and returns an empty list.
     */
    private ArrayList<HistoryItem> readHistoryItems() {
        ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
        this.historyDatabase.open();
        Cursor result = this.historyDatabase.queryAll();
        result.moveToFirst();
        if (result.getCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
            for (int i = 0; i < result.getCount(); i++) {
                HistoryItem historyItem = new HistoryItem();
                String id = result.getString(result.getColumnIndex("_id")).trim();
                String strLang1 = result.getString(result.getColumnIndex("strlang1")).trim();
                String strLang2 = result.getString(result.getColumnIndex("strlang2")).trim();
                String tagLang1 = result.getString(result.getColumnIndex("taglang1")).trim();
                String tagLang2 = result.getString(result.getColumnIndex("taglang2")).trim();
                String fav = result.getString(result.getColumnIndex("fav")).trim();
                historyItem.setId(id);
                historyItem.setStrLang1(strLang1);
                historyItem.setStrLang2(strLang2);
                historyItem.setTagLang1(tagLang1);
                historyItem.setTagLang2(tagLang2);
                historyItem.setFav(fav);
                items.add(historyItem);
                result.moveToNext();
            }
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        // On the normal path the cursor and then the database are closed before the list is
        // returned.
        result.close();
        this.historyDatabase.close();
        return items;
    }
    /**
     * Negative button handler: closes the dialog without touching the database.
     */
    private class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Positive button handler. It reads the row id from the adapter's list at the position held by
     * the DeleteClickListener that created it.
     */
    private class RemoveClickListener implements DialogInterface.OnClickListener {
        final DeleteClickListener item;

        public RemoveClickListener(DeleteClickListener item) {
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            historyDatabase.open();
            try {
                // The stored id string is parsed to an int first; for example id "12" calls
                // deleteById(12), and then loadHistory rebuilds the list and adapter. A
                // non-numeric id throws NumberFormatException, which is printed, so nothing is
                // deleted or reloaded and no toast appears.
                historyDatabase.deleteById(Integer.parseInt(this.item.adapter.items.get(this.item.position).getId()));
                loadHistory();
                Toast.makeText(HistoryActivity.this, "Remove successfully", Toast.LENGTH_SHORT).show();
            } catch (NumberFormatException e) {
                System.out.println("Could not parse " + e);
            }
        }
    }

    /**
     * Bound to each row in getView with that row's adapter and position. The position is fixed at
     * bind time and refers to the list the adapter held then, and every reload replaces that list.
     */
    private class DeleteClickListener implements View.OnClickListener {
        final HistoryAdapter adapter;
        final int position;

        public DeleteClickListener(HistoryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50L);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.adapter.context);
            alertDialogBuilder.setTitle("Exit");
            alertDialogBuilder.setMessage("Are you sure you wants to exit?");
            alertDialogBuilder.setPositiveButton("YES", new RemoveClickListener(this));
            alertDialogBuilder.setNegativeButton("NO", new CancelClickListener());
            alertDialogBuilder.show();
        }
    }
    
    
    /**
     * Turns the list of HistoryItem objects into rows. getCount follows the list size, and getView
     * looks each entry up in items by position.
     */
    public class HistoryAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<HistoryItem> items;
		final HistoryActivity activity;

		public HistoryAdapter(HistoryActivity activity, Context context,
				ArrayList<HistoryItem> items) {
			this.context = context;
			this.items = items;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.history_item, null);
			TextView textView = (TextView) view
					.findViewById(R.id.tvHistoryName);
			ImageView deleteImageView = (ImageView) view
					.findViewById(R.id.delete);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Each row shows the first string, a blank line, then the second string with an opaque
			// white colour span. For first "abc" and second "xyz" the text is "abc\n\nxyz", and
			// only "xyz" is coloured.
			SpannableString strLang1 = new SpannableString(items.get(position).getStrLang1().toString() + "\n\n");
			builder.append(strLang1);

			SpannableString strLang2 = new SpannableString(items.get(position).getStrLang2().toString());
			strLang2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), 0, strLang2.length(), 0);
			builder.append(strLang2);
			// The text size comes from the shared AppConstants.textSize, read in scaled pixels.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					AppConstants.textSize);
			textView.setText(builder, TextView.BufferType.SPANNABLE);

			 deleteImageView.setOnClickListener(new DeleteClickListener(this, position));
			return view;
		}
	}
    
    @SuppressLint("WrongConstant") 
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Passes the six fields of the tapped entry as extras under the keys ID, strLang1,
			// strLang2, tagLang1, tagLang2 and Fav; TranslateActivity has to read the same keys.
			Intent i = new Intent(HistoryActivity.this, TranslateActivity.class);

			i.putExtra("ID", AppConstants.historyItems.get(position).getId());

			i.putExtra("strLang1", AppConstants.historyItems.get(position)
					.getStrLang1());

			i.putExtra("strLang2", AppConstants.historyItems.get(position)
					.getStrLang2());

			i.putExtra("tagLang1", AppConstants.historyItems.get(position)
					.getTagLang1());

			i.putExtra("tagLang2", AppConstants.historyItems.get(position)
					.getTagLang2());

			i.putExtra("Fav", AppConstants.historyItems.get(position).getFav());
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);

		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// On first launch this also runs right after onCreate, so the store is read twice then.
		// Each time the screen comes back to the front, it picks up any changes in the store.
		try {
            loadHistory();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
            loadHistory();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Only while ColorPickerDialog.customColorEnabled is set, it tints the background with the
	 * saved bg_color (or its default). It uses MULTIPLY when bg_color_darker is true or missing
	 * and OVERLAY otherwise. On Lollipop and later it sets the status bar to
	 * ColorPickerDialog.darkenColor(color, 0.2f).
	 */
	public void applyTheme() {
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	    int color = sp.getInt("bg_color", -13195323);

	    if(ColorPickerDialog.customColorEnabled) {
	        backgroundImageView.setColorFilter(color, sp.getBoolean("bg_color_darker", true) ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.OVERLAY);
	    }
	    
	    if(ColorPickerDialog.customColorEnabled) {
	    	if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	    	    getWindow().setStatusBarColor(ColorPickerDialog.darkenColor(color, 0.2f));
	    	}
	    }
	}
}
