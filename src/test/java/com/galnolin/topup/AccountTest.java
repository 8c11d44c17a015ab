/*
 * Drives the real account screens under Robolectric against the Device helper's server object,
 * covering loans, installments, profile edits and sub-user creation. Each test signs in and opens
 * a dashboard tile. It then polls with await, which advances the main looper so that delayed
 * dismiss and toast tasks run, until a screen, dialog state or toast appears. Outcomes are checked
 * both on screen, through the joined text of the view tree, and in the server's account records.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.auth.LoginActivity;
import com.galnolin.topup.auth.PInActivity;
import com.galnolin.topup.screens.AddUser;
import com.galnolin.topup.screens.InstallmentsActivity;
import com.galnolin.topup.screens.LoanActivity;
import com.galnolin.topup.screens.LoanRecordsActivity;
import com.galnolin.topup.screens.MyUser;
import com.galnolin.topup.screens.Profile;
import com.galnolin.topup.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Loans, installments, the profile and sub-users, each from its dashboard tile after logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rBD")
public class AccountTest {
    /**
     * These are two accounts known to the server. The second is used wherever another existing
     * account is needed, such as for a phone number that is already taken.
     */
    private static final String RAHIM = "8801712345678", KARIM = "8801812345678";

    /**
     * JUnit creates a new instance for each test method, so every test starts with its own Device.
     */
    private final Device device = new Device();

    /**
     * Signs in, starts the dashboard and taps the tile, returning the Device for chained calls.
     */
    private Device open(String phone, int tile) {
        return device.signIn(phone).launch(MainActivity.class).click(tile);
    }

    /** Runs the app, its delayed steps included, until done holds (at most 15 s: answers may come late). */
    private void await(BooleanSupplier done) throws InterruptedException {
        // 150 rounds of 100 ms cap the real wait at about 15 s. Each round also advances the main
        // looper by 2 s, so a task posted with a 400 ms delay runs in the first round. When time
        // runs out the loop returns silently, leaving the next assertion to fail.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            device.settle();
        }
    }

    /** Waits until the screen shows and its loading dialog has closed. */
    private <T extends Activity> T loaded(Class<T> screen, java.util.function.Function<T, Dialog> loading) throws InterruptedException {
        // The class check comes first, so the dialog is read through the cast only once the wanted
        // screen is current.
        await(() -> screen.isInstance(device.current()) && !loading.apply(screen.cast(device.current())).isShowing());
        return device.on(screen);
    }

    /** Clicks and answers the toast that follows. */
    private String toast(int button) throws InterruptedException {
        // Counting before the click means a toast shown earlier cannot end the wait.
        int shown = ShadowToast.shownToastCount();
        device.click(button);
        await(() -> ShadowToast.shownToastCount() > shown);
        return Device.latestToast();
    }

    private String texts() {
        return Device.texts(device.current().getWindow().getDecorView());
    }

    private String error(int field) {
        CharSequence error = ((EditText) device.current().findViewById(field)).getError();
        // getError is null when the field has no error, and that null is returned as is.
        return error == null ? null : error.toString();
    }

    @Test
    public void applyingForALoanOpensItsRecords() throws Exception {
        open(KARIM, R.id.tileLoan);
        // Waits for the rate text so that the option buttons are clicked on a filled screen.
        await(() -> texts().contains("5 %"));
        device.click(R.id.loanAmount2).click(R.id.loanTenure1);
        assertEquals("Loan application submitted", toast(R.id.loanSubmitButton));
        loaded(LoanRecordsActivity.class, a -> a.loading);
        // The submitted loan appears in the records as number 104, still Pending, with the amount
        // and tenure from the buttons chosen above.
        assertTrue(texts(), texts().contains("104\nPending\n10000\n0/9\nLoan for 9 months"));
    }

    @Test
    public void loanRecordsLeadToTheInstallments() throws Exception {
        open(RAHIM, R.id.tileLoanRecords);
        RecyclerView list = loaded(LoanRecordsActivity.class, a -> a.loading).recyclerView;
        assertTrue(texts(), texts().contains("102\nAccepted\n12000\n3/12\nMobile recharge business\nInstallments"));
        // Row 1 is the accepted loan 102, and its action view opens that loan's installments.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.actionView).performClick();
        device.settle();
        InstallmentsActivity installments = loaded(InstallmentsActivity.class, a -> a.loadingDialog);
        // All 21 installments are held in the list even though only the first rows are laid out.
        assertEquals(21, installments.installments.size());
        assertTrue(texts(), texts().contains("Bill No: #102-3\nPaid\nAmount: 1050\nLast Date: 2024-12-01"));
        // Scrolling and settling lays out the fourth row, which shows Pay instead of Paid.
        installments.recyclerView.scrollToPosition(3);
        device.settle();
        assertTrue(texts(), texts().contains("Bill No: #102-4\nPay\nAmount: 1050\nLast Date: 2025-01-01"));
        // A session that ended meanwhile: the refused list closes the loading dialog and says so.
        device.server.tokens.clear();
        // With its tokens cleared the server no longer accepts the stored one, and relaunching
        // requests the list again with it.
        device.launch(InstallmentsActivity.class);
        await(() -> !device.on(InstallmentsActivity.class).loadingDialog.isShowing());
        assertEquals("Network error. Please try again.", Device.latestToast());
    }

    @Test
    public void loanStatusesAndTheInstallmentLink() throws Exception {
        open(RAHIM, R.id.tileLoanRecords);
        RecyclerView list = loaded(LoanRecordsActivity.class, a -> a.loading).recyclerView;
        // Rows 0 to 2 hold the three loans in this order, and only the rejected one hides its
        // action view.
        String[] statuses = {"Rejected", "Accepted", "Loan Closed"};
        for (int i = 0; i < 3; i++) {
            // Each row is scrolled into view and laid out before its view holder is read, because
            // findViewHolderForAdapterPosition gives null for rows that are not laid out.
            list.scrollToPosition(i);
            device.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(Device.texts(row), Device.texts(row).contains(statuses[i]));
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.actionView).getVisibility());
        }
        // A running (accepted) loan blocks a new application; nothing picked is caught by the app.
        device.click(R.id.back).click(R.id.tileLoan);
        // Each click fixes one problem, so each toast names the next check in turn: amount, then
        // duration, then the running loan.
        assertEquals("Select loan amount", toast(R.id.loanSubmitButton));
        device.click(R.id.loanAmount1);
        assertEquals("Select duration", toast(R.id.loanSubmitButton));
        device.click(R.id.loanTenure4);
        assertEquals("You already have a running loan", toast(R.id.loanSubmitButton));
        // The running-loan refusal still leaves the loading dialog closed.
        assertFalse(device.on(LoanActivity.class).loadingDialog.isShowing());
    }

    @Test
    public void profileLoadsUpdatesAndChangesThePinAndPassword() throws Exception {
        open(RAHIM, R.id.userProfileImage);
        Profile profile = loaded(Profile.class, a -> a.loading);
        assertEquals("Rahim Uddin", profile.nameField.getText().toString());
        assertEquals("rahim@example.com", profile.emailField.getText().toString());
        // The picture from the camera, encoded on a background thread.
        device.click(R.id.profilePhotoView);
        ((AlertDialog) Device.latestDialog()).getListView().performItemClick(null, 0, 0);
        device.settle();
        // Picking the chooser's first item starts the camera, and that intent is the last one the
        // Device recorded.
        Intent camera = device.links.get(device.links.size() - 1);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The result carries a 40 by 30 bitmap under the "data" extra, the way a camera thumbnail
        // arrives.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        await(() -> profile.base64Photo != null);
        device.type(R.id.profileNameField, "Rahim Khan").type(R.id.profilePhoneField, "8801799999999");
        assertEquals("Profile updated successfully", toast(R.id.profilePhotoButton));
        // The account is now found under its new phone number, and its picture path differs from
        // the initial one.
        StubServer.Account rahim = device.server.account("8801799999999");
        assertEquals("Rahim Khan", rahim.name);
        assertNotEquals("images/profile-1.png", rahim.profile);
        // Once the profile reloads, the name field is read again and shows the updated name.
        loaded(Profile.class, a -> a.loading);
        assertEquals("Rahim Khan", profile.nameField.getText().toString());

        // The PIN and password changes start from the values the server holds for this account,
        // 1234 and secret123.
        device.type(R.id.profileOldPinField, "1234").type(R.id.profileNewPinField, "5678").type(R.id.profileConfirmPinField, "5678");
        assertEquals("PIN changed successfully", toast(R.id.profileChangePinButton));
        device.type(R.id.profileOldPasswordField, "secret123").type(R.id.profileNewPasswordField, "newpass99")
                .type(R.id.profileConfirmPasswordField, "newpass99");
        assertEquals("Password changed successfully", toast(R.id.profileChangePasswordButton));
        loaded(Profile.class, a -> a.loading);
        // The new password logs in and the new PIN unlocks the dashboard.
        AuthTest.logIn(device.launch(LoginActivity.class), "1799999999", "newpass99");
        await(() -> device.current() instanceof PInActivity);
        AuthTest.typePin(device, "5678");
        await(() -> device.current() instanceof MainActivity);
        device.on(MainActivity.class);
    }

    @Test
    public void profileFieldErrorsAndAWrongOldPinOrPassword() throws Exception {
        open(RAHIM, R.id.userProfileImage);
        loaded(Profile.class, a -> a.loading);
        // An empty name is flagged on the field itself, without waiting for a toast.
        device.type(R.id.profileNameField, "").click(R.id.profilePhotoButton);
        assertEquals("Name is required", error(R.id.profileNameField));
        device.type(R.id.profileNameField, "Rahim").type(R.id.profilePhoneField, KARIM);
        // Using the second account's phone makes the server's message appear both as a toast and
        // on the phone field.
        assertEquals("The phone has already been taken.", toast(R.id.profilePhotoButton));
        assertEquals("The phone has already been taken.", error(R.id.profilePhoneField));
        device.type(R.id.profileOldPinField, "9999").type(R.id.profileNewPinField, "5678").type(R.id.profileConfirmPinField, "5678");
        assertEquals("Old PIN is incorrect", toast(R.id.profileChangePinButton));
        assertEquals("Old PIN is incorrect", error(R.id.profileOldPinField));
        // The new and confirm passwords differ only in letter case, which is enough to fail the
        // match on the confirm field.
        device.type(R.id.profileOldPasswordField, "secret123").type(R.id.profileNewPasswordField, "Newpass99")
                .type(R.id.profileConfirmPasswordField, "newpass99").click(R.id.profileChangePasswordButton);
        assertEquals("Confirm pin doesn't matched", error(R.id.profileConfirmPasswordField));
        device.type(R.id.profileOldPasswordField, "wrong").type(R.id.profileNewPasswordField, "newpass99")
                .type(R.id.profileConfirmPasswordField, "newpass99");
        assertEquals("Old password is incorrect", toast(R.id.profileChangePasswordButton));
        assertEquals("Old password is incorrect", error(R.id.profileOldPasswordField));
        // None of the failed attempts changed the stored PIN or password.
        StubServer.Account rahim = device.server.account(RAHIM);
        assertEquals("1234", rahim.pin);
        assertEquals("secret123", rahim.password);
        loaded(Profile.class, a -> a.loading);
    }

    private Device fillSubUser(String email, String phone) {
        ((Spinner) device.current().findViewById(R.id.roleSpinner)).setSelection(1);
        // Settling lets the spinner's selection callback for position 1 run before any typing, and
        // the created account's type is later checked as dgm.
        return device.settle().type(R.id.nameField, "Nila Telecom").type(R.id.emailField, email).type(R.id.phoneField, phone)
                .type(R.id.addressField, "2001987654321").type(R.id.passwordField, "2468")
                .type(R.id.confirmPasswordField, "nila1234").type(R.id.pinField, "nila1234");
    }

    @Test
    public void subUsersAreCreatedAndListed() throws Exception {
        open(RAHIM, R.id.tileUserPage).click(R.id.btnAddUser);
        fillSubUser("nila@example.com", "8801611111111");
        assertEquals("Account created successfully", toast(R.id.submitButton));
        // After creation the list returns and shows the existing sub-user followed by the new one,
        // with phone numbers prefixed by a plus.
        loaded(MyUser.class, a -> a.loader);
        assertTrue(texts(), texts().contains("Jamal Traders\n+8801912345678\n1990123456789\nNila Telecom\n+8801611111111\n2001987654321"));
        StubServer.Account nila = device.server.account("8801611111111");
        assertEquals("dgm", nila.type);
        assertEquals("2468", nila.pin);
        assertEquals("nila1234", nila.password);
    }

    @Test
    public void subUserFieldErrors() throws Exception {
        open(RAHIM, R.id.tileUserPage).click(R.id.btnAddUser);
        // A malformed email is flagged on the email field.
        fillSubUser("nila@", "8801611111111").click(R.id.submitButton);
        assertEquals("Enter valid email address", error(R.id.emailField));
        // An email and a phone that are both in use come back from the server as errors on both
        // fields at once.
        fillSubUser("jamal@example.com", KARIM).click(R.id.submitButton);
        loaded(AddUser.class, a -> a.loading);
        assertEquals("The email has already been taken.", error(R.id.emailField));
        assertEquals("The phone has already been taken.", error(R.id.phoneField));
        // The count is still three, so no failed attempt created an account.
        assertEquals(3, device.server.accounts.size());
    }
}
