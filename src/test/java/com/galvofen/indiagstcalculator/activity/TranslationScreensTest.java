/*
 * Robolectric tests of the history, favourites and translate screens against the FavoritesStore
 * table they share. setUp opens a store on the test application. Rows are seeded with setFavorite
 * before a screen is created, and the table is counted afterwards. translate starts
 * TranslateActivity with the extras a list row passes on: both texts, both language tags and the
 * Fav flag. click runs the main looper so each tap's effects are visible.
 */
package com.galvofen.indiagstcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.galvofen.indiagstcalculator.FavoritesStore;
import com.galvofen.indiagstcalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslationScreensTest {
    private FavoritesStore store;

    @Before
    public void setUp() {
        store = new FavoritesStore(RuntimeEnvironment.getApplication());
        // open must come before any query or write, because it is the only place the store's
        // database field is set.
        store.open();
    }

    private ListView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    private TranslateActivity translate(String text2, String fav) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class)
                .putExtra("strLang1", "Hello").putExtra("strLang2", text2)
                .putExtra("tagLang1", "en").putExtra("tagLang2", "fr").putExtra("Fav", fav);
        // buildActivity is used because it takes an intent, which setupActivity does not, and the
        // screen reads its texts from the extras.
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row 0's delete icon and answers the dialog with the given button. */
    private void deleteFirstRow(Activity activity, int button) {
        ListView list = list(activity);
        // Row 0's view is built from the adapter and its delete icon tapped, which opens a
        // confirmation dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        // BUTTON_POSITIVE confirms the delete and BUTTON_NEGATIVE cancels it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpensTranslateWithRow(Activity activity, String strLang1, String fav) {
        // Tapping row 0 must start TranslateActivity with that row's text, target tag and Fav
        // flag.
        list(activity).performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(strLang1, started.getStringExtra("strLang1"));
        assertEquals("fr", started.getStringExtra("tagLang2"));
        assertEquals(fav, started.getStringExtra("Fav"));
        // ID travels as a string. AUTOINCREMENT ids start at 1, which is why the check is > 0.
        assertTrue(Integer.parseInt(started.getStringExtra("ID")) > 0);
    }

    @Test
    public void historyShowsTheEmptyTextWhenThereAreNoRows() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        // With no rows, the tvHistory message is shown and the adapter is empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvHistory).getVisibility());
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void historyListsEveryRowAndATapOpensTheTranslateScreen() {
        // setFavorite inserts each pair because no row matches yet. History lists both rows
        // whatever their fav value.
        store.setFavorite("Hello", "Bonjour", "en", "fr", "0");
        store.setFavorite("Thanks", "Merci", "en", "fr", "1");
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.tvHistory).getVisibility());
        assertEquals(2, list(activity).getAdapter().getCount());
        // Row 0 is expected to be the first pair stored.
        assertOpensTranslateWithRow(activity, "Hello", "0");
    }

    @Test
    public void historyDeleteRemovesTheRowOnYesAndKeepsItOnNo() {
        store.setFavorite("Hello", "Bonjour", "en", "fr", "0");
        store.setFavorite("Thanks", "Merci", "en", "fr", "0");
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        // Cancelling keeps both rows; confirming then removes row 0 and toasts.
        deleteFirstRow(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list(activity).getAdapter().getCount());
        deleteFirstRow(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("Remove successfully", ShadowToast.getTextOfLatestToast());
        list(activity).performItemClick(null, 0, 0);
        // After Hello is deleted, the Thanks row has moved up to position 0.
        assertEquals("Thanks", shadowOf(activity).getNextStartedActivity().getStringExtra("strLang1"));
    }

    @Test
    public void favouritesSayWhenThereAreNone() {
        // A pair stored with fav "0" is not a favourite, so the favourites screen shows its empty
        // message.
        store.setFavorite("Hello", "Bonjour", "en", "fr", "0");
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        TextView empty = activity.findViewById(R.id.tvHistory);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Favorite Data Found", empty.getText().toString());
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void favouritesListOnlyFavouriteRowsWithTapAndDelete() {
        // Two of the three pairs have fav "1". Only those two are listed, with Thanks first.
        store.setFavorite("Hello", "Bonjour", "en", "fr", "0");
        store.setFavorite("Thanks", "Merci", "en", "fr", "1");
        store.setFavorite("Yes", "Oui", "en", "fr", "1");
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        assertEquals(2, list(activity).getAdapter().getCount());
        assertOpensTranslateWithRow(activity, "Thanks", "1");
        deleteFirstRow(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list(activity).getAdapter().getCount());
        deleteFirstRow(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list(activity).getAdapter().getCount());
        // Deleting from favourites removes the whole row, not just the flag: three stored rows
        // become two.
        Cursor all = store.queryAll();
        assertEquals(2, all.getCount());
        all.close();
    }

    @Test
    public void translateShowsBothTextsAndTheLanguagesInThemselves() {
        TranslateActivity activity = translate("Bonjour", "0");
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.tvOutput)).getText().toString());
        assertEquals("Bonjour", ((TextView) activity.findViewById(R.id.tvOutputResult)).getText().toString());
        // The title names both languages from their tags, each in its own language: en gives
        // English and fr gives français.
        assertEquals("English - français", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theFavouriteButtonAddsThePairAndRemovesAFavourite() {
        // With Fav "0", the button makes the pair a favourite, so a new favourites screen lists
        // one row.
        click(translate("Bonjour", "0"), R.id.btnAddToFavoritesTra);
        assertEquals("Successfully added to favorite", ShadowToast.getTextOfLatestToast());
        FavoriteActivity favorites = Robolectric.setupActivity(FavoriteActivity.class);
        assertEquals(1, list(favorites).getAdapter().getCount());

        // With Fav "1", the same pair is unmarked. It leaves favourites but history still holds
        // exactly one row, so the existing row was updated rather than a second one added.
        click(translate("Bonjour", "1"), R.id.btnAddToFavoritesTra);
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());
        favorites = Robolectric.setupActivity(FavoriteActivity.class);
        assertEquals(0, list(favorites).getAdapter().getCount());
        assertEquals(1, Robolectric.setupActivity(HistoryActivity.class).<ListView>findViewById(R.id.list).getAdapter().getCount());
    }

    @Test
    public void theFavouriteButtonStoresNothingWithoutASecondText() {
        // An empty second text stores nothing and shows no toast.
        click(translate("", "0"), R.id.btnAddToFavoritesTra);
        Cursor all = store.queryAll();
        assertEquals(0, all.getCount());
        all.close();
        // getTextOfLatestToast returns null when no toast has been shown in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareAndSpeakUseTheirOwnText() {
        TranslateActivity activity = translate("Bonjour", "0");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // copy takes the source text and btnCopyTra the translation; each tap replaces the
        // clipboard's primary clip.
        click(activity, R.id.copy);
        assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(activity, R.id.btnCopyTra);
        assertEquals("Bonjour", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(activity, R.id.btnShareTra);
        // Sharing wraps a send intent in a chooser, and only the translation is shared.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bonjour", shared.getStringExtra(Intent.EXTRA_TEXT));

        // en and fr are registered as available languages on the speech shadow before either speak
        // button is tapped.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fr"));
        click(activity, R.id.btnToSpeachTra1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // After each speak tap, the latest engine is fetched and told its init succeeded. It then
        // speaks that button's text in the locale of that text's tag.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hello", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("en"), shadowOf(tts).getCurrentLanguage());
        click(activity, R.id.btnToSpeachTra2);
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Bonjour", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("fr"), shadowOf(tts).getCurrentLanguage());
    }
}
