package com.mitedor.stickerWhatsApp;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a pack's tray and sticker files from its assets folder into the app's files folder, under
 * the pack's identifier.
 */
public class StickerPackImporter {

    public static void importStickerPack(Context context, StickerPack pack) throws IOException {
        getFile(context, pack, "").mkdirs();
        importFile(context, pack, pack.getTrayImageFile());
        for (String sticker : pack.getStickers()) {
            importFile(context, pack, sticker);
        }
    }

    /** Where the importer puts the named file of a pack. */
    public static File getFile(Context context, StickerPack pack, String fileName) {
        return new File(new File(context.getFilesDir(), pack.getIdentifier()), fileName);
    }

    private static void importFile(Context context, StickerPack pack, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(pack.getIdentifier() + "/" + fileName);
             OutputStream out = new FileOutputStream(getFile(context, pack, fileName))) {
            copy(in, out);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
