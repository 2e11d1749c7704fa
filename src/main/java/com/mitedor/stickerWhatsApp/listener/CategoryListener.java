/*
 * Callback that a category list calls with the tapped category.
 */
package com.mitedor.stickerWhatsApp.listener;

import com.mitedor.stickerWhatsApp.model.CategoryItem;

public interface CategoryListener {

    void onPackClick(CategoryItem category);
}
