/*
 * Supplies one ViewPager page per sticker, inflating card_view_pager_sticker and loading each
 * sticker's image with Picasso scaled to its view. The inflated page view is itself the key
 * returned by instantiateItem; destroyItem removes that view and isViewFromObject matches it by
 * identity.
 */
package com.mitedor.stickerWhatsApp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitedor.stickerWhatsApp.R;
import com.mitedor.stickerWhatsApp.model.StickerItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<StickerItem> stickers;

    public StickerPagerAdapter(Context context,ArrayList<StickerItem> stickers) {
        this.context = context;
        this.stickers = stickers;

        // The inflater is fetched once from the context and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.card_view_pager_sticker, container, false);
        ImageView imageView = v.findViewById(R.id.id_sticker_banner_image);
        // fit() waits until the ImageView has been measured and resizes the image to its bounds.
        Picasso.get().load(stickers.get(position).getImage()).fit().into(imageView);
        container.addView(v);
        return  v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The casts here and in isViewFromObject assume the layout's root is a RelativeLayout; any
        // other root type throws ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) object;
        container.removeView(relativeLayout);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        RelativeLayout relativeLayout = (RelativeLayout) object;
        return view == relativeLayout;
    }
}
