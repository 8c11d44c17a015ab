/*
 * Renders a chat message list with two layouts. Messages whose userId equals the id given at
 * construction use current_chat, and all others use others_chat. getItemViewType picks 1 or 2 and
 * onCreateViewHolder inflates the matching layout. Because one ViewHolder serves both, both
 * layouts must contain a messageText view.
 */
package com.galnolin.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnolin.topup.R;
import com.galnolin.topup.model.Chats;
import com.galnolin.topup.screens.MessageActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    public final MessageActivity activity;
    public final ArrayList<Chats> chats;
    public final int id;

    public ChatAdapter(MessageActivity activity, ArrayList<Chats> chats, int id) {
        this.activity = activity;
        this.chats = chats;
        this.id = id;
    }

    @Override
    public final int getItemViewType(int position) {

        // For example, with id 7, a message from user 7 gets type 1 and one from user 3 gets type
        // 2.
        if (chats.get(position).userId == id){
            return 1;
        }else {
            return 2;
        }
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final ChatAdapter.ViewHolder holder;

        if (viewType == 1){
            View v=LayoutInflater.from(activity).inflate(R.layout.current_chat,parent,false);
            holder=new ChatAdapter.ViewHolder(v);
        }else {
            View v=LayoutInflater.from(activity).inflate(R.layout.others_chat,parent,false);
            holder=new ChatAdapter.ViewHolder(v);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Only the message text is bound; which side it appears on was fixed by the layout chosen
        // for this view type.
        holder.messageText.setText(chats.get(position).message);

    }

    @Override
    public final int getItemCount() {
        return chats.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView messageText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            messageText=itemView.findViewById(R.id.messageText);

        }
    }
}
