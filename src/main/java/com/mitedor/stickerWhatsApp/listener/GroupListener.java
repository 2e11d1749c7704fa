/*
 * Callback that takes the key of the tapped category group.
 */
package com.mitedor.stickerWhatsApp.listener;

public interface GroupListener {

    void showCategoryDetail(String categoryGroup);
}
