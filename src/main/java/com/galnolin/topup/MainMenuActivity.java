package com.galnolin.topup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galnolin.topup.screens.DevActivity;
import com.galnolin.topup.screens.RegularPackage;

/**
 * The app's menu (bottom navigation "Menu"): opens the screens the dashboard has no tile for,
 * the regular packages and the developer page.
 */
public class MainMenuActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // Each tile starts its screen on top of the menu without finishing it, so back returns
        // here.
        findViewById(R.id.regularPackage).setOnClickListener(v -> startActivity(new Intent(MainMenuActivity.this, RegularPackage.class)));
        findViewById(R.id.developer).setOnClickListener(v -> startActivity(new Intent(MainMenuActivity.this, DevActivity.class)));
    }
}
