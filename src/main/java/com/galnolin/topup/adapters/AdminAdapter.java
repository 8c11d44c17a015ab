/*
 * Lists Users by name in a RecyclerView for a ChatActivity, inflating an admin_card row for each.
 * A tap forwards the row position and the tapped view to activity.select. The list is held by
 * reference, so changes made to it appear only after the adapter is notified.
 */
package com.galnolin.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnolin.topup.R;
import com.galnolin.topup.model.Users;
import com.galnolin.topup.screens.ChatActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdminAdapter extends RecyclerView.Adapter<AdminAdapter.ViewHolder> {

    public final ChatActivity activity;
    public final ArrayList<Users> users;

    public AdminAdapter(ChatActivity activity, ArrayList<Users> users) {
        this.activity = activity;
        this.users = users;
    }

    @NonNull
    @Override
    public final AdminAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.admin_card, parent, false);
        return new AdminAdapter.ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(AdminAdapter.ViewHolder holder, int position) {

        holder.nameText.setText(users.get(position).name);
        // The position is captured at bind time. If items are inserted or removed without a
        // rebind, select receives the old index.
        holder.itemView.setOnClickListener(view -> activity.select(position, view));

    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTv);
        }
    }
}
