/*
 * Shows users in a RecyclerView with name, phone, address and an avatar loaded by Glide from the
 * shared image base URL. Each holder finds its views once, and binding only copies fields from the
 * list; no click handling is set. The list is read in place, so the owning MyUser activity must
 * notify the adapter after changing it.
 */
package com.galnolin.topup.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.model.Users;
import com.galnolin.topup.screens.MyUser;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter {

    /**
     * Raw list; elements are cast to Users when bound, so other types throw ClassCastException.
     */
    public final ArrayList users;


    public final MyUser activity;


    public UserAdapter(MyUser activity, ArrayList users) {
        this.activity = activity;
        this.users = users;
    }


    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the stored activity, and leaves attaching
        // to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558594, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ViewHolder viewHolder = (ViewHolder) holder;

        Users item = (Users) users.get(position);


        viewHolder.nameView.setText(item.name);
        // A plus sign is prefixed with no other formatting: phone "123" shows "+123".
        viewHolder.phoneView.setText("+" + item.phone);
        viewHolder.addressView.setText(item.address);


        // Loading through the activity ties requests to its lifecycle; dontAnimate skips the fade,
        // so a recycled row switches avatars at once.
        Glide.with(activity)
                .load(DashboardFragment.imageBaseUrl + "/" + item.image)
                .dontAnimate()
                .into(viewHolder.avatarView);


    }

    /**
     * Caches the avatar and three text views so each bind only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView phoneView;
        public final TextView addressView;

        public final ImageView avatarView;


        public ViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.nameView);


            phoneView = itemView.findViewById(R.id.phoneView);


            addressView = itemView.findViewById(R.id.addressView);


        }
    }


}
