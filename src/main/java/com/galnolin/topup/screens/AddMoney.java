/*
 * Activity that hosts the add-money pager. It inflates the layout, wires the back button, fills
 * the ViewPager2 with an AddMoneyPagerAdapter, and attaches a TabLayoutMediator so tabs and pages
 * stay in step.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.galnolin.topup.R;
import com.galnolin.topup.pager.AddMoneyPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class AddMoney extends androidx.appcompat.app.AppCompatActivity {

    public static final int initialTab = 0;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public AddMoneyPagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_money);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ActivityFinishClickListener(this, 0));

        pagerAdapter = new AddMoneyPagerAdapter(this);
        // The adapter must be set before the mediator's attach call, because TabLayoutMediator
        // throws if the pager has no adapter when attached.
        viewPager.setAdapter(pagerAdapter);

        // Connect the tabs to the pager pages
        new TabLayoutMediator(tabLayout, viewPager, new ErrorResponseHandler(this, 0)).attach();
    }
}
