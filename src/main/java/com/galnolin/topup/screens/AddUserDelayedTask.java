/*
 * Runs after a delay posted by AddUserCallback. Mode 0 only closes the AddUser loading dialog; any
 * other mode also opens MyUser and finishes AddUser, so Back does not return to the form.
 */
package com.galnolin.topup.screens;

import android.content.Intent;

public final class AddUserDelayedTask implements Runnable
{
    public final int mode;
    public final AddUser activity;

    public AddUserDelayedTask(AddUser activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                activity.loading.dismiss();
                break;

            default:
                AddUser act = activity;
                act.loading.dismiss();
                Intent myUserIntent = new Intent(act, MyUser.class);
                act.startActivity(myUserIntent);
                act.finish();

                break;
        }
    }
}
