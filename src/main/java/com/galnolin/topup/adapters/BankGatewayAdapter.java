/*
 * Shows bank gateways as cards with account details and a logo loaded by Glide, and sends the
 * tapped BankGateway to the ManualAddMoneyCallback. The logo URL depends on DashboardFragment's
 * static imageBaseUrl being set before the list binds. The nested OnGatewayTwoMethod declares the
 * same callback shape, but clicks here go through ManualAddMoneyCallback.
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
import com.galnolin.topup.addmoney.ManualAddMoneyCallback;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.model.BankGateway;
import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BankGatewayAdapter extends RecyclerView.Adapter<BankGatewayAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<BankGateway> bankGatewayArrayList;
    public final ManualAddMoneyCallback addMoneyCallback;

    public BankGatewayAdapter(Context context, ArrayList<BankGateway> bankGatewayArrayList, ManualAddMoneyCallback addMoneyCallback) {
        this.context = context;
        this.bankGatewayArrayList = bankGatewayArrayList;
        this.addMoneyCallback = addMoneyCallback;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bank_gateway_card,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BankGateway model = bankGatewayArrayList.get(position);

        holder.bankNameText.setText(model.name);
        // A null field concatenates as the text "null", for example "A/C Name: null".
        holder.accountNameText.setText("A/C Name: " + model.accHolderName);
        holder.accountNumberText.setText("A/C No: " + model.accHolderNumber);
        holder.ibnText.setText("IBN No: " + (model.ibnNumber));
        holder.branchText.setText("Branch: " + (model.branchName));
        holder.countryText.setText("Country: " + (model.country));

        // The image URL is imageBaseUrl + "/" + logo, e.g. base "base" and logo "a.png" give
        // "base/a.png". The base is read at each bind, so it must be set before the list shows.
        Glide.with(context)
                .load(DashboardFragment.imageBaseUrl + "/" + model.logo)
                .into(holder.imageView);

        // The captured model is the bound item itself, so the callback gets the gateway object
        // rather than an index into the list.
        holder.itemView.setOnClickListener(view -> addMoneyCallback.onPaymentCallback(model));
    }

    @Override
    public final int getItemCount() {
        return bankGatewayArrayList.size();
    }

    /**
     * Callback shape that takes the chosen gateway; this adapter's own click path uses
     * ManualAddMoneyCallback instead.
     */
    public interface OnGatewayTwoMethod{
        void onPaymentCallback(BankGateway gateway);
    }

    /**
     * Looks up each card view once per holder, so a rebind only sets text and loads an image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView branchText, accountNameText, accountNumberText, ibnText, countryText, bankNameText;
        public final ImageView imageView;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            branchText = itemView.findViewById(R.id.branchText);
            accountNameText = itemView.findViewById(R.id.accountNameText);
            accountNumberText = itemView.findViewById(R.id.accountNumberText);
            ibnText = itemView.findViewById(R.id.ibnText);
            countryText = itemView.findViewById(R.id.countryText);
            imageView = itemView.findViewById(R.id.bankLogo);
            bankNameText = itemView.findViewById(R.id.nameTv);

        }
    }
}
