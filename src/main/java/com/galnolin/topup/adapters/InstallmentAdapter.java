/*
 * Shows installment bills as cards with bill number, next payment amount, due date and a status
 * button whose label and tint follow the status. Only "unpaid", shown as a red "Pay", and "paid",
 * shown as a green "Paid", are styled. Any other status leaves the button as it was.
 */
package com.galnolin.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnolin.topup.R;
import com.galnolin.topup.model.Installment;
import com.galnolin.topup.screens.InstallmentsActivity;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class InstallmentAdapter extends RecyclerView.Adapter<InstallmentAdapter.ViewHolder> {

    public final InstallmentsActivity activity;
    public final ArrayList<Installment> installments;

    public InstallmentAdapter(InstallmentsActivity activity, ArrayList<Installment> installments) {
        this.activity = activity;
        this.installments = installments;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.installment_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Installment model = installments.get(position);

        // Formats as label plus value, e.g. installmentId 12 shows "Bill No: #12".
        holder.billNoText.setText("Bill No: #" + (model.installmentId));
        // For example nextPay 1500 shows "Amount: 1500" and dueDate "2-3" shows "Last Date: 2-3".
        holder.amountText.setText("Amount: " + (model.nextPay));
        holder.dueDateText.setText("Last Date: " + (model.dueDate));

        // A String switch matches exactly and with case, so "Paid" hits no case. An unmatched
        // status leaves whatever label and tint the recycled holder last had, and a null status
        // throws NullPointerException.
        switch (model.status) {

            case "unpaid":

                holder.statusButton.setText("Pay");
                // The bg_input drawable is set first so the tint that follows colors that shape.
                holder.statusButton.setBackgroundResource(R.drawable.bg_input);
                holder.statusButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.red));
                break;

            case "paid":

                holder.statusButton.setText("Paid");
                holder.statusButton.setBackgroundResource(R.drawable.bg_input);
                holder.statusButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.green));
                break;

        }
    }

    @Override
    public final int getItemCount() {
        return installments.size();
    }

    // ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * statusButton is a TextView styled as a button; the adapter sets its label and tint but
         * gives it no click handler.
         */
        public final TextView billNoText, amountText, dueDateText, statusButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            billNoText = itemView.findViewById(R.id.billNoText);
            amountText = itemView.findViewById(R.id.billAmountText);
            dueDateText = itemView.findViewById(R.id.dueDateText);
            statusButton = itemView.findViewById(R.id.statusButton);
        }
    }
}
