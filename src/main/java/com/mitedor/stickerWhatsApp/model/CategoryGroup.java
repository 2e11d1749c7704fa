/*
 * Read-only data for one category group card: its heading, description, colour string, drawable
 * resource id, and the id that categories use as their group name.
 */
package com.mitedor.stickerWhatsApp.model;

/**
 * A group of categories; its id is the group key that the categories carry.
 */
public class CategoryGroup {

    private String heading;
    private String description;
    private String color;
    private int image;
    /**
     * Equal to the group name carried by each category that belongs to this group.
     */
    private String id;

    public CategoryGroup(String heading, String description, String color, int image, String id) {
        this.heading = heading;
        this.description = description;
        this.color = color;
        this.image = image;
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}
