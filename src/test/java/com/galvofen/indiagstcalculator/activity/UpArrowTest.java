/*
 * Checks under Robolectric that four secondary screens each handle the home (up) menu item and
 * name MainActivity as their navigation parent.
 */
package com.galvofen.indiagstcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.core.app.NavUtils;

import com.galvofen.indiagstcalculator.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpArrowTest {

    @Test
    public void theUpArrowOnHistoryFavouritesSettingsAndFeedbackLeadsToMainActivity() {
        for (Class<? extends Activity> screen : new Class[] {HistoryActivity.class,
                FavoriteActivity.class, SettingsActivity.class, FeedbackActivity.class}) {
            // setupActivity takes each screen through create, start and resume, so its menu exists
            // before the click.
            Activity activity = Robolectric.setupActivity(screen);
            // clickMenuItem is true only if the screen handled the home item; the simple name
            // shows which screen failed.
            assertTrue(screen.getSimpleName(), shadowOf(activity).clickMenuItem(android.R.id.home));
            // getParentActivityIntent reads the parent declared for the activity in the manifest.
            assertEquals(MainActivity.class.getName(),
                    NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
        }
    }
}
