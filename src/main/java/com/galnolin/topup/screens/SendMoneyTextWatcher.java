/*
 * Watches one PIN box on the send-money screen: a single character moves focus to the next box,
 * and every change rewrites the screen's pin field from all four boxes.
 */
package com.galnolin.topup.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class SendMoneyTextWatcher implements TextWatcher {
    public final SendMoney owner;
    public final EditText watchedField;
    public final EditText nextField;

    public SendMoneyTextWatcher(SendMoney owner, EditText watchedField, EditText nextField) {
        this.owner = owner;
        this.watchedField = watchedField;
        this.nextField = nextField;
    }

    @Override
    public final void onTextChanged(CharSequence s,  int start,  int before,  int count) {
        // The length must be exactly 1, so clearing a box (length 0) leaves focus where it is; for
        // the last box the next field is itself, so focus stays put.
        if(s.length() == 1) {
            nextField.requestFocus();
        }
        // Every change rebuilds the PIN from the four boxes, so a corrected digit counts too.
        owner.pin = owner.pinDigit1Input.getText().toString()+owner.pinDigit2Input.getText().toString()+owner.pinDigit3Input.getText().toString()+owner.pinDigit4Input.getText().toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s,  int start,  int count,  int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}
}
