/*
 * Exercises the three add-money tabs reached from a dashboard tile: automatic payment, deposits
 * through listed mobile gateways, and bank deposits. A tab is selected in the tab layout and its
 * fragment is fetched by tag. Results are checked in toasts and dialogs and in the signed-in
 * account's balance and history on the server. Only the automatic path changes the balance, while
 * both deposit paths add a Pending entry.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.codecollection.bdautopay.bdautopay;
import com.galnolin.topup.addmoney.AddmoneyActivity;
import com.galnolin.topup.addmoney.AutoAddMoney;
import com.galnolin.topup.addmoney.BankGatewayActivity;
import com.galnolin.topup.addmoney.ManualAddMoney;
import com.galnolin.topup.screens.AddMoney;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add-money jobs from dashboard tile 14: automatic payment, mobile gateway deposit, bank deposit. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {
    /**
     * Every test signs in with this account, whose balance starts at 5000, as the balance checks
     * show.
     */
    private static final String RAHIM = "8801712345678";

    private final Device device = new Device();

    /**
     * bdautopay holds the paid flag statically, so it is reset after each test and the next test
     * starts unpaid.
     */
    @After
    public void unpaid() {
        bdautopay.setPaid(false);
    }

    /** Opens tile 14 and the given tab; answers the tab's fragment. */
    @SuppressWarnings("unchecked")
    private <T> T tab(int position) {
        device.click(R.id.tileAddMoney);
        AddMoney screen = device.on(AddMoney.class);
        screen.tabLayout.getTabAt(position).select();
        device.settle();
        // Looks the fragment up by tag "f" plus the position. The unchecked cast lets the caller's
        // variable pick the fragment type, and a missing tag yields null.
        return (T) screen.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private Device tapRow(RecyclerView list, int position) {
        // The row must already be laid out, since findViewHolderForAdapterPosition gives null
        // otherwise.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return device.settle();
    }

    private double balance() {
        return device.server.account(RAHIM).balance;
    }

    private JSONObject latest() {
        // Entry 0 is treated as the newest, so each check reads the entry that the last submit
        // added.
        return device.server.account(RAHIM).history.get(0);
    }

    private String dialog() {
        return Device.texts(Device.latestDialog().getWindow().getDecorView());
    }

    private void pay(AutoAddMoney auto, String amount) {
        auto.amountInput.setText(amount);
        auto.submitButton.performClick();
        device.settle();
    }

    @Test
    public void automaticPaymentCreditsOnlyWhatThePaymentServiceSaysWasPaid() throws Exception {
        device.signIn(RAHIM).launch(MainActivity.class);
        AutoAddMoney auto = tab(0);
        assertEquals("bdp-test-merchant-key", auto.paymentView.service.apiKey);
        // The stand-in answers unpaid: the cancelled path shows and nothing is recorded.
        pay(auto, "500");
        // Unpaid means nothing is recorded: the history stays empty and the balance stays at 5000.
        assertEquals("Payment Cancelled", Device.latestToast());
        assertEquals(5000, balance(), 0);
        assertTrue(device.server.account(RAHIM).history.isEmpty());

        // The screen is left and the tab reopened, so the next payment starts from a fresh
        // fragment.
        device.click(R.id.backBtn);
        auto = tab(0);
        bdautopay.setPaid(true);
        pay(auto, "500");
        // 5000 plus the 500 paid gives 5500.
        assertEquals(5500, balance(), 0);
        assertEquals("Success", latest().getString("status"));
        assertTrue(dialog().contains("Tk 500.0 has been added to your balance"));
        // A credited payment clears the amount field.
        assertEquals("", auto.amountInput.getText().toString());
    }

    @Test
    public void mobileGatewayDepositIsRequestedAndPending() throws Exception {
        device.signIn(RAHIM).launch(MainActivity.class);
        com.galnolin.topup.addmoney.AddMoney mobile = tab(1);
        // Two gateways are listed, and row 1 opens the form for the one with id 2.
        assertEquals(2, mobile.adapter.getItemCount());
        assertTrue(Device.texts(mobile.gatewayList).contains("bKash\nSend Money\n01711000111"));
        tapRow(mobile.gatewayList, 1);
        AddmoneyActivity form = device.on(AddmoneyActivity.class);
        assertEquals("Nagad", form.nameView.getText().toString());
        assertEquals(2, form.id);
        device.type(R.id.phoneInput, "01912345678").type(R.id.trxInput, "NGD7781").type(R.id.amountInput, "300")
                .type(R.id.pinInput, "1234").click(R.id.submitBtn);
        // The deposit only asks for approval. The loading dialog is closed, a Pending entry
        // records the sender number, and the balance is unchanged.
        assertTrue(dialog().contains("pending approval"));
        assertFalse(form.loadingDialog.isShowing());
        assertEquals("Add Money (Nagad)", latest().getString("title"));
        assertEquals("Pending", latest().getString("status"));
        assertEquals("01912345678", latest().getJSONObject("details").getString("sender"));
        assertEquals(5000, balance(), 0);
    }

    @Test
    public void bankDepositShowsTheAccountAndIsRequested() throws Exception {
        device.signIn(RAHIM).launch(MainActivity.class);
        ManualAddMoney manual = tab(2);
        String rows = Device.texts(manual.gatewayList);
        // Each bank row lists the branch, account name, account and IBN numbers, and country, in
        // this line order.
        assertTrue(rows, rows.contains("BRAC Bank\nBranch: Gulshan\nA/C Name: Galnolin Topup Ltd\nA/C No: 1501200098765\n"
                + "IBN No: BD34BRAC1501200098765\nCountry: Bangladesh"));
        tapRow(manual.gatewayList, 1);
        device.on(BankGatewayActivity.class);
        assertTrue(Device.texts(device.current().getWindow().getDecorView()).contains("BRAC Bank\nA/C Name: Galnolin Topup Ltd\nA/C No: 1501200098765"));
        device.type(R.id.trxInput, "BRAC-55012").type(R.id.amountInput, "2000").click(R.id.submitBtn);
        assertTrue(dialog().contains("pending approval"));
        assertEquals("Add Money (BRAC Bank)", latest().getString("title"));
        // The amount is stored as a number, so it is compared with 2000 as a double.
        assertEquals(2000, latest().getDouble("amount"), 0);
        assertEquals(5000, balance(), 0);
        // A second submit with the same transaction id is refused by a toast, and the loading
        // dialog closes.
        device.click(R.id.submitBtn);
        assertEquals("This transaction ID was already submitted", Device.latestToast());
        assertFalse(device.on(BankGatewayActivity.class).loadingDialog.isShowing());
        // Back returns to the add-money tabs.
        device.click(R.id.btnBack);
        device.on(AddMoney.class);
    }

    @Test
    public void depositFormChecksSenderAndPinAndAReusedTransactionIsRefused() throws Exception {
        device.signIn(RAHIM).launch(MainActivity.class);
        com.galnolin.topup.addmoney.AddMoney mobile = tab(1);
        tapRow(mobile.gatewayList, 0);
        AddmoneyActivity form = device.on(AddmoneyActivity.class);
        // A 10-digit sender number fails the 11-digit check on the phone field.
        device.type(R.id.phoneInput, "0191234567").type(R.id.trxInput, "BK1").type(R.id.amountInput, "100")
                .type(R.id.pinInput, "1234").click(R.id.submitBtn);
        assertEquals("Number must be 11 digits...", error(form.phoneInput));
        // PIN 9999 is refused as wrong by a toast, while 123 fails the four-digit length check on
        // the field.
        device.type(R.id.phoneInput, "01912345678").type(R.id.pinInput, "9999").click(R.id.submitBtn);
        assertEquals("Wrong Pin", Device.latestToast());
        device.type(R.id.pinInput, "123").click(R.id.submitBtn);
        assertEquals("Pin must be 4 digits", error(form.pinInput));
        // No refused attempt reached the history.
        assertTrue(device.server.account(RAHIM).history.isEmpty());

        device.type(R.id.pinInput, "1234").click(R.id.submitBtn);
        assertEquals(1, device.server.account(RAHIM).history.size());
        // The response dialog is closed so the next check can see that it stays closed.
        form.responseMsg.closeButton.performClick();
        // The same transaction id again: the server answers status:false and its error shows.
        device.click(R.id.submitBtn);
        // The reused transaction id leaves one entry and ends in the server's error toast instead
        // of the response dialog.
        assertEquals(1, device.server.account(RAHIM).history.size());
        assertFalse(form.responseMsg.isShowing());
        assertFalse(form.loadingDialog.isShowing());
        assertEquals("This transaction ID was already submitted", Device.latestToast());
    }

    /**
     * Gives null when the field has no error.
     */
    private static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }
}
