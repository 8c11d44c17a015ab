/*
 * Lists mobile gateways with name, sending type, number and a logo loaded by Glide. AddMoney
 * creates this adapter over the list it fills from the server and calls notifyDataSetChanged after
 * each fill. A tap passes the bound MobileGateway itself to GatewayClickListener rather than a
 * position, and OnGatewayOneMethod declares the matching callback.
 */
package com.galnolin.topup.adapters;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.addmoney.AddMoneyErrorHandler;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.model.MobileGateway;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MobileGatewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final Context context;
    /**
     * Typed list, so binding needs no cast; it is the same list AddMoney clears and refills.
     */
    public final ArrayList<MobileGateway> items;
    public final AddMoneyErrorHandler clickHandler;

    public MobileGatewayAdapter(Context context, ArrayList<MobileGateway> items, AddMoneyErrorHandler clickHandler) {

        this.context = context;
        this.items = items;

        this.clickHandler = clickHandler;
    }

    @Override
    public final int getItemCount() {

        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(2131558536,
                        parent, false);

        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;


        //handle data coming from the model by using get method

        MobileGateway item = items.get(position);


        // The static imageBaseUrl is read at bind time, so it must be set before rows bind; if it
        // is null, string concatenation yields "null/" followed by the logo.
        String photoUrl = DashboardFragment.imageBaseUrl +"/"+item.logo;

        Glide.with(context).load(photoUrl)
                .into(viewHolder.logoView);

        viewHolder.nameView.setText(item.name);

        viewHolder.typeView.setText(item.sendingType);

        viewHolder.numberView.setText(item.number);


        // Captures the item, not the position, so a click reports the gateway that was bound even
        // if the list later shifts.
        viewHolder.itemView.setOnClickListener(new GatewayClickListener(this, item));


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView typeView;

        public final TextView numberView;
        public final ImageView logoView;


        public ViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.nameView);

            typeView = itemView.findViewById(R.id.typeView);
            numberView = itemView.findViewById(R.id.numberView);
            logoView = itemView.findViewById(R.id.logoView);

        }

    }


    /**
     * Callback that receives the whole clicked gateway.
     */
    public interface OnGatewayOneMethod {
        void onGatewayClick(MobileGateway gateway);
    }


}
