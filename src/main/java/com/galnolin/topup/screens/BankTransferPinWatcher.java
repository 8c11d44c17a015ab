package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * One watcher per digit field. Typing moves focus to targetField, and every change rebuilds the
 * PIN from its digits.
 */
class BankTransferPinWatcher implements TextWatcher {

    public final BankTransfer transfer;
    public final EditText targetField;
    public final EditText field;

    public BankTransferPinWatcher(BankTransfer transfer, EditText targetField, EditText field) {
        this.transfer = transfer;
        this.targetField = targetField;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This runs on every edit, deletions included, so pinCode never lags behind the boxes.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a length of exactly one moves focus. Clearing a field, or pasting more than one
        // character, moves none.
        if (s.length() == 1) {
            targetField.requestFocus();
        }
        // Join the digits into pinCode, so a corrected digit counts too
        StringBuilder number = new StringBuilder();
        InputText.append(transfer.pinDigit6, number);
        InputText.append(transfer.pinDigit7, number);
        InputText.append(transfer.pinDigit8, number);
        // pinDigit9 goes last; when it is empty, pinCode ends one character short.
        transfer.pinCode = number.append(transfer.pinDigit9.getText().toString()).toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
