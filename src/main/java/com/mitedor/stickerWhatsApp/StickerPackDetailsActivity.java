/*
 * Builds the detail screen for the pack carried in the launching Intent's "sticker_pack" extra.
 * The title goes in the action bar and the publisher in a text view. Picasso loads each image from
 * the path that StickerPackImporter.getFile gives, so the images only show once the importer has
 * copied the files there. The up arrow appears only when the caller passes "show_up_button" as
 * true, and tapping it finishes the screen.
 */
package com.mitedor.stickerWhatsApp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one pack: its name in the action bar, its publisher, tray image and sticker images, read
 * from the files that StickerPackImporter wrote.
 */
public class StickerPackDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);

        StickerPack stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
            getSupportActionBar().setTitle(stickerPack.getName());
        }

        ((TextView) findViewById(R.id.id_pack_publisher)).setText(stickerPack.getPublisher());
        Picasso.get().load(StickerPackImporter.getFile(this, stickerPack, stickerPack.getTrayImageFile()))
                .into((ImageView) findViewById(R.id.id_pack_tray_image));

        LinearLayout stickerList = findViewById(R.id.id_pack_sticker_list);
        // One ImageView is added per sticker name, in list order, before its image loads, and
        // Picasso fills each view asynchronously.
        for (String sticker : stickerPack.getStickers()) {
            ImageView image = new ImageView(this);
            stickerList.addView(image);
            Picasso.get().load(StickerPackImporter.getFile(this, stickerPack, sticker)).into(image);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
