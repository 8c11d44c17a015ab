/*
 * Lists mobile banking entries, each showing a name and a logo that Glide loads from the base URL
 * joined to the item's logo path. Tapping a row hands the adapter and that row's bound position to
 * a PositionClickListener. OnMBankingClick declares a callback that receives a position.
 */
package com.galnolin.topup.adapters;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.fragments.DashboardResponseHandler;
import com.galnolin.topup.model.MBankingModel;
import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MobileBankingAdapter extends RecyclerView.Adapter {


    public final Context context;
    /**
     * Raw list; elements are cast to MBankingModel at bind time, so other types throw
     * ClassCastException.
     */
    public final ArrayList items;
    public final DashboardResponseHandler clickHandler;
    public final String baseUrl;

    public MobileBankingAdapter(Context context, ArrayList items, String baseUrl, DashboardResponseHandler clickHandler) {

        this.context = context;
        this.items = items;

        this.clickHandler = clickHandler;
        this.baseUrl = baseUrl;
    }

    @Override
    public final int getItemCount() {

        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(2131558521,
                        parent, false);

        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;


        //handle data coming from the model by using get method

        MBankingModel item = (MBankingModel) items.get(position);

        viewHolder.nameView.setText(item.name);


        // The URL is built as base, slash, logo: base "B" with logo "a.png" gives "B/a.png", and a
        // base that ends in a slash gives a double slash.
        Glide.with(context).load(baseUrl+"/"+item.logo)
                .into(viewHolder.logoView);

        // The position is fixed when the row is bound, so the listener is rebuilt on each bind to
        // stay in step with the row's current item.
        viewHolder.itemView.setOnClickListener(

                new PositionClickListener(this, position)


        );


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public final ImageView logoView;


        public ViewHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.mBankingLogoView);
            nameView = itemView.findViewById(R.id.mBankingNameView);


        }

    }


    /**
     * Callback that takes the adapter position of a clicked row.
     */
    public interface OnMBankingClick {
        void onMBankingClick(int position);
    }


}
