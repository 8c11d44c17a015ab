package com.galnolin.topup.adapters;

import K0.D_2;
import K0.d0_2;

import V0.PositionClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.fragments.DashboardResponseHandler;
import com.galnolin.topup.model.MBankingModel;
import com.bumptech.glide.b_2;

import java.util.ArrayList;

/**
 * Shows MBankingModel rows whose logos are resolved against the baseUrl given by the caller. The
 * click listener is built from the adapter and position, not from clickHandler.
 */
public class MobileBankingAdapter extends D_2 {


    public final Context context;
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
    public final int a() {

        return items.size();
    }

    @Override
    public final d0_2 g(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(2131558521,
                        parent, false);

        return new ViewHolder(view);
    }

    @Override
    public final void f(d0_2 holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;


        //handle data coming from the model by using get method

        MBankingModel item = (MBankingModel) items.get(position);

        viewHolder.nameView.setText(item.name);


        // The logo path is joined with one "/", e.g. logo "a.png" gives baseUrl + "/a.png". A
        // baseUrl ending in "/" yields a double slash.
        b_2.d(context).n(baseUrl+"/"+item.logo)
                .x(viewHolder.logoView);

        // The position is fixed at bind time. If items changes without a rebind, a click reports
        // the index as it was then.
        viewHolder.a.setOnClickListener(

                new PositionClickListener(this, position, 2)


        );


    }

    public static class ViewHolder extends d0_2 {

        public final TextView nameView;

        public final ImageView logoView;


        public ViewHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.mBankingLogoView);
            nameView = itemView.findViewById(R.id.mBankingNameView);


        }

    }


    public interface OnMBankingClick {
    }


}
