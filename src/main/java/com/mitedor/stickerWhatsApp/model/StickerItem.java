package com.mitedor.stickerWhatsApp.model;

/**
 * One page of the banner pager: its name and drawable.
 */
public class StickerItem {

    private String name;
    private int image;

    public StickerItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
