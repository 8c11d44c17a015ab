/*
 * Opens a contact channel for the handle given at construction, using the complain screen held by
 * a SupportInfoListener as the context. Mode 0 builds an fb-messenger user link, 1 a t.me link, 2
 * a WhatsApp send link with handle as the phone parameter, and any other value a YouTube channel
 * page. The first three show a toast when no app accepts the intent. The last prefers the YouTube
 * app and falls back to an intent with no package restriction.
 */
package com.galnolin.topup.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class SocialLinkClickListener implements View.OnClickListener
{
    public final int mode;
    public final SupportInfoListener owner;
    /**
     * The handle is inserted into each link without encoding. A null handle becomes the text null
     * in the address.
     */
    public final String handle;

    public SocialLinkClickListener(SupportInfoListener owner, String handle, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:

                // owner.complain is read at click time, so it reflects the owner's current value;
                // a null value makes startActivity throw NullPointerException.
                Context ctx1 = owner.complain;

                String messengerId = handle;
                String messengerUrl = "fb-messenger://user/" + messengerId;

                Uri uri = Uri.parse(messengerUrl);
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

                String telegramUsername = handle;
                Context ctx2 = owner.complain;

                try
                {
                    Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                    telegramIntent.setData(Uri.parse("https://t.me/" + telegramUsername));
                    ctx2.startActivity(telegramIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    // If Telegram app is not installed, show a Toast
                    Toast.makeText(ctx2, "Please Install Telegram", Toast.LENGTH_LONG).show();
                }

                break;

            case 2:

                String someone = handle;
                Context ctx3 = owner.complain;

                try
                {
                    // Build the WhatsApp intent
                    Uri uri2 = Uri.parse("https://api.whatsapp.com/send?phone=" + someone);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);

                    // Start the WhatsApp intent
                    ctx3.startActivity(intent2);
                }
                catch (ActivityNotFoundException e)
                {
                    // If WhatsApp is not installed, show a toast message
                    Toast.makeText(ctx3, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                break;

            default:

                String youtubeChannelHandle = handle;

                Uri uri3 = Uri.parse("https://www.youtube.com/@" + youtubeChannelHandle);
                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
                // The package restriction makes resolveActivity return null when the YouTube app
                // is absent, which selects the browser branch.
                intent3.setPackage("com.google.android.youtube");

                SupportInfoListener sid = owner;
                Context context = sid.complain;

                // Verify if the YouTube app is installed
                if (intent3.resolveActivity(context.getPackageManager()) != null)
                {
                    context.startActivity(intent3);
                }
                else
                {
                    // If YouTube app is not installed, open the link in a browser
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri3);
                    context.startActivity(browserIntent);
                }

                break;
        }
    }

}
