/*
 * Supplies the add-money pager's pages, creating a fresh fragment for each position the pager asks
 * for. The page count is the titles array length, so the titles and the switch in createFragment
 * must change together.
 */
package com.galnolin.topup.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galnolin.topup.addmoney.AutoAddMoney;
import com.galnolin.topup.addmoney.ManualAddMoney;
import com.galnolin.topup.screens.AddMoney;

public class AddMoneyPagerAdapter extends FragmentStateAdapter {

    public final String[] titles = {"Auto AddMoney", "Add Money", "Bank AddMoney"};

    public AddMoneyPagerAdapter(AddMoney fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 1 is fully qualified because its simple name clashes with the imported
        // screens.AddMoney activity; 0 and any other position fall to AutoAddMoney.
        switch (position) {
            case 1:
                return new com.galnolin.topup.addmoney.AddMoney();
            case 2:
                return new ManualAddMoney();
            default:
                return new AutoAddMoney();
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

}
