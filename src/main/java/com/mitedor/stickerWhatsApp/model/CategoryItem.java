/*
 * Read-only record behind one category card: what the card shows, the group name that files it
 * under a CategoryGroup id, and the StickerPack that opens when the card is tapped.
 */
package com.mitedor.stickerWhatsApp.model;

import com.mitedor.stickerWhatsApp.StickerPack;

/**
 * One sticker category: its card's name, group key, drawable, colour and description, and the pack
 * it opens.
 */
public class CategoryItem {

    private String name;
    private String groupName;
    private int image;
    private String color;
    private String description;
    /**
     * Sent as the "sticker_pack" Intent extra when the card opens the details screen.
     */
    private StickerPack stickerPack;

    public CategoryItem(String name, String groupName, int image, String color, String description,
                        StickerPack stickerPack) {
        this.name = name;
        this.groupName = groupName;
        this.image = image;
        this.color = color;
        this.description = description;
        this.stickerPack = stickerPack;
    }

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public StickerPack getStickerPack() {
        return stickerPack;
    }
}
