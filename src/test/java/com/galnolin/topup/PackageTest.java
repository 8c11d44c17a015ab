/*
 * Checks the drive-package screen's four operator tabs, the regular-package screen, and buying a
 * drive package through the purchase dialog, all under Robolectric. openDrive signs a phone in and
 * presses the drive tile from the splash, page finds a tab's list inside its fragment, tap opens
 * the dialog for one row, and buy fills number and PIN and submits. Each test builds its own
 * Device, and the assertions read balances and history from that Device's server as well as from
 * the screen.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.extras.DrivePurchase;
import com.galnolin.topup.screens.DrivePackage;
import com.galnolin.topup.screens.RegularPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Drive and regular packages of the four operators, and buying one. */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {
    private static final int DRIVE_TILE = 2131362524;

    /**
     * Signs the phone in before launching the splash, so the chain must run in this order; the
     * result is the DrivePackage screen that device.on returns.
     */
    private static DrivePackage openDrive(Device device, String phone) {
        device.signIn(phone).launch(SplashActivity.class).click(DRIVE_TILE);
        return device.on(DrivePackage.class);
    }

    /**
     * The page's fragment is looked up by the tag "f" plus its position, so only pages already
     * created can be read: an absent fragment gives null and getView() then throws a
     * NullPointerException.
     */
    private static RecyclerView page(AppCompatActivity screen, int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("f" + position).getView().findViewById(R.id.packageList);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row must
     * already be bound; the cast fails with ClassCastException if the newest dialog is not a
     * DrivePurchase.
     */
    private static DrivePurchase tap(Device device, RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        device.settle();
        return (DrivePurchase) Device.latestDialog();
    }

    /** Runs the looper past the purchase answer's delayed toast. */
    private static void buy(Device device, DrivePurchase dialog, String number, String pin) {
        // Both fields are set on every call, so each attempt replaces what the previous one typed;
        // the wrong-input loop in the third test depends on this.
        dialog.numberField.setText(number);
        dialog.pinField.setText(pin);
        dialog.submitButton.performClick();
        device.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void browsesEachOperatorsDrivePackagesAndTheRegularOnes() {
        Device device = new Device();
        DrivePackage drive = openDrive(device, "8801712345678");
        String[] firsts = {"Robi 10GB Drive", "GP 25GB Drive", "BL 15GB Drive", "Airtel 8GB Drive"};
        String[] regulars = {"Robi 2GB", "GP 5GB", "BL 100 Minutes", "Airtel 1GB"};
        String[] tabs = {"Robi", "Grameen", "Banglalink", "Airtel"};
        // Before any tab is selected, page 0 already lists a minutes package, so drive lists are
        // not limited to data packages.
        assertTrue(Device.texts(page(drive, 0)).contains("Robi 300 Minutes"));
        // For each tab i the label must match tabs[i], and after selecting it page i must hold
        // that operator's first drive package but not its regular one, which keeps the two
        // catalogues apart.
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs[i], drive.tabLayout.getTabAt(i).getText().toString());
            drive.tabLayout.getTabAt(i).select();
            device.settle();
            String shown = Device.texts(page(drive, i));
            assertTrue(shown, shown.contains(firsts[i]));
            assertFalse(shown, shown.contains(regulars[i]));
        }

        // Page 0 of the regular screen shows a regular package with its three-day validity and
        // none of the drive packages.
        RegularPackage regular = device.launch(RegularPackage.class).on(RegularPackage.class);
        String shown = Device.texts(page(regular, 0));
        assertTrue(shown, shown.contains("Robi 2GB") && shown.contains("3 Days") && !shown.contains("Robi 10GB Drive"));
    }

    @Test
    public void buysADrivePackageAndPaysTheDiscountedPrice() {
        Device device = new Device();
        DrivePurchase dialog = tap(device, page(openDrive(device, "8801712345678"), 0), 0);
        // Row 0 of the first tab opens with the account's 5000.0 balance and an amount of 179.0,
        // the discounted price.
        assertEquals("5000.0", dialog.balanceText.getText().toString());
        assertTrue(dialog.greetingText.getText().toString().endsWith("Hello, Rahim Uddin"));
        assertEquals("Drive 10GB Internet Package", dialog.packageText.getText().toString());
        assertEquals("179.0", dialog.amountText.getText().toString());

        buy(device, dialog, "01712345678", "1234");
        assertEquals("Robi 10GB Drive sent to 01712345678", Device.latestToast());
        // Worked: 5000.0 − 179.0 = 4821.0 on the server, and the next line reopens the dialog to
        // check it shows the same new figure.
        assertEquals(4821.0, device.server.account("8801712345678").balance, 0);
        assertEquals("4821.0", tap(device, page(device.on(DrivePackage.class), 0), 0).balanceText.getText().toString());
    }

    @Test
    public void checksNumberAndPinChargesFullPriceWithoutDiscountAndIsRefusedOverTheBalance() {
        Device device = new Device();
        RecyclerView list = page(openDrive(device, "8801812345678"), 0);
        // Row 0 shows its discount label while row 1 hides it with GONE, and row 1's dialog asks
        // the full 249.0.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.discountText).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.discountText).getVisibility());
        DrivePurchase dialog = tap(device, list, 1);
        assertEquals("249.0", dialog.amountText.getText().toString());

        // Each case holds number, PIN and the expected error: ten digits fail on length, a
        // two-digit PIN fails on length, and four digits that are not this account's PIN fail as
        // wrong.
        String[][] wrong = {{"0181234567", "4321", "Number must be 11 digits"}, {"01812345678", "43", "Pin must be 4 digits"},
                {"01812345678", "1234", "You entered wrong pin"}};
        for (String[] input : wrong) {
            buy(device, dialog, input[0], input[1]);
            // The number field is read only when the number is not 11 digits, otherwise the PIN
            // field; String.valueOf turns a missing error into "null", so the equality fails
            // instead of throwing.
            CharSequence error = input[0].length() != 11 ? dialog.numberField.getError() : dialog.pinField.getError();
            assertEquals(input[2], String.valueOf(error));
            assertTrue(dialog.isShowing());
        }
        // The right PIN now reaches the balance check: 249.0 against 200.0 is refused, the balance
        // stays 200.0 and no history item is added.
        buy(device, dialog, "01812345678", "4321");
        assertEquals("Insufficient balance", Device.latestToast());
        assertEquals(200.0, device.server.account("8801812345678").balance, 0);
        assertTrue(device.server.account("8801812345678").history.isEmpty());
    }
}
