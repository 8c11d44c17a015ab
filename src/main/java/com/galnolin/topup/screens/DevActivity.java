/*
 * Inflates activity_dev and gives each of its four buttons a DevActivitySocialClickListener that
 * differs only in its index.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;

import com.galnolin.topup.R;

/**
 * Developer page: four buttons open the developer's Messenger, Telegram, WhatsApp and YouTube.
 */
public class DevActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);

        // Indexes 0 to 3 follow the button order messenger, telegram, whatsapp, youtube. The index
        // is the only thing that tells the four listeners apart, so swapping these numbers swaps
        // what the buttons do.
        findViewById(R.id.messengerButton).setOnClickListener(new DevActivitySocialClickListener(this, 0));
        findViewById(R.id.telegramButton).setOnClickListener(new DevActivitySocialClickListener(this, 1));
        findViewById(R.id.whatsappButton).setOnClickListener(new DevActivitySocialClickListener(this, 2));
        findViewById(R.id.youtubeButton).setOnClickListener(new DevActivitySocialClickListener(this, 3));
    }
}
