/*
 * Robolectric tests of Favorites_currencyActivity. Its list shows one row per CurrencyData entry,
 * in the same order. Each of its three exits (done button, back and the up arrow) finishes the
 * screen with RESULT_OK.
 */
package com.galvofen.indiagstcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.currency.CurrencyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Favorites_currencyActivityTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void listsEveryCurrencyWithItsCodeAndName() {
        Favorites_currencyActivity activity = Robolectric.setupActivity(Favorites_currencyActivity.class);
        RecyclerView list = activity.findViewById(R.id.favorites_recycler_view);
        // The list is measured and laid out by hand, so the RecyclerView creates the child views
        // that getChildCount and getChildAt then see.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> codes = CurrencyData.getCodes();
        List<String> names = CurrencyData.getNames();
        assertEquals(codes.size(), list.getChildCount());
        // This keeps the parallel-list rule the per-index check below depends on: names must line
        // up with codes.
        assertEquals(codes.size(), names.size());
        for (int i = 0; i < codes.size(); i++) {
            assertEquals(codes.get(i), list.getChildAt(i).<TextView>findViewById(R.id.currency_code).getText().toString());
            assertEquals(names.get(i), list.getChildAt(i).<TextView>findViewById(R.id.currency_name).getText().toString());
        }
    }

    @Test
    public void doneBackAndUpEachFinishWithResultOk() {
        // Each exit gets its own activity, since each path finishes the one it acts on.
        Favorites_currencyActivity done = Robolectric.setupActivity(Favorites_currencyActivity.class);
        done.findViewById(R.id.done).performClick();
        Favorites_currencyActivity back = Robolectric.setupActivity(Favorites_currencyActivity.class);
        back.onBackPressed();
        Favorites_currencyActivity up = Robolectric.setupActivity(Favorites_currencyActivity.class);
        // An options item with android.R.id.home is what the toolbar's up arrow delivers.
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        for (Activity activity : new Activity[]{done, back, up}) {
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }
}
