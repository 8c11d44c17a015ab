/*
 * A tabbed screen: a ViewPager2 shows pages from DrivePagerAdapter, built with false as its second
 * argument. A TabLayoutMediator links the TabLayout to the pager, using an ErrorResponseHandler in
 * mode 4 as its tab configuration strategy. The back image uses ActivityFinishClickListener in
 * mode 5.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.galnolin.topup.R;
import com.galnolin.topup.pager.DrivePagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class DrivePackage extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public TabLayout tabLayout;
    public ViewPager2 pager;
    public DrivePagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drive_package);

        tabLayout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.pager);
        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new ActivityFinishClickListener(this, 5));

        pagerAdapter = new DrivePagerAdapter(DrivePackage.this, false);
        pager.setAdapter(pagerAdapter);

        // attach must come after setAdapter, because TabLayoutMediator throws if the pager has no
        // adapter and uses the adapter's item count to make the tabs.
        new TabLayoutMediator(tabLayout, pager, new ErrorResponseHandler(this, 4)).attach();
    }
}
