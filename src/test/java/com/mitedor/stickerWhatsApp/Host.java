package com.mitedor.stickerWhatsApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Plays the host: what a device does before and around the app's activities here. */
final class Host {

    /** A device creates the manifest's providers before the first activity; Robolectric does not. */
    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        layout(activity);
        return activity;
    }

    /** Starts the screen and waits until its pack load ends, as the "Loading Stickers..." dialog closes. */
    static <T extends Activity> T startAndLoad(Class<T> activityClass, Intent intent) throws Exception {
        T activity = start(activityClass, intent);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        layout(activity);
        return activity;
    }

    /** Lays the screen out at a phone's size, as a device's window does. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** AsyncTask, Picasso, Palette and the timer run on real threads: let the main thread run until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
