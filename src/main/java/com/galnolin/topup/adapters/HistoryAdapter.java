/*
 * Shows transaction history rows with title, amount in BDT, status, date and a details block built
 * from each item's map, and colors the status text by its value. Views are looked up in
 * onCreateViewHolder and stored in the holder's mutable fields, so a holder is usable only after
 * that method has filled them.
 */
package com.galnolin.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnolin.topup.R;
import com.galnolin.topup.model.HistoryItem;
import com.galnolin.topup.screens.History;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public final History history;
    public final ArrayList<HistoryItem> historyItemArrayList;

    public HistoryAdapter(History history, ArrayList<HistoryItem> historyItemArrayList) {
        this.history = history;
        this.historyItemArrayList = historyItemArrayList;
    }

    @Override
    public final int getItemCount() {
        return historyItemArrayList.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryItem item = historyItemArrayList.get(position);

        holder.titleText.setText(item.title);
        // For example amount 500 shows "500 BDT".
        holder.amountText.setText(item.amount + " BDT");
        holder.statusText.setText(item.status);
        holder.dateText.setText(item.date);

        // Map (details) কে string বানানো
        StringBuilder details = new StringBuilder();
        // Lines follow the map's own iteration order. For example, entries Method→Card and Ref→A1
        // give "Method: Card\nRef: A1\n", and trim drops the last newline. A null details map
        // throws here.
        for (Map.Entry<String, String> entry : item.details.entrySet()) {
            details.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        holder.detailsText.setText(details.toString().trim());

        // Status color
        String status = item.status;
        // Matching ignores case, so "SUCCESS" also turns green. A null status fails every
        // equalsIgnoreCase test and ends up brown. Success, accepted and approved are green,
        // pending yellow, cancelled red, rejected pink, and anything else brown.
        if ("success".equalsIgnoreCase(status)) {
            holder.statusText.setTextColor(history.getResources().getColor(R.color.green));
        } else if ("accepted".equalsIgnoreCase(status)) {
            holder.statusText.setTextColor(history.getResources().getColor(R.color.green));
        } else if ("approved".equalsIgnoreCase(status)) {
            holder.statusText.setTextColor(history.getResources().getColor(R.color.green));
        }
        else if ("pending".equalsIgnoreCase(status)) {
            holder.statusText.setTextColor(history.getResources().getColor(R.color.yellow));
        } else if ("cancelled".equalsIgnoreCase(status)) {
            holder.statusText.setTextColor(history.getResources().getColor(R.color.red));
        } else if ("rejected".equalsIgnoreCase(status)) {
            holder.statusText.setTextColor(history.getResources().getColor(R.color.pink));
        } else {
            holder.statusText.setTextColor(history.getResources().getColor(R.color.brown));
        }
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_text, parent, false);
        // The holder is built first and then filled field by field, which is why its fields cannot
        // be final.
        ViewHolder holder = new ViewHolder(view);
        holder.titleText = view.findViewById(R.id.headingText);
        TextView infoText = view.findViewById(R.id.infoText);
        holder.amountText = view.findViewById(R.id.amountText);
        holder.statusText = view.findViewById(R.id.statusText);
        holder.dateText = view.findViewById(R.id.dateText);
        holder.detailsText = view.findViewById(R.id.detailsText);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not final because onCreateViewHolder assigns them after the constructor has run.
         */
        public TextView titleText, amountText, statusText, dateText, detailsText;
        public ViewHolder(@NonNull View itemView) { super(itemView); }
    }
}
