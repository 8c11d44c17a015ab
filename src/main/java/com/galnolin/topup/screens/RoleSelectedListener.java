/*
 * Keeps AddUser's selectedRole in step with the role spinner, storing the chosen item's text each
 * time a selection is made.
 */
package com.galnolin.topup.screens;

import android.view.View;
import android.widget.AdapterView;

class RoleSelectedListener implements AdapterView.OnItemSelectedListener {

    public final AddUser user;

    public RoleSelectedListener(AddUser user) {
        this.user = user;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Stores the item's toString, so the role is kept as its displayed text rather than its
        // position.
        user.selectedRole = parentView.getItemAtPosition(position).toString();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parentView) {
    }
}
