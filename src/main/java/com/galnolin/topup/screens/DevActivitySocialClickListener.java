/*
 * Opens one of four contact channels from DevActivity by sending a view intent chosen by mode.
 * Mode 0 uses an fb-messenger link, 1 a t.me link, 2 a WhatsApp send link, and any other value a
 * YouTube channel page. The first three catch ActivityNotFoundException and show a toast when
 * nothing can handle the link. The last first checks for the YouTube app and otherwise opens the
 * same address with no package restriction. The identifiers are fixed strings in this class, not
 * values read from the screen.
 */
package com.galnolin.topup.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class DevActivitySocialClickListener implements View.OnClickListener
{
    public final int mode;
    public final DevActivity activity;

    public DevActivitySocialClickListener(DevActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Every branch assigns this to the activity before using it.
        Context ctx1;
        switch (mode)
        {
            case 0:
                int defaultValue1 = DevActivity.defaultValue;
                ctx1 = activity;

                String messengerId = "";
                String messengerUrl = "fb-messenger://user/" + messengerId;

                Uri uri = Uri.parse(messengerUrl);
                // The action string is the literal value of Intent.ACTION_VIEW.
                Intent intent = new Intent("android.intent.action.VIEW", uri);

                try
                {
                    ctx1.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // If Messenger app is not installed, show a Toast
                    Toast.makeText(ctx1, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();

                }

                break;

            case 1:
                int defaultValue2 = DevActivity.defaultValue;
                ctx1 = activity;

                String telegramUsername = "";

                try
                {
                    Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                    // An https link can also be opened by a browser, so the toast appears only
                    // when no installed app, browser included, accepts it.
                    telegramIntent.setData(Uri.parse("https://t.me/" + telegramUsername));
                    ctx1.startActivity(telegramIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    // If Telegram app is not installed, show a Toast
                    Toast.makeText(ctx1, "Please Install Telegram", Toast.LENGTH_LONG).show();
                }

                break;

            case 2:
                int defaultValue3 = DevActivity.defaultValue;
                ctx1 = activity;

                try
                {
                    // The contact is built by joining "+88" with a second literal and is passed
                    // unencoded as the phone query parameter.
                    String contact = "+88" + "";
                    String url = "https://api.whatsapp.com/send?phone=" + contact;
                    Uri uri2 = Uri.parse(url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    ctx1.startActivity(intent2);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(ctx1, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                break;

            default:

                int defaultValue4 = DevActivity.defaultValue;
                ctx1 = activity;

                String youtubeChannelHandle = "sample-dev-channel";

                Uri uri3 = Uri.parse("https://www.youtube.com/@" + youtubeChannelHandle);
                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
                // setPackage limits the intent to the YouTube app, so resolveActivity can tell
                // whether that app is installed.
                intent3.setPackage("com.google.android.youtube");

                // Verify if the YouTube app is installed
                if (intent3.resolveActivity(ctx1.getPackageManager()) != null)
                {
                    ctx1.startActivity(intent3);
                }
                else
                {
                    // If YouTube app is not installed, open the link in a browser
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri3);
                    // The browser intent reuses uri3 without a package, so any app that handles
                    // https links may open it.
                    ctx1.startActivity(browserIntent);
                }

                break;
        }
    }

}
