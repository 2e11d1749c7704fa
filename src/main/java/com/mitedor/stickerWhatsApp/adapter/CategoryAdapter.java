/*
 * Binds category cards into a RecyclerView with one holder type inflated from card_category, each
 * card showing a name, a Picasso-loaded image and a background colour parsed from the item. A tap
 * goes through the holder's click handler to the listener's onPackClick with the item at the
 * tapped position, so binding and clicking both index the same list.
 */
package com.mitedor.stickerWhatsApp.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitedor.stickerWhatsApp.R;
import com.mitedor.stickerWhatsApp.listener.CategoryListener;
import com.mitedor.stickerWhatsApp.model.CategoryItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    private ArrayList<CategoryItem> categories;
    private CategoryListener listener;

    public CategoryAdapter(ArrayList<CategoryItem> categories, CategoryListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five whatever the list holds, so the list needs at least five
        // items or categories.get in bindCategory throws IndexOutOfBoundsException; items past the
        // fifth are never shown.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCategory(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder)holder,position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView image;
        RelativeLayout container;

        public CategoryViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.id_card_sticker_cat_heading);
            image = v.findViewById(R.id.id_card_sticker_cat_image);
            container = v.findViewById(R.id.id_card_sticker_cat);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, not stored at bind time, so a recycled holder
            // reports the item it currently shows.
            int position = getAdapterPosition();
            listener.onPackClick(categories.get(position));
        }
    }

    public void bindCategory(CategoryViewHolder viewHolder,int position) {
        CategoryItem categoryItem = categories.get(position);
        viewHolder.title.setText(categoryItem.getName());
        // parseColor accepts forms such as "#RRGGBB"; a string it cannot parse throws
        // IllegalArgumentException while the card is bound.
        viewHolder.container.setBackgroundColor(Color.parseColor(categoryItem.getColor()));
        Picasso.get().load(categoryItem.getImage()).into(viewHolder.image);
    }

    public CategoryViewHolder inflateCategory(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category, parent,false);
        return new CategoryViewHolder(v);
    }
}
