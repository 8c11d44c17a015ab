package com.galnolin.topup.fragments;

import android.view.View;

/**
 * A long press on a drawer row does what a click does.
 */
public final class DrawerItemLongClickListener implements View.OnLongClickListener {
    public final int index;
    public final DashboardFragment fragment;

    public DrawerItemLongClickListener(DashboardFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A new click listener for the same row is built per press. Returning true consumes the
        // long press.
        new DrawerItemClickListener(fragment, index).onClick(view);
        return true;
    }
}
