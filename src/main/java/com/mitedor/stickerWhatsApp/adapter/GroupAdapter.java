/*
 * Binds group cards for every group in the list, each showing a Picasso-loaded image, a heading, a
 * description and a background parsed from the group's colour string. On tap it hands only the
 * group's id, not the group object, to the listener's showCategoryDetail.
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
import com.mitedor.stickerWhatsApp.listener.GroupListener;
import com.mitedor.stickerWhatsApp.model.CategoryGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter{

    private ArrayList<CategoryGroup> groups;
    private GroupListener listener;

    public GroupAdapter(ArrayList<CategoryGroup> groups, GroupListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateGroup(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupViewHolder)holder,position);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView heading;
        TextView description;
        ImageView image;
        RelativeLayout container;

        public GroupViewHolder(View v) {
            super(v);
            // Registering the click before the view lookups is fine, because onClick runs only
            // after construction and reads the position at that time.
            v.setOnClickListener(this);
            description = v.findViewById(R.id.id_card_group_description);
            heading = v.findViewById(R.id.id_card_group_heading);
            image = v.findViewById(R.id.id_card_group_image);
            container = v.findViewById(R.id.id_card_group_layout);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The group's own id is passed rather than its list position, so the receiver
            // identifies the group by id; the position here only selects which group to read.
            listener.showCategoryDetail(groups.get(position).getId());
        }
    }

    public void bindGroup(GroupViewHolder viewHolder,int position) {
        CategoryGroup group = groups.get(position);
        Picasso.get().load(group.getImage()).into(viewHolder.image);
        viewHolder.heading.setText(group.getHeading());
        viewHolder.description.setText(group.getDescription());
        // parseColor throws IllegalArgumentException if the colour string is not in a form it
        // accepts, such as "#RRGGBB".
        viewHolder.container.setBackgroundColor(Color.parseColor(group.getColor()));
    }

    public GroupViewHolder inflateGroup(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_group,
                parent,false);
        return new GroupViewHolder(v);
    }
}
