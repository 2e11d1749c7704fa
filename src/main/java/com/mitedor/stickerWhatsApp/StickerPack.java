/*
 * Holds one pack's identifier, display name, publisher, tray image file name and sticker file
 * names, and flattens them into a Parcel so that an Intent extra can carry the pack between
 * screens. writeToParcel writes the four strings and then the list. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Changing the order on
 * one side without the other would put each value into the wrong field on arrival.
 */
package com.mitedor.stickerWhatsApp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A sticker pack as listed in assets/contents.json; its files stand in the assets folder named by
 * its identifier. Parcelable, so that it travels to the details screen in the Intent.
 */
public class StickerPack implements Parcelable {

    private final String identifier;
    private final String name;
    private final String publisher;
    private final String trayImageFile;
    private final ArrayList<String> stickers;

    StickerPack(String identifier, String name, String publisher, String trayImageFile,
                ArrayList<String> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.stickers = stickers;
    }

    private StickerPack(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.createStringArrayList());
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeStringList(stickers);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public ArrayList<String> getStickers() {
        // Returns the stored list itself, so a caller that changes it changes this pack.
        return stickers;
    }
}
