/*
 * Supplies one fragment per operator page, in titles order, and hands each the isRegular flag the
 * adapter was built with through an arguments Bundle. The four titles set the page count, so a new
 * page needs both a title and a switch case.
 */
package com.galnolin.topup.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galnolin.topup.drive.Airtel;
import com.galnolin.topup.drive.Banglalink;
import com.galnolin.topup.drive.Grammen;
import com.galnolin.topup.drive.Robi;

import androidx.appcompat.app.AppCompatActivity;

public class DrivePagerAdapter extends FragmentStateAdapter {

    public final String[] titles = {"Robi", "Grameen", "Banglalink", "Airtel"};
    /**
     * Fixed at construction and written into every page's arguments under the key "isRegular", so
     * all pages of one adapter get the same value.
     */
    public final boolean isRegular;

    public DrivePagerAdapter(AppCompatActivity fragmentActivity, boolean isRegular) {
        super(fragmentActivity);
        this.isRegular = isRegular;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new Grammen();
                break;
            case 2:
                fragment = new Banglalink();
                break;
            case 3:
                fragment = new Airtel();
                break;
            default:
                fragment = new Robi();
                break;
        }
        // Arguments are attached before the fragment is returned, so they are in place when the
        // fragment reads them and stay with it if the framework recreates it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRegular", isRegular);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

}
