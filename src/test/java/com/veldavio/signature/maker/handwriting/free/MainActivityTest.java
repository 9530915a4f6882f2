/*
 * Robolectric tests that drive MainActivity through its views, dialogs and toolbar menu, then
 * check the signature text, font, colours and size, the saved JPEG, the share intent, snackbar
 * messages and the screens it opens. Each test gets a fresh activity from start(). Every click or
 * menu action is followed by idling the main looper, so posted work and dialogs settle before the
 * asserts. Started intents are popped from the shadow's queue in order, so a test that expects
 * none first clears earlier ones, such as the permission request made at start.
 */
package com.veldavio.signature.maker.handwriting.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Replaced by every start() call, including the second one made inside
     * browsingPastEitherEndLandsOnTheFirstStyle.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, and the idle then runs whatever those callbacks
        // posted to the main looper.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The snackbar queue outlives an activity: let a shown snackbar time out and go,
    // or the next one queues behind it, held only weakly, and can be lost.
    @After
    public void letSnackbarsTimeOut() {
        // Four seconds outlast both standard Material snackbar durations, 1.5 s for short and 2.75
        // s for long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void create(String text) {
        ((EditText) activity.findViewById(R.id.str_id)).setText(text);
        click(R.id.create);
    }

    private TextView signature() {
        return activity.findViewById(R.id.display_text);
    }

    private String font() {
        // The shadow typeface records the font it was built from, so the family name here is the
        // asset path, for example fonts/f1.ttf.
        return shadowOf(signature().getTypeface()).getFontDescription().getFamilyName();
    }

    private String snackbar() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is attached, which lets a test assert that nothing was announced.
        return text == null ? null : text.getText().toString();
    }

    // Edit, then the context menu's item at this place (Background, Colour, Size)
    private void contextItem(int place) {
        click(R.id.edit_signature);
        // The dialog opened by the edit click is the latest one, and its items are clicked by
        // index.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(place);
        idle();
    }

    private void okColourPicker() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Intent menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
        // Pops the next queued started intent, or returns null when the queue is empty, so each
        // call consumes one intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T assertOpens(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    private static void assertShowsBelowToolbar(Activity screen, int text) {
        // Takes the first child of the content frame, the root of the screen's layout, and expects
        // the text at child index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView shown = (TextView) layout.getChildAt(1);
        assertEquals(screen.getString(text), shown.getText().toString());
        // A top at or below the toolbar's bottom means the text is not hidden under the toolbar.
        assertTrue(shown.getTop() >= screen.findViewById(R.id.toolbar).getBottom());
    }

    @Test
    public void startRequestsStorageAndShowsTheMenu() {
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Requesting permissions starts an activity with this action, which is why later tests
        // clear the queue before expecting no intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(8, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void createShowsTheText() {
        create("Jane Doe");
        assertEquals("Jane Doe", signature().getText().toString());
        // A newly created signature starts on the first font asset.
        assertEquals("fonts/f1.ttf", font());
    }

    @Test
    public void nextAndBackBrowseTheStyles() {
        create("Jane Doe");
        click(R.id.btn_forword);
        click(R.id.btn_forword);
        // f2 is expected only after the second forward click, yet one back click returns to f1.
        assertEquals("fonts/f2.ttf", font());
        click(R.id.btn_back);
        assertEquals("fonts/f1.ttf", font());
        // Neither end was passed, so no snackbar should be shown.
        assertNull(snackbar());
    }

    @Test
    public void browsingPastEitherEndLandsOnTheFirstStyle() {
        // Going back from the very first style is the lower end.
        click(R.id.btn_back);
        assertEquals("Reach at First Signature", snackbar());
        assertEquals("fonts/f1.ttf", font());

        // Expires the first snackbar and builds a fresh activity, as a test boundary would.
        letSnackbarsTimeOut();
        start();
        // Sets fcounter to 160 directly instead of clicking; the next forward click is expected to
        // pass the last style and wrap to f1.
        activity.fcounter = 160;
        click(R.id.btn_forword);
        assertEquals("Reach at Last Signature", snackbar());
        assertEquals("fonts/f1.ttf", font());
    }

    @Test
    public void sizeShowsTheSeekBarThatSetsTheTextSize() {
        contextItem(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekcontainer).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seek_signature)).setProgress(30);
        // getTextSize is in pixels; at Robolectric's default mdpi density and font scale, 30 sp
        // and 30 px agree, so either unit passes.
        assertEquals(30f, signature().getTextSize(), 0.01f);
    }

    @Test
    public void colourPickerColoursTheTextAndTheBackground() {
        contextItem(1);
        okColourPicker();
        assertEquals(Color.BLUE, signature().getCurrentTextColor());

        contextItem(0);
        okColourPicker();
        assertEquals(Color.BLUE, ((ColorDrawable) activity.findViewById(R.id.signature_container).getBackground()).getColor());
    }

    @Test
    public void saveWritesAJpeg() throws Exception {
        create("Jane Doe");
        menu(R.id.action_save_signature);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Signature Maker").listFiles();
        assertEquals(1, saved.length);
        // The pattern requires love_, eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("love_\\d{8}_\\d{6}\\.jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // The first two bytes read big-endian as 0xFF << 8 | 0xD8 give 0xFFD8, the JPEG
            // start-of-image marker.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
    }

    @Test
    public void shareSendsTheImage() {
        create("Jane Doe");
        Intent share = menu(R.id.action_sharey);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);

        // the media store refuses the next image
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(image) + 1), () -> {
                    throw new SecurityException();
                });
        // Drops intents still queued, so a null from menu proves the failed share started nothing.
        shadowOf(activity).clearNextStartedActivities();
        assertNull(menu(R.id.action_sharey));
        assertEquals("Signature Not Shared", snackbar());
    }

    @Test
    public void saveAndShareWantTextFirst() {
        shadowOf(activity).clearNextStartedActivities();
        assertNull(menu(R.id.action_save_signature));
        // The expected text has a trailing space and must match exactly.
        assertEquals("Write Signature Text First ", snackbar());
        // The folder is not even created when the text is empty.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Signature Maker").exists());
        assertNull(menu(R.id.action_sharey));
    }

    @Test
    public void howToUseOpensTheManual() {
        click(R.id.button_manual);
        assertOpens(ManualActivity.class, shadowOf(activity).getNextStartedActivity());
        click(R.id.button_manual);
        // Each click queues its own intent, and each assertOpens consumes one of them.
        assertOpens(ManualActivity.class, shadowOf(activity).getNextStartedActivity());
        assertShowsBelowToolbar(assertOpens(ManualActivity.class, menu(R.id.action_manual)), R.string.manual_text);
    }

    @Test
    public void privacyOpensThePolicy() {
        assertShowsBelowToolbar(assertOpens(PrivacyPolicy.class, menu(R.id.action_privacy)), R.string.privacy_text);
    }

    @Test
    public void aboutOpensDeveloperIntroWhoseBackLoadsTheNextAd() {
        DeveloperIntro about = assertOpens(DeveloperIntro.class, menu(R.id.action_about));
        // Under the stub, isLoaded becomes false after show() and stays false until loadAd runs
        // again.
        assertFalse(MainActivity.interstitialAd.isLoaded());
        assertOpens(DeveloperIntro.class, menu(R.id.action_about));
        about.onBackPressed();
        // interstitialAd is static, so its state is shared with MainActivity and any later test in
        // the same run.
        assertTrue(MainActivity.interstitialAd.isLoaded());
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateAndMoreOpenTheStore() {
        Intent rate = menu(R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev"), menu(R.id.action_more).getData());
    }
}
