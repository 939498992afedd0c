/*
 * Robolectric tests of FeedbackActivity's submit button. Text that is blank after trimming, or too
 * short, gets its own toast and starts nothing. A longer suggestion starts a chooser that wraps an
 * email send intent. submit sets up a fresh activity, types the text into the suggestion field and
 * taps submit.
 */
package com.galvofen.indiagstcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galvofen.indiagstcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity submit(String suggestion) {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.<EditText>findViewById(R.id.activity_feedback_edittext_suggestion).setText(suggestion);
        activity.findViewById(R.id.activity_feedback_btn_submit).performClick();
        return activity;
    }

    @Test
    public void aBlankOrShortSuggestionIsRefusedWithItsToast() {
        FeedbackActivity activity = submit("   ");
        assertEquals(activity.getString(R.string.feedback_activity_toast_enter_suggestion), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // "Too short." is ten characters; the test only shows that this length is refused.
        activity = submit("Too short.");
        assertEquals(activity.getString(R.string.feedback_activity_toast_suggestion_too_short), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLongerSuggestionIsMailedThroughAChooser() {
        // The surrounding spaces are expected to be trimmed. The body starts with the bare
        // sentence and a newline, so more text may follow it.
        FeedbackActivity activity = submit("  Please add a GST slab for 28%.  ");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT, and the subject starts with
        // the app's name.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please add a GST slab for 28%.\n"));
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.app_name)));
    }
}
