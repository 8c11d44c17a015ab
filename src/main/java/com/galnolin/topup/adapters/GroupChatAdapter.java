/*
 * Renders group messages, using current_group for entries whose userId equals the constructor id
 * and others_group for the rest. Each row is filled with the message, the sender's name and the
 * date. One ViewHolder serves both layouts, so each layout must contain messageText, dueDateText
 * and subtitleText views.
 */
package com.galnolin.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnolin.topup.R;
import com.galnolin.topup.model.GroupChat;
import com.galnolin.topup.screens.GroupActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ViewHolder> {

    public final GroupActivity activity;
    public final ArrayList<GroupChat> grp;
    public final int id;

    public GroupChatAdapter(GroupActivity activity, ArrayList<GroupChat> grp, int id) {
        this.activity = activity;
        this.grp = grp;
        this.id = id;
    }

    @Override
    public final int getItemViewType(int position) {

        // For example, with id 4, an entry from user 4 gets type 1 and is drawn as the current
        // user's message.
        if (grp.get(position).userId == id) {
            return 1;
        } else {
            return 2;
        }

    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final GroupChatAdapter.ViewHolder holder;

        if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.current_group, parent, false);
            holder = new GroupChatAdapter.ViewHolder(v);
        } else {
            // Any view type other than 1 gets the others layout.
            View v = LayoutInflater.from(activity).inflate(R.layout.others_group, parent, false);
            holder = new GroupChatAdapter.ViewHolder(v);
        }

        return holder;

    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The holder's field names differ from what they show: nameText holds the message,
        // subtitleText the sender's name and detailText the date.
        holder.nameText.setText(grp.get(position).message);
        holder.subtitleText.setText(grp.get(position).name);
        holder.detailText.setText(grp.get(position).date);

    }

    @Override
    public final int getItemCount() {
        return grp.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText, detailText, subtitleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.messageText);
            detailText = itemView.findViewById(R.id.dueDateText);
            subtitleText = itemView.findViewById(R.id.subtitleText);
        }
    }
}
