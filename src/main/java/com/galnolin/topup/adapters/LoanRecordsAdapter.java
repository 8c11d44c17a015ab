/*
 * Shows loan records in a RecyclerView: the activity hands in a list of LoanRecords, each row
 * holder finds its six text views once, and onBindViewHolder fills id, status, ratio, purpose and
 * amount before choosing the status badge. The action view is shown, with a click listener, only
 * for accepted or closed loans, compared without regard to case. The adapter reads the list it was
 * given directly, so changes to that list appear only after the owner notifies the adapter.
 */
package com.galnolin.topup.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.model.LoanRecords;
import com.galnolin.topup.screens.LoanRecordsActivity;

import java.util.ArrayList;

public class LoanRecordsAdapter extends RecyclerView.Adapter {

   /**
    * Raw list; each element is cast to LoanRecords when bound, so any other element type throws
    * ClassCastException at bind time.
    */
   public final ArrayList records;
    public final LoanRecordsActivity activity;

    public LoanRecordsAdapter(LoanRecordsActivity activity, ArrayList records) {

        this.activity = activity;
        this.records = records;

    }


    @Override
    public final int getItemCount() {

        return records.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView adds the row itself while
        // layout params still come from the parent.
        View view = LayoutInflater.from(activity).inflate(2131558515, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        LoanRecords loanRecords = (LoanRecords) records.get(position);
         // Concatenating with "" turns the id into a String, so setText shows it as text; an id of
         // 42 shows "42".
         viewHolder.idView.setText(loanRecords.id + "");
         viewHolder.statusView.setText(loanRecords.status);

         // The ratio is shown as written, not reduced: numerator 6 and denominator 8 show "6/8".
         viewHolder.ratioView.setText(loanRecords.ratioNumerator+"/"+loanRecords.ratioDenominator);
         viewHolder.purposeView.setText(loanRecords.purpose);

         viewHolder.amountView.setText(loanRecords.amount+"");


         // Status must be non-null here. This check ignores case, but the switch below does not,
         // so "Accepted" shows the action view yet keeps its raw text and badge.
         if(loanRecords.status.equalsIgnoreCase("accepted")||loanRecords.status.equalsIgnoreCase("closed")){

          viewHolder.actionView.setVisibility(View.VISIBLE);

             // A new listener is built on every bind and replaces the one left on a recycled row.
             viewHolder.actionView.setOnClickListener(new ActionClickListener(this));

         } else {

             // GONE also frees the space, and it hides an action view that a recycled row showed
             // for an earlier record.
             viewHolder.actionView.setVisibility(View.GONE);

         }


        // String switch matches exactly, so each case replaces the raw status with a label and
        // sets the same background with its own tint; any other value keeps the raw text set
        // above.
        switch (loanRecords.status){

            case "pending":

                viewHolder.statusView.setText("Pending");
                viewHolder.statusView.setBackgroundResource(2131230866);

                viewHolder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, 2131100467));
                 break;

            case "accepted":
                viewHolder.statusView.setText("Accepted");
                viewHolder.statusView.setBackgroundResource(2131230866);
                viewHolder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, 2131099762));

                break;

            case "rejected":

                viewHolder.statusView.setText("Rejected");
                viewHolder.statusView.setBackgroundResource(2131230866);

                viewHolder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, 2131100441));

                break;
            case "closed":

                viewHolder.statusView.setText("Loan Closed");

                viewHolder.statusView.setBackgroundResource(2131230866);

                viewHolder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, 2131099682));

                break;


        }


    }

    /**
     * Looks up the row's six text views once when the holder is created, so binding does not
     * repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView statusView;
        public final TextView ratioView;
        public final TextView purposeView;
        public final TextView amountView;
        public final TextView idView;
        public final TextView actionView;

        public ViewHolder(View itemView) {
            super(itemView);

            amountView = itemView.findViewById(R.id.amount);


            ratioView = itemView.findViewById(R.id.ratioView);




            statusView = itemView.findViewById(R.id.status);


            purposeView = itemView.findViewById(R.id.purposeView);


            idView = itemView.findViewById(R.id.idView);


            actionView = itemView.findViewById(R.id.actionView);
        }
    }
}
