/*
 * Checks the support page, its four link cards, the chat with an admin and the group chat, under
 * Robolectric. rows turns a chat list into one string, marking the user's own rows with "*", so a
 * single equality checks order, text and sender together. openChat closes the support page to
 * reach the admin list and opens the first admin's conversation. Sent messages are expected to
 * survive leaving the screen and to reach another account signed in on the same Device.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.screens.ChatActivity;
import com.galnolin.topup.screens.Complain;
import com.galnolin.topup.screens.GroupActivity;
import com.galnolin.topup.screens.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support page, the chat with an admin and the group chat. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private static final int SUPPORT_TILE = 2131362624, GROUP_TILE = 2131362310;
    private static final String RAHIM = "8801712345678", KARIM = "8801812345678";

    /** Each row's text, with "*" in front of the rows the adapter shows as the user's own. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Every item must already be laid out, since findViewHolderForAdapterPosition returns null
        // for unbound rows and the text lookup would then throw; view type 1 marks the user's own
        // rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(list.getAdapter().getItemViewType(i) == 1 ? "*" : "")
                    .append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.messageText)).getText()).append('|');
        }
        return out.toString();
    }

    private static Device openChat(Device device) {
        // Closing the support page leads to the admin list, as the first test asserts.
        device.click(R.id.close);
        device.on(ChatActivity.class).adminList.findViewHolderForAdapterPosition(0).itemView.performClick();
        return device.settle();
    }

    @Test
    public void supportPageShowsTheInfoOpensTheLinksAndTheChat() {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class).click(SUPPORT_TILE);
        assertTrue(Device.texts(device.on(Complain.class).aboutText).contains("We answer every day"));
        int[] cards = {R.id.messenger_card, R.id.telegram_card, R.id.whatsapp_card, R.id.youtube_card};
        for (int card : cards) {
            device.click(card);
        }
        // device.links records the intents in click order, one per card.
        assertEquals("[fb-messenger://user/topup.support, https://t.me/topup_support, https://api.whatsapp.com/send?phone=8801700000000, "
                + "https://www.youtube.com/@topupbd]", device.links.stream().map(i -> i.getDataString()).toList().toString());
        device.click(R.id.close);
        assertTrue(Device.texts(device.on(ChatActivity.class).adminList).contains("Support Admin\nBilling Admin"));
    }

    @Test
    public void chatsWithAnAdminAndTheSentMessageStaysAsTheUsersOwn() {
        Device device = openChat(new Device().signIn(RAHIM).launch(SplashActivity.class).click(SUPPORT_TILE));
        MessageActivity chat = device.on(MessageActivity.class);
        // The stored conversation opens with the user's message and the admin's reply.
        assertEquals("*Hello, my recharge is late.|Hi Rahim, we are checking it.|", rows(chat.chatList));

        device.type(R.id.messageInput, "Is it done?").click(R.id.send);
        // The sent text is appended as the user's own row, a toast confirms it and the input is
        // emptied.
        assertEquals("*Hello, my recharge is late.|Hi Rahim, we are checking it.|*Is it done?|", rows(chat.chatList));
        assertEquals("Message sent", Device.latestToast());
        assertEquals("", chat.messageInput.getText().toString());

        device.click(R.id.back);
        device.on(ChatActivity.class).adminList.findViewHolderForAdapterPosition(0).itemView.performClick();
        device.settle();
        // Leaving and reopening the chat still shows all three rows, so the sent message is kept
        // beyond the screen.
        assertEquals("*Hello, my recharge is late.|Hi Rahim, we are checking it.|*Is it done?|", rows(device.on(MessageActivity.class).chatList));
    }

    @Test
    public void groupChatShowsNameAndMessagesAndASentOneReachesEveryMember() {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class).click(GROUP_TILE);
        GroupActivity group = device.on(GroupActivity.class);
        assertEquals("TopUp Community", group.groupName.getText().toString());
        assertEquals("Welcome to the group!|Any GP offer today?|", rows(group.chatList));

        device.type(R.id.messageInput, "Hello all").click(R.id.send);
        assertEquals("Welcome to the group!|Any GP offer today?|*Hello all|", rows(group.chatList));
        assertEquals("Message sent", Device.latestToast());

        // Signing another account in on the same Device shows the group from that account's side.
        GroupActivity other = device.signIn(KARIM).launch(GroupActivity.class).on(GroupActivity.class);
        // The "*" moves: the second message is now the signed-in account's own, and the first
        // account's new message is not, shown below its sender's name.
        assertEquals("Welcome to the group!|*Any GP offer today?|Hello all|", rows(other.chatList));
        assertTrue(Device.texts(other.chatList).contains("Rahim Uddin\nHello all"));
    }

    @Test
    public void linksWithNoAppToastAndEmptyMessagesAreNotSent() {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class).click(SUPPORT_TILE);
        // A message of only spaces counts as empty: the error is set and the list stays at its 2
        // messages.
        openChat(device).type(R.id.messageInput, "  ").click(R.id.send);
        MessageActivity chat = device.on(MessageActivity.class);
        assertEquals("Message is required...", String.valueOf(chat.messageInput.getError()));
        assertEquals(2, chat.messages.size());
        // Two backs return from the chat through the admin list to the support page.
        device.click(R.id.back).click(R.id.back);

        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent nothing resolves, so each card falls into its no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Ids are stored as strings beside their toasts and parsed back when clicked.
        String[][] cards = {{"" + R.id.messenger_card, "Please Install Facebook Messenger"}, {"" + R.id.telegram_card, "Please Install Telegram"},
                {"" + R.id.whatsapp_card, "Whatsapp app not installed in your phone"}};
        for (String[] card : cards) {
            device.on(Complain.class);
            device.click(Integer.parseInt(card[0]));
            assertEquals(card[1], Device.latestToast());
        }

        // An empty group message is refused the same way and the group keeps its 2 messages.
        Activity group = device.launch(GroupActivity.class).type(R.id.messageInput, "").click(R.id.send).current();
        assertEquals("Message is required...", String.valueOf(((GroupActivity) group).messageInput.getError()));
        assertEquals(2, ((GroupActivity) group).messages.size());
    }
}
