/*
 * Parses contents.json from the assets into StickerPack objects, keeping the order of the
 * "sticker_packs" array. readAsset copies the whole asset into memory with the importer's copy
 * loop and decodes it as UTF-8 before any JSON parsing. A missing key, a wrong type or malformed
 * text surfaces as a JSONException from the org.json getters, and an absent asset surfaces as an
 * IOException.
 */
package com.mitedor.stickerWhatsApp;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the bundled packs from assets/contents.json, in file order.
 */
public class StickerPackLoader {

    public static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IOException, JSONException {
        JSONArray packs = new JSONObject(readAsset(context, "contents.json")).getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            JSONArray files = pack.getJSONArray("stickers");
            ArrayList<String> stickers = new ArrayList<>();
            for (int j = 0; j < files.length(); j++) {
                // An empty "stickers" array leaves the list empty rather than failing.
                stickers.add(files.getString(j));
            }
            stickerPacks.add(new StickerPack(pack.getString("identifier"), pack.getString("name"),
                    pack.getString("publisher"), pack.getString("tray_image_file"), stickers));
        }
        return stickerPacks;
    }

    private static String readAsset(Context context, String fileName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            StickerPackImporter.copy(in, out);
        }
        // Decoding only after the full copy keeps a multi-byte character from being split across
        // buffer reads.
        return out.toString("UTF-8");
    }
}
