/*
 * Binds full description cards (image, name, description and background colour) for every item in
 * the list, and forwards a tap to the listener's onPackClick with the tapped item. getImage() is
 * passed both to Picasso and to BitmapFactory.decodeResource, so here it acts as a drawable
 * resource id. Each bind also decodes that bitmap and starts Palette generation, with the
 * constructor's Context supplying the resources for the decode.
 */
package com.mitedor.stickerWhatsApp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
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

public class CategoryDescriptionAdapter extends RecyclerView.Adapter {

    private ArrayList<CategoryItem> categories;
    /**
     * Used only for getResources() in bindDescription's bitmap decode.
     */
    private Context context;
    private CategoryListener listener;

    public CategoryDescriptionAdapter(ArrayList<CategoryItem> categories,Context context,
                                      CategoryListener listener) {
        this.categories = categories;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so every category gets a card.
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateDescription(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDescription((DescriptionViewHolder) holder,position);
    }

    public class DescriptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView description;
        ImageView image;
        RelativeLayout container;

        public DescriptionViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.id_category_full_image);
            name = v.findViewById(R.id.id_main_name);
            description = v.findViewById(R.id.id_category_full_description);
            container = v.findViewById(R.id.id_category_full_card_layout);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is looked up when tapped, so the item passed on matches the card
            // currently shown.
            int position = getAdapterPosition();
            listener.onPackClick(categories.get(position));
        }
    }

    public void bindDescription(DescriptionViewHolder viewHolder,int position) {
        CategoryItem categoryItem = categories.get(position);
        Picasso.get().load(categoryItem.getImage()).into(viewHolder.image);
        viewHolder.name.setText(categoryItem.getName());
        viewHolder.description.setText(categoryItem.getDescription());
        // The bitmap is decoded on the calling thread at every bind, while generate with a
        // listener computes the palette in the background and reports through onGenerated.
        Palette.from(BitmapFactory.decodeResource(context.getResources(),
                categoryItem.getImage()))
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // The extracted colours are read but not applied
                        palette.getVibrantColor(0);
                        palette.getDarkVibrantColor(0);
                        palette.getLightVibrantColor(0);
                        palette.getMutedColor(0);
                        palette.getDarkMutedColor(0);
                        palette.getLightMutedColor(0);
                    }
                });
        // The background comes from the item's own colour string, not from the palette; parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        viewHolder.container.setBackgroundColor(Color.parseColor(categoryItem.getColor()));    }

    public DescriptionViewHolder inflateDescription(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_full_cat_description, parent,false);
        return new DescriptionViewHolder(v);
    }
}
