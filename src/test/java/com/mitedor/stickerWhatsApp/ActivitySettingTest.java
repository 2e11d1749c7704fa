/*
 * Robolectric tests of the settings screen. They cover the coin counter, which mirrors the int
 * stored under "share_preference_coin"; the coin dialog, where only the video button adds a coin;
 * the link cards, each of which must start a VIEW intent with its exact URI; and the up and back
 * exits. Each test starts its own activity through Host.start, and Robolectric resets preferences
 * and toasts between tests, so every test begins at zero coins.
 */
package com.mitedor.stickerWhatsApp;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.mitedor.stickerWhatsApp.activity.ActivitySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    /**
     * Reads the count straight from preferences, defaulting to 0, so tests check that the screen
     * saved the coin and did not only display it.
     */
    private static int storedCoins() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("share_preference_sticker_whats_app", Context.MODE_PRIVATE).getInt("share_preference_coin", 0);
    }

    private static String counter(ActivitySetting activity) {
        return ((TextView) activity.findViewById(R.id.id_setting_coin_counter)).getText().toString();
    }

    /** Opens the coin dialog and taps one of its buttons; gives the dialog. */
    private static Dialog tapInCoinDialog(ActivitySetting activity, int buttonId) {
        activity.findViewById(R.id.id_setting_card_coin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        // Idles the main looper so that work the click posts has run, and the counter, preferences
        // and toast are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void counterShowsTheStoredCoins() {
        assertEquals("0", counter(Host.start(ActivitySetting.class, null)));
        RuntimeEnvironment.getApplication().getSharedPreferences("share_preference_sticker_whats_app", Context.MODE_PRIVATE)
                .edit().putInt("share_preference_coin", 4).commit();
        // The value is written before a fresh activity starts, so this checks reading at creation.
        // commit, unlike apply, finishes the write before returning.
        assertEquals("4", counter(Host.start(ActivitySetting.class, null)));
    }

    @Test
    public void videoAddsOneStoredCoinAndSaysSo() {
        ActivitySetting activity = Host.start(ActivitySetting.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = tapInCoinDialog(activity, R.id.id_dialog_button_video);
        assertFalse(dialog.isShowing());
        assertEquals("1", counter(activity));
        assertEquals(1, storedCoins());
        assertEquals("Coin Added", ShadowToast.getTextOfLatestToast());
        // a second video, from the dialog opened again
        tapInCoinDialog(activity, R.id.id_dialog_button_video);
        // The count goes from the stored 1 to 2, so each video adds one rather than setting a
        // fixed value.
        assertEquals("2", counter(activity));
        assertEquals(2, storedCoins());
    }

    @Test
    public void buyAndCloseOnlyCloseTheCoinDialog() {
        ActivitySetting activity = Host.start(ActivitySetting.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        for (int button : new int[]{R.id.id_dialog_button_buy, R.id.id_dialog_button_close}) {
            assertFalse(tapInCoinDialog(activity, button).isShowing());
        }
        // The counter staying at 0, the absence of a toast and the absence of a started activity
        // together show that neither button grants a coin or opens anything.
        assertEquals("0", counter(activity));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkCardsStartTheirIntents() {
        ActivitySetting activity = Host.start(ActivitySetting.class, null);
        ShadowActivity shadow = shadowOf(activity);
        String store = "https://play.google.com/store/apps/";
        Object[][] cards = {
                {R.id.id_setting_card_rating, "market://details?id=com.mitedor.stickerWhatsApp"},
                {R.id.id_setting_card_more_apps, "market://developer?id=Example%20Developer&hl=en"},
                {R.id.id_setting_card_facebook, "https://www.facebook.com/example-page/"},
                {R.id.id_setting_card_twitter, "https://twitter.com/example_app"},
                {R.id.id_setting_card_googlep, "https://plus.google.com/u/0/000000000000000000000"},
                {R.id.id_setting_card_about_us, "https://about.example/"},
                {R.id.id_setting_card_suggestion, "mailto:support@mail.example"},
        };
        // getNextStartedActivity also removes the intent from the queue, so each card's check sees
        // only its own intent.
        for (Object[] card : cards) {
            activity.findViewById((Integer) card[0]).performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(card[1], intent.getDataString());
        }

        activity.findViewById(R.id.id_setting_card_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share card wraps its send intent in a chooser, so the text is read from the
        // chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store + "details?id=com.mitedor.stickerWhatsApp"));

        // with no store app, the store links open on the web
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, a started intent must resolve to a registered activity. Only
        // the web details URI is registered, so the rating card's store URI cannot resolve and the
        // screen must fall back to the web address.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(store + "details?id=com.mitedor.stickerWhatsApp")), new ResolveInfo());
        activity.findViewById(R.id.id_setting_card_rating).performClick();
        assertEquals(store + "details?id=com.mitedor.stickerWhatsApp", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void upAndBackFinishSlidingRight() {
        // Runs the same checks for the up arrow and for the back key, each on a new activity.
        for (boolean up : new boolean[]{true, false}) {
            ActivitySetting activity = Host.start(ActivitySetting.class, null);
            if (up) {
                assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            } else {
                activity.onBackPressed();
            }
            assertTrue(activity.isFinishing());
            assertEquals(R.anim.slide_right_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
