/*
 * Click handler for the user menu: indices 0 and 1 start the AddUser and MyUser screens on top of
 * this one, and any other index finishes it, returning to the screen beneath.
 */
package com.galnolin.topup.screens;

import android.content.Intent;
import android.view.View;

public final class UserPageClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final UserPageActivity activity;

    public UserPageClickListener(UserPageActivity activity,int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        UserPageActivity activity = this.activity;
        Intent intent;
        switch(this.buttonIndex) {
            case 0:
                int defaultState = UserPageActivity.DEFAULT_STATE;
                activity.getClass();
                // This is an explicit intent with no extras; this screen stays on the back stack,
                // so pressing back returns here.
                intent = new Intent(activity, AddUser.class);
                activity.startActivity(intent);
                return;
            case 1:
                defaultState = UserPageActivity.DEFAULT_STATE;
                activity.getClass();
                intent = new Intent(activity, MyUser.class);
                activity.startActivity(intent);
                return;
            default:
                defaultState = UserPageActivity.DEFAULT_STATE;
                activity.finish();
        }
    }
}
