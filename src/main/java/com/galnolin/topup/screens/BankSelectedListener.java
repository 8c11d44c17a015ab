/*
 * Keeps BankTransfer.selectedBank equal to the text of the spinner row picked last. When the
 * selection is cleared, onNothingSelected does nothing, so the previous bank name stays.
 */
package com.galnolin.topup.screens;

import android.view.View;
import android.widget.AdapterView;

class BankSelectedListener implements AdapterView.OnItemSelectedListener {

    public final BankTransfer transfer;

    public BankSelectedListener(BankTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        String selectedItem = parentView.getItemAtPosition(position).toString();
        transfer.selectedBank = selectedItem;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parentView) {
    }
}
