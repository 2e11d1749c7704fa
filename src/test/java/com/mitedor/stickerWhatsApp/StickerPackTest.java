/*
 * Robolectric tests of the pack path from contents.json to the details screen. The main screen's
 * load must copy twelve packs into the files folder. A tapped category must open a details screen
 * that shows its pack. Broken or empty pack data, or a missing sticker file, must leave the
 * category list without an adapter and show an error text. The broken assets come from
 * BrokenAssetsActivity, whose getAssets returns a Mockito mock of the real AssetManager.
 */
package com.mitedor.stickerWhatsApp;

import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitedor.stickerWhatsApp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {

    /** The main screen, reading its assets from {@link #assets}. */
    public static class BrokenAssetsActivity extends MainActivity {
        /**
         * Static because Robolectric creates the activity itself, so each case sets this field
         * before starting the screen.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Test
    public void loadImportsTwelvePacksIntoTheFilesFolder() throws Exception {
        MainActivity activity = Host.startAndLoad(MainActivity.class, null);
        activity.findViewById(R.id.id_main_publisher_more_button).performClick();
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.id_category_full_detail)).getAdapter().getItemCount());
        File[] packs = activity.getFilesDir().listFiles();
        assertEquals(12, packs.length);
        for (File pack : packs) {
            // Each pack folder must hold four non-empty files. The folder name is the assertion
            // message, so a failure names the pack.
            assertEquals(pack.getName(), 4, pack.listFiles(file -> file.length() > 0).length);
        }
    }

    @Test
    public void packOpenedFromACategoryShowsItsNamePublisherAndStickers() throws Exception {
        MainActivity main = Host.startAndLoad(MainActivity.class, null);
        ((RecyclerView) main.findViewById(R.id.id_cat_recycler_view)).getChildAt(3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        // The intent that the main screen started is used to launch the details screen directly,
        // as the system would.
        final StickerPackDetailsActivity details = Host.start(StickerPackDetailsActivity.class, intent);
        assertEquals("Marvel", details.getSupportActionBar().getTitle());
        assertEquals("Sticker WhatsApp", ((TextView) details.findViewById(R.id.id_pack_publisher)).getText().toString());
        final LinearLayout stickers = (LinearLayout) details.findViewById(R.id.id_pack_sticker_list);
        assertEquals(3, stickers.getChildCount());
        // Picasso decodes on background threads, so the test waits until the tray and the last
        // sticker have drawables.
        Host.waitUntil(() -> ((ImageView) details.findViewById(R.id.id_pack_tray_image)).getDrawable() != null
                && ((ImageView) stickers.getChildAt(2)).getDrawable() != null);
        assertNotNull(((ImageView) stickers.getChildAt(0)).getDrawable());

        assertTrue(shadowOf(details).clickMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aBrokenOrEmptyPackListOrAMissingStickerEndsInTheErrorText() throws Exception {
        // Each row holds three values. The first is the contents.json text to serve, or null to
        // keep the real file and make one sticker asset fail instead. The second is the expected
        // start of the error text. For null rows the third is the exception message, and the null
        // message case expects the exception's class name in the error.
        String[][] cases = {
                {"", "Could not load the stickers: End of input at character 0 of "},
                {"{\"sticker_packs\": [{\"identifier\": \"dc\"", "Could not load the stickers: Unterminated object at character 38 of "},
                {"{\"sticker_packs\": []}", "Could not load the stickers: could not find any packs"},
                {null, "Could not load the stickers: dc/02.png", "dc/02.png"},
                {null, "Could not load the stickers: java.io.FileNotFoundException", null},
        };
        AssetManager real = RuntimeEnvironment.getApplication().getAssets();
        for (String[] brokenCase : cases) {
            // delegatesTo forwards every call that is not stubbed, such as the other asset opens,
            // to the real asset manager.
            AssetManager assets = mock(AssetManager.class, delegatesTo(real));
            if (brokenCase[0] != null) {
                doReturn(new ByteArrayInputStream(brokenCase[0].getBytes("UTF-8"))).when(assets).open("contents.json");
            } else {
                doThrow(new FileNotFoundException(brokenCase[2])).when(assets).open("dc/02.png");
            }
            BrokenAssetsActivity.assets = assets;
            MainActivity activity = Host.startAndLoad(BrokenAssetsActivity.class, null);
            String error = ((TextView) activity.findViewById(R.id.error_message)).getText().toString();
            // Only the start is compared, because the parser's message continues past the expected
            // prefix.
            assertTrue(error, error.startsWith(brokenCase[1]));
            assertEquals(null, ((RecyclerView) activity.findViewById(R.id.id_cat_recycler_view)).getAdapter());
        }
    }
}
