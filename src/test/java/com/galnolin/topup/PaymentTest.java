/*
 * Drives each payment screen from its dashboard tile through one shared Device: it types the form
 * and the four PIN boxes, submits, then checks the toast, the newest server history item and the
 * balance. The helpers return the Device so that typing, picking and clicking chain into one
 * statement. The balance assertions take the first account to start at 5000 and the second at 200,
 * and each expected figure is that start minus or plus the amount paid.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.screens.BankTransfer;
import com.galnolin.topup.screens.GlobalRecharge;
import com.galnolin.topup.screens.MobileBanking;
import com.galnolin.topup.screens.PayBill;
import com.galnolin.topup.screens.Recharge;
import com.galnolin.topup.screens.RemittanceActivity;
import com.galnolin.topup.screens.SendMoney;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment jobs, each from its dashboard tile: the form, the PIN, the button, the answer, the balance. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static final String RAHIM = "8801712345678", KARIM = "8801812345678";

    /**
     * JUnit 4 builds a new PaymentTest for each test method, so every test gets a fresh Device and
     * server and no balance carries over.
     */
    private final Device device = new Device();

    /**
     * Signs in before Main is launched, then presses the tile; the returned Device lets the caller
     * keep chaining.
     */
    private Device open(String phone, int tile) {
        return device.signIn(phone).launch(MainActivity.class).click(tile);
    }

    /**
     * Types character i of digits into boxes[i] for i from 0 to 3, so "1234" puts "1", "2", "3",
     * "4" into the four boxes; fewer than four digits or boxes throws an index exception.
     */
    private Device pin(String digits, int... boxes) {
        for (int i = 0; i < 4; i++) {
            device.type(boxes[i], digits.substring(i, i + 1));
        }
        return device;
    }

    /**
     * Sets the selection on whatever screen is current and settles before returning, so the
     * following steps see the picked item.
     */
    private Device pick(int spinner, int position) {
        ((Spinner) device.current().findViewById(spinner)).setSelection(position);
        return device.settle();
    }

    private double balance(String phone) {
        return device.server.account(phone).balance;
    }

    /** The latest history item's details. */
    private JSONObject paid(String title, double amount) throws Exception {
        // Only the first account's history is read, and item 0 is taken to be the newest; a
        // payment is stored with a negative amount, hence -amount, and delta 0 demands an exact
        // match.
        JSONObject item = device.server.account(RAHIM).history.get(0);
        assertEquals(title, item.getString("title"));
        assertEquals(-amount, item.getDouble("amount"), 0);
        return item.getJSONObject("details");
    }

    /**
     * Returns null rather than "null" when no error is set; the cast assumes the view is an
     * EditText.
     */
    private static String error(View field) {
        CharSequence error = ((EditText) field).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void rechargeFollowsTheOperatorAndTheDashboardShowsTheNewBalance() throws Exception {
        open(RAHIM, R.id.tileRecharge);
        Recharge recharge = device.on(Recharge.class);
        // Clicking postpaid fills the amount field with 50 without any typing, as the next
        // assertion shows.
        device.type(R.id.number, "01812345678").click(R.id.layout1).click(R.id.postpaid);
        assertEquals("50", recharge.amountField.getText().toString());
        pin("1234", R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).click(R.id.submit);
        assertEquals("Recharge of 50 Tk to 01812345678 successful", Device.latestToast());
        JSONObject details = paid("Mobile Recharge", 50);
        // The sub-operator code RB follows the number's 018 prefix, the same rule
        // theOperatorFollowsTheNumbersPrefix checks.
        assertEquals("RB", details.getString("sub_operator"));
        assertEquals("Postpaid", details.getString("type"));
        assertFalse(recharge.loadingDialog.isShowing());
        device.click(R.id.back);
        // Worked: 5000 − 50 = 4950.0, which the dashboard shows once back on Main.
        assertTrue(Device.texts(device.on(MainActivity.class).getWindow().getDecorView()).contains("4950.0"));
    }

    @Test
    public void globalRechargeSendsThePickedOperator() throws Exception {
        open(RAHIM, R.id.tileGlobalRecharge);
        GlobalRecharge recharge = device.on(GlobalRecharge.class);
        // Five operators are loaded and the loading dialog is already closed before any input.
        assertEquals(5, recharge.operatorNames.size());
        assertFalse(recharge.loading.isShowing());
        pick(R.id.operator, 1).type(R.id.number, "+919876543210").type(R.id.amount, "120");
        pin("1234", R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).click(R.id.submit);
        assertEquals("Recharge of 120 Tk to +919876543210 successful", Device.latestToast());
        // Spinner position 1 is the operator stored in the history details; 5000 − 120 leaves
        // 4880.
        assertEquals("Jio India", paid("Global Recharge", 120).getString("operator"));
        assertEquals(4880, balance(RAHIM), 0);
    }

    @Test
    public void sendMoneyMovesTheAmountToTheOtherAccount() throws Exception {
        open(RAHIM, R.id.tileSendMoney);
        device.type(R.id.accountNumber, "01812345678").type(R.id.amount, "300");
        pin("1234", R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4).click(R.id.btn_send);
        assertEquals("300 Tk sent to Karim Store", Device.latestToast());
        paid("Send Money", 300);
        // The amount moves between accounts: the sender goes 5000 − 300 = 4700 and the receiver
        // 200 + 300 = 500, and the amount input is emptied after success.
        assertEquals(4700, balance(RAHIM), 0);
        assertEquals(500, balance(KARIM), 0);
        assertEquals("", device.on(SendMoney.class).amountInput.getText().toString());
    }

    @Test
    public void bankTransferToThePickedBank() throws Exception {
        open(RAHIM, R.id.tileBankTransfer);
        assertEquals(5, device.on(BankTransfer.class).bankNames.size());
        // On this screen the ids pinDigit1 to pinDigit5 hold name, district, account, purpose and
        // amount, and pinDigit6 to pinDigit9 are the PIN boxes.
        pick(R.id.roleSpinner, 2).type(R.id.pinDigit1, "Rahim Uddin").type(R.id.pinDigit2, "Dhaka")
                .type(R.id.pinDigit3, "1234567890").type(R.id.pinDigit4, "Rent").type(R.id.pinDigit5, "1500");
        pin("1234", R.id.pinDigit6, R.id.pinDigit7, R.id.pinDigit8, R.id.pinDigit9).click(R.id.submit_button);
        assertEquals("1500 Tk sent to BRAC Bank account 1234567890", Device.latestToast());
        JSONObject details = paid("Bank Transfer", 1500);
        assertEquals("Dhaka", details.getString("district_name"));
        // Worked: 5000 − 1500 = 3500.
        assertEquals(3500, balance(RAHIM), 0);
    }

    @Test
    public void remittanceToThePickedBank() throws Exception {
        open(RAHIM, R.id.tileRemittance);
        RemittanceActivity remittance = device.on(RemittanceActivity.class);
        assertFalse(remittance.loadingDialog.isShowing());
        int banks = remittance.bankNames.size();
        // A pause and resume must not load the bank list again on top of the first, so the count
        // after equals the count before.
        device.pauseAndResume();
        assertEquals(banks, remittance.bankNames.size());
        pick(R.id.bank, 1).type(R.id.recipientNumber, "01998765432").type(R.id.name, "Salma Begum")
                .type(R.id.amount, "2000").type(R.id.senderNumber, "+97150123456").type(R.id.senderName, "Rahim Uddin");
        pin("1234", R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).click(R.id.submit);
        assertEquals("2000 Tk sent to Salma Begum", Device.latestToast());
        assertEquals("Dutch-Bangla Bank", paid("Remittance", 2000).getString("bankName"));
        // Worked: 5000 − 2000 = 3000.
        assertEquals(3000, balance(RAHIM), 0);
    }

    @Test
    public void payBillToThePickedBiller() throws Exception {
        open(RAHIM, R.id.tilePayBill);
        PayBill bill = device.on(PayBill.class);
        assertFalse(bill.loading.isShowing());
        int billers = bill.billerNames.size();
        device.pauseAndResume();
        assertEquals(billers, bill.billerNames.size());
        // Phone and confirmation are typed the same, since a mismatch is refused (see
        // numberAndAmountAreCheckedBeforeSending).
        pick(R.id.billerSpinner, 1).type(R.id.billPhoneField, "01712345678").type(R.id.billConfirmField, "01712345678")
                .type(R.id.billReferenceField, "INV-42").type(R.id.billAmountField, "850").type(R.id.billNoteField, "June");
        pin("1234", R.id.billPin1, R.id.billPin2, R.id.billPin3, R.id.billPin4).click(R.id.billProceedButton);
        assertEquals("Titas Gas bill of 850 Tk paid", Device.latestToast());
        assertEquals("INV-42", paid("Bill Payment", 850).getString("reference"));
        // Worked: 5000 − 850 = 4150.
        assertEquals(4150, balance(RAHIM), 0);
    }

    @Test
    public void mobileBankingFromItsDashboardTile() throws Exception {
        device.signIn(RAHIM).launch(MainActivity.class);
        RecyclerView tiles = device.current().findViewById(R.id.bankingRecycler);
        // Measuring and laying the list out at 1000 by 1000 gives it a size, so it binds its rows;
        // otherwise findViewHolderForAdapterPosition(1) returns null.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 1000);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        MobileBanking banking = device.settle().on(MobileBanking.class);
        assertEquals("Nagad", banking.serviceName);
        pick(R.id.type, 1).type(R.id.number, "01911111111").type(R.id.amount, "700");
        pin("1234", R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).click(R.id.submit);
        assertEquals("700 Tk sent to Nagad 01911111111", Device.latestToast());
        JSONObject details = paid("Nagad Transfer", 700);
        assertEquals("01911111111", details.getString("number"));
        // Spinner position 1 is stored as the type "Agent"; 5000 − 700 = 4300.
        assertEquals("Agent", details.getString("type"));
        assertEquals(4300, balance(RAHIM), 0);
    }

    @Test
    public void aMissingOrWrongPinSendsNothing() {
        // With no PIN typed the submit is refused first; then a wrong PIN is refused on both
        // recharge and send money, leaving no history and the balance at 5000.
        open(RAHIM, R.id.tileRecharge).type(R.id.number, "01712345678").type(R.id.first, "50").click(R.id.submit);
        assertEquals("Enter your pin", Device.latestToast());
        pin("4321", R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).click(R.id.submit);
        assertEquals("Your pin is wrong...", Device.latestToast());
        device.click(R.id.back).click(R.id.tileSendMoney).type(R.id.accountNumber, "01812345678").type(R.id.amount, "50");
        pin("1243", R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4).click(R.id.btn_send);
        assertEquals("Your pin is wrong...", Device.latestToast());
        assertTrue(device.server.account(RAHIM).history.isEmpty());
        assertEquals(5000, balance(RAHIM), 0);
    }

    @Test
    public void aCorrectedPinDigitCountsAndTheNextTransferNeedsThePinAgain() {
        open(RAHIM, R.id.tileSendMoney).type(R.id.accountNumber, "01812345678").type(R.id.amount, "300");
        // Box 3 is typed "9" and then overwritten with "3", so the sent PIN is 1234 and the
        // corrected digit counts.
        pin("1294", R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4).type(R.id.pinDigit3, "3").click(R.id.btn_send);
        assertEquals("300 Tk sent to Karim Store", Device.latestToast());
        // The second send types no PIN and is refused, so a PIN is not kept after a successful
        // transfer; 4700 shows only the first went through.
        device.type(R.id.accountNumber, "01812345678").type(R.id.amount, "300").click(R.id.btn_send);
        assertEquals("Your pin is wrong...", Device.latestToast());
        assertEquals(4700, balance(RAHIM), 0);
    }

    @Test
    public void numberAndAmountAreCheckedBeforeSending() {
        open(RAHIM, R.id.tileRecharge);
        Recharge recharge = device.on(Recharge.class);
        // The PIN is typed first so only number and amount checks can fail: ten digits give the
        // length error, eleven digits without a leading 0 give the prefix error, and 19 is below
        // the minimum of 20.
        pin("1234", R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).type(R.id.number, "0171234567").type(R.id.first, "50").click(R.id.submit);
        assertEquals("Number must be 11 digits", error(recharge.phoneNumberField));
        device.type(R.id.number, "17123456789").click(R.id.submit);
        assertEquals("Recharge number start with 0", error(recharge.phoneNumberField));
        device.type(R.id.number, "01712345678").type(R.id.first, "19").click(R.id.submit);
        assertEquals("Recharge amount must be 20 or higher", error(recharge.amountField));
        // A confirmation that differs in the last digit puts the error on the confirm field, and
        // no payment is recorded.
        device.click(R.id.back).click(R.id.tilePayBill).type(R.id.billPhoneField, "01712345678").type(R.id.billConfirmField, "01712345679");
        pin("1234", R.id.billPin1, R.id.billPin2, R.id.billPin3, R.id.billPin4).click(R.id.billProceedButton);
        assertEquals("Number does not match", error(device.on(PayBill.class).confirmField));
        assertTrue(device.server.account(RAHIM).history.isEmpty());
    }

    @Test
    public void theOperatorFollowsTheNumbersPrefix() {
        open(RAHIM, R.id.tileRecharge);
        Recharge recharge = device.on(Recharge.class);
        // The skitto radio is checked first to show that typing a number still sets the operator
        // from its prefix; "0" alone leaves the code null.
        recharge.skittoRadio.setChecked(true);
        device.type(R.id.number, "0");
        assertNull(recharge.operatorCode);
        String[][] rules = {{"013", "GP"}, {"017", "GP"}, {"018", "RB"}, {"016", "AT"}, {"014", "BL"}, {"019", "BL"}, {"015", "TT"}};
        for (String[] rule : rules) {
            device.type(R.id.number, rule[0] + "12345678");
            assertEquals(rule[0], rule[1], recharge.operatorCode);
            assertEquals(View.VISIBLE, recharge.operatorLogo.getVisibility());
        }
        // The unknown prefix 011 leaves operatorCode at TT, the value from the previous 015
        // number, while the logo turns INVISIBLE; pressing the skitto button then sets SK.
        device.type(R.id.number, "01112345678");
        assertEquals("TT", recharge.operatorCode);
        assertEquals(View.INVISIBLE, recharge.operatorLogo.getVisibility());
        device.click(R.id.skitto);
        assertEquals("SK", recharge.operatorCode);
        assertEquals("Skitto", recharge.operatorName);
    }

    @Test
    public void aRefusedPaymentLeavesTheBalance() {
        // The second account (200) tries to send 500: the refusal shows both as a toast and as the
        // amount field's error.
        open(KARIM, R.id.tileSendMoney).type(R.id.accountNumber, "01712345678").type(R.id.amount, "500");
        pin("4321", R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4).click(R.id.btn_send);
        assertEquals("Insufficient balance", Device.latestToast());
        assertEquals("Insufficient balance", error(device.on(SendMoney.class).amountInput));
        // An unknown recipient is refused too; neither balance moves and the sender has no
        // history.
        device.type(R.id.accountNumber, "01700000000").type(R.id.amount, "50");
        pin("4321", R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4).click(R.id.btn_send);
        assertEquals("No account with this number", Device.latestToast());
        assertEquals(200, balance(KARIM), 0);
        assertEquals(5000, balance(RAHIM), 0);
        assertTrue(device.server.account(KARIM).history.isEmpty());
        // A session that ended meanwhile: the biller list is refused and the session dialog shows.
        device.server.tokens.clear();
        device.click(R.id.btnBack).click(R.id.tilePayBill);
        PayBill bill = device.on(PayBill.class);
        assertTrue(bill.responseMsg.isShowing());
        assertTrue(Device.texts(bill.responseMsg.getWindow().getDecorView()).contains("Your session has expired"));
        // The loading dialog must be closed on the refused call as well.
        assertFalse(bill.loading.isShowing());
    }
}
