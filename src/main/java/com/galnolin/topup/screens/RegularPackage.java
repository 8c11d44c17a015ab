/*
 * Sets up a tabbed pager: a ViewPager2 backed by a DrivePagerAdapter, linked to a TabLayout
 * through a TabLayoutMediator, with an ActivityFinishClickListener on the back button.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.galnolin.topup.R;
import com.galnolin.topup.pager.DrivePagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class RegularPackage extends androidx.appcompat.app.AppCompatActivity {

    public static final int defaultFlag = 0;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public DrivePagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_package);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 13));

        pagerAdapter = new DrivePagerAdapter(this, true);
        viewPager.setAdapter(pagerAdapter);

        // attach() requires the ViewPager2 to already have an adapter, so setAdapter must come
        // first; ErrorResponseHandler with mode 7 is passed as the strategy that configures each
        // tab.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new ErrorResponseHandler(this, 7));
        mediator.attach();
    }
}
