/*
 * Checks that the launch screen, once created and shown, carries the app's name as its toolbar
 * title.
 */
package com.galvofen.indiagstcalculator;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheAppNameInItsToolbar() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title is compared as a string because getTitle returns a CharSequence.
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
    }
}
