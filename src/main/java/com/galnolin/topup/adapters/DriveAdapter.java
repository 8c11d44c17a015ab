/*
 * Lists offers as cards with title, duration in days, price and an optional discount line, showing
 * money with the taka sign ৳. A tap passes the whole list and the row's position to an
 * OnDriveClick listener, which picks the item itself.
 */
package com.galnolin.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnolin.topup.R;
import com.galnolin.topup.model.DriveModel;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DriveAdapter extends RecyclerView.Adapter<DriveAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<DriveModel> driveModelArrayList;
    public final OnDriveClick clickListener;

    public DriveAdapter(Context context, ArrayList<DriveModel> driveModelArrayList, OnDriveClick clickListener) {
        this.context = context;
        this.driveModelArrayList = driveModelArrayList;
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.drive_card,parent,false);
        return new ViewHolder(v);

    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DriveModel model = driveModelArrayList.get(position);

        // Visibility is set in both branches because holders are recycled; otherwise a row with no
        // discount could keep the line shown for an earlier row. Only exactly 0 hides it, so any
        // other value, negative included, is shown.
        if ((model.discount == 0)){
            holder.discountText.setVisibility(View.GONE);
        } else {
            holder.discountText.setVisibility(View.VISIBLE);
        }

        // The text is set even when hidden; for example discount 50 shows "Discount ৳50".
        holder.discountText.setText("Discount \u09F3" + model.discount);
        holder.titleText.setText(model.title);
        // For example days 30 shows "30 Days" and price 299 shows "৳299".
        holder.daysText.setText(model.days + " Days");
        holder.priceText.setText("\u09F3" + model.price);

        // The listener receives the list and the position from bind time, so later edits to the
        // list can shift which item that index names.
        holder.itemView.setOnClickListener(view -> clickListener.onItemClick(driveModelArrayList, position));

    }

    @Override
    public final int getItemCount() {
        return driveModelArrayList.size();
    }

    public interface OnDriveClick{
        void onItemClick(ArrayList<DriveModel> driveModelArrayList,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText, discountText, priceText, daysText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            titleText = itemView.findViewById(R.id.titleText);
            TextView tagText = itemView.findViewById(R.id.tagText);
            discountText = itemView.findViewById(R.id.discountText);
            priceText = itemView.findViewById(R.id.priceText);
            daysText = itemView.findViewById(R.id.daysText);

        }
    }
}
