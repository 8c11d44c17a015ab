/*
 * Checks the home screens after Device.signIn and a launch of SplashActivity, which leads to
 * MainActivity with DashboardFragment in R.id.container: the account and notice on the dashboard,
 * where each tile and drawer row leads, the company page, history, the calculator and the bottom
 * navigation. Some helpers click a view and read the intent it starts without opening it (opens),
 * while others go through Device so the new screen is opened and settled; back finishes the top
 * screen. server.route replaces the answers of chosen endpoints, so the last test can check how
 * the screens handle a false status.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.screens.CalculatorActivity;
import com.galnolin.topup.screens.CompanyActivity;
import com.galnolin.topup.screens.DevActivity;
import com.galnolin.topup.screens.History;
import com.galnolin.topup.screens.RegularPackage;
import com.galnolin.topup.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home jobs: dashboard, drawer, company page, history, calculator, bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The seeded personal account with a 5000 balance, used by most tests.
     */
    static final String RAHIM = "8801712345678";

    static DashboardFragment dashboard(Device device) {
        // The dashboard is the fragment MainActivity holds in R.id.container.
        return (DashboardFragment) device.on(MainActivity.class).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String texts(Device device) {
        return Device.texts(device.current().getWindow().getDecorView());
    }

    static String dialogTexts() {
        return Device.texts(Device.latestDialog().getWindow().getDecorView());
    }

    /** Clicks a view of the dashboard and answers the screen it starts (without opening it). */
    static String opens(View view) {
        // No settle follows, and the started intent is taken from the shadow application here, so
        // Device never opens it and the dashboard stays on top; the name is cut after its last
        // dot, so ".screens.History" gives "History".
        view.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static void back(Device device) {
        // finish() only marks the screen; settle lets follow pop it and resume the one beneath.
        device.current().finish();
        device.settle();
    }

    @Test
    public void dashboardShowsTheAccountAndEveryTileOpensItsScreen() {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class);
        DashboardFragment home = dashboard(device);
        assertEquals("5000.0", home.balanceText.getText().toString());
        assertEquals("Rahim Uddin", home.nameText.getText().toString());
        assertEquals(RAHIM, home.phoneText.getText().toString());
        assertEquals("Personal", home.userTypeText.getText().toString());
        assertEquals("rahim@example.com", home.drawerEmailText.getText().toString());
        assertEquals(2, home.bannerSlider.getChildCount());
        assertEquals("Welcome to TopUp: recharge, pay bills and send money.", home.noticeText.getText().toString());
        // The notice dialog opens on its own when the dashboard first loads.
        assertTrue(dialogTexts().contains("Service hours are 8 am to 10 pm."));
        assertFalse(home.loadingDialog.isShowing());

        // The two arrays pair up by index; tileRateNotice has null because it shows a dialog
        // instead of a screen, so it is clicked on its own after the loop.
        String[] screens = {"GlobalRecharge", "Complain", "Recharge", "SendMoney", "GroupActivity", null, "DrivePackage",
                "LoanActivity", "BankTransfer", "RemittanceActivity", "PayBill", "UserPageActivity", "LoanRecordsActivity",
                "History", "AddMoney", "CalculatorActivity", "Profile"};
        int[] tiles = {R.id.tileGlobalRecharge, R.id.tileComplain, R.id.tileRecharge, R.id.tileSendMoney, R.id.tileGroup,
                R.id.tileRateNotice, R.id.tileDrive, R.id.tileLoan, R.id.tileBankTransfer, R.id.tileRemittance, R.id.tilePayBill,
                R.id.tileUserPage, R.id.tileLoanRecords, R.id.tileHistory, R.id.tileAddMoney, R.id.tileCalculator, R.id.userProfileImage};
        View root = home.requireView();
        for (int i = 0; i < tiles.length; i++) {
            if (screens[i] != null) {
                assertEquals(screens[i], opens(root.findViewById(tiles[i])));
            }
        }
        root.findViewById(R.id.tileRateNotice).performClick();
        assertTrue(dialogTexts().contains("Recharge commission is 2.5%."));

        // The mobile-banking tiles come from the server; a tile opens MobileBanking with its name and logo.
        device.settle();
        ViewGroup banking = home.bankingRecyclerView;
        assertEquals(3, banking.getChildCount());
        // Device.texts joins visible texts in view order, one a line, so the three names must
        // appear in this order.
        assertTrue(Device.texts(banking).contains("bKash\nNagad\nRocket"));
        // The row at index 1 must pass its own name and logo path as extras to the banking screen.
        banking.getChildAt(1).performClick();
        Intent mobile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galnolin.topup.screens.MobileBanking", mobile.getComponent().getClassName());
        assertEquals("Nagad", mobile.getStringExtra("name"));
        assertEquals("images/nagad.png", mobile.getStringExtra("logo"));

        // The menu icon (17) toggles the end drawer (its slide runs frame by frame, as drawing would).
        home.menuIcon.performClick();
        slide(home);
        assertTrue(home.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        home.menuIcon.performClick();
        slide(home);
        assertFalse(home.drawerLayout.isDrawerOpen(android.view.Gravity.END));
    }

    static void slide(DashboardFragment home) {
        // 40 frames of 16 ms give the drawer 640 ms of looper time, and computeScroll advances its
        // slide by one frame, as a draw pass would.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            home.drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerRowsOpenTheCompanyPageAndTheDashboardsAddresses() {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class);
        DashboardFragment home = dashboard(device);
        assertEquals("Rahim Uddin", home.drawerNameText.getText().toString());
        assertEquals(RAHIM, home.drawerPhoneText.getText().toString());
        ViewGroup rows = home.drawerMenuContainer;
        // The expected string keeps the trailing space of the second row and the newline that
        // texts adds after each row.
        assertEquals("About Company\nTerms & Condition \nPrivacy Policy\nLogout\n", Device.texts(rows));

        // Rows 1 and 2 start intents with no component, so Device records them in links instead of
        // opening a screen.
        rows.getChildAt(1).performClick();
        device.settle();
        assertEquals("https://example.com/terms", device.links.get(device.links.size() - 1).getDataString());
        rows.getChildAt(2).performClick();
        device.settle();
        assertEquals("https://example.com/privacy", device.links.get(device.links.size() - 1).getDataString());

        rows.getChildAt(0).performClick();
        device.settle();
        CompanyActivity company = device.on(CompanyActivity.class);
        assertTrue(company.aboutText.getText().toString().contains("TopUp Ltd. is a licensed mobile top-up"));
        assertFalse(company.loading.isShowing());
        String host = System.getenv().getOrDefault("TOPUP_HOST", "127.0.0.1");
        assertEquals("http://" + host + "/images/certificate.png", company.certificateView.getTag());
        device.click(R.id.certificateView);
        android.app.Dialog dialog = Device.latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.certificateDialog) != null);
        ((TextView) dialog.findViewById(android.R.id.button1)).performClick();
        device.settle();
        assertFalse(dialog.isShowing());
        device.click(R.id.back);
        device.on(MainActivity.class);
    }

    @Test
    public void historyListsATransactionAnotherJobMadeAndTheBalanceFollows() throws Exception {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class);
        StubServer.Account rahim = device.server.account(RAHIM);
        // server.pay answers null when the payment goes through, here taking 500 from the 5000
        // balance before History is opened.
        assertNull(device.server.pay(rahim, 500, "Send Money", new JSONObject().put("To", "8801812345678")));

        device.click(R.id.tileHistory);
        History history = device.on(History.class);
        assertEquals(1, history.items.size());
        String row = texts(device);
        // Each string is also the failure message, so a mismatch prints the whole screen text.
        assertTrue(row, row.contains("Send Money\n-500 BDT\n"));
        assertTrue(row, row.contains("Success\nTo: 8801812345678\n"));
        assertFalse(history.loading.isShowing());

        device.click(R.id.back);
        // Returning to the dashboard must reload the balance: 5000 - 500 = 4500.0.
        assertEquals("4500.0", dashboard(device).balanceText.getText().toString());
    }

    @Test
    public void calculatorEvaluatesWhatIsTyped() {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class);
        device.click(R.id.tileCalculator);
        CalculatorActivity calculator = device.on(CalculatorActivity.class);
        // (12+3)*2 evaluates to 30, and appending /4 gives 30/4 = 7.5.
        press(calculator, "(", "1", "2", "+", "3", ")", "*", "2");
        assertEquals("(12+3)*2", calculator.inputView.getText().toString());
        assertEquals("30", calculator.resultView.getText().toString());
        press(calculator, "/", "4");
        assertEquals("7.5", calculator.resultView.getText().toString());
        // An unfinished expression keeps the last result; "C" drops the last key.
        press(calculator, "-");
        assertEquals("7.5", calculator.resultView.getText().toString());
        // "C" removes the trailing "-", and "=" then replaces the input with the result 7.5.
        press(calculator, "C", "=");
        assertEquals("7.5", calculator.inputView.getText().toString());
        press(calculator, "AC");
        assertEquals("", calculator.inputView.getText().toString());
        assertEquals("0", calculator.resultView.getText().toString());
    }

    static void press(CalculatorActivity calculator, String... keys) {
        // The search starts at the activity's content root, so every button on the screen is
        // reachable.
        ViewGroup root = calculator.findViewById(android.R.id.content);
        for (String key : keys) {
            findKey(root, key).performClick();
        }
    }

    static View findKey(ViewGroup group, String key) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only MaterialButtons match, so labels or displays with the same text are passed
            // over. The search is depth-first and the first match wins; with no match it returns
            // null, and press then throws NullPointerException.
            if (child instanceof com.google.android.material.button.MaterialButton && ((TextView) child).getText().toString().equals(key)) {
                return child;
            }
            View found = child instanceof ViewGroup ? findKey((ViewGroup) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bottomNavigationOpensAnalysisTheMenuAndItsScreensAndHome() {
        Device device = new Device().signIn(RAHIM).launch(SplashActivity.class);
        // analysis, menu and home are the bottom navigation items; each back finishes the screen
        // that was opened.
        device.click(R.id.analysis).on(AnalysisActivity.class);
        back(device);
        device.click(R.id.menu).on(MainMenuActivity.class);
        device.click(R.id.regularPackage).on(RegularPackage.class);
        back(device);
        device.click(R.id.developer).on(DevActivity.class);
        // Each button starts an intent with no component, so the check reads the last entry Device
        // added to links.
        int[] buttons = {R.id.messengerButton, R.id.telegramButton, R.id.whatsappButton, R.id.youtubeButton};
        String[] links = {"fb-messenger://user/", "https://t.me/", "https://api.whatsapp.com/send?phone=+88", "https://www.youtube.com/@sample-dev-channel"};
        for (int i = 0; i < 4; i++) {
            device.click(buttons[i]);
            assertEquals(links[i], device.links.get(device.links.size() - 1).getDataString());
        }
        // The two backs close DevActivity and then MainMenuActivity, leaving MainActivity for the
        // home item.
        back(device);
        back(device);
        device.click(R.id.home);
        assertEquals("Rahim Uddin", dashboard(device).nameText.getText().toString());
    }

    @Test
    public void accountTypesGetTheirLabelsAndTheNoticeShowsOnce() {
        Device device = new Device().signIn("8801812345678").launch(SplashActivity.class);
        // This account's stored type shows as "Business" on the dashboard.
        assertEquals("Business", dashboard(device).userTypeText.getText().toString());
        assertTrue(dialogTexts().contains("Service hours"));
        // Each pair is a type stored on the server and the label the dashboard must show for it;
        // "agent" maps to an empty label.
        String[][] labels = {{"dgm", "DGM"}, {"SUBADMIN", "Sub Admin"}, {"user", "Personal"}, {"agent", ""}};
        for (String[] label : labels) {
            device.server.account("8801812345678").type = label[0];
            // Clearing the shadow's dialog list means getShownDialogs only holds dialogs from the
            // new launch, and none of them may be the notice, which already showed on the first
            // launch.
            ShadowDialog.reset();
            // Each launch stacks a new MainActivity, which reloads the account with the changed
            // type.
            device.launch(MainActivity.class);
            assertEquals(label[1], dashboard(device).userTypeText.getText().toString());
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse("the notice shows once", Device.texts(dialog.getWindow().getDecorView()).contains("Service hours"));
            }
        }
    }

    @Test
    public void aFalseStatusLeavesTheScreensEmptyWithoutACrash() throws Exception {
        Device device = new Device().signIn(RAHIM);
        for (String path : new String[] {"/api/dashboard", "/api/history", "/api/company"}) {
            // Each of the three GET endpoints now answers with only {"status": false}.
            device.server.route("GET", path, true, call -> new JSONObject().put("status", false));
        }
        device.launch(SplashActivity.class);
        DashboardFragment home = dashboard(device);
        assertEquals("", home.nameText.getText().toString());
        assertEquals(0, home.bankingRecyclerView.getChildCount());
        // No notice data is kept, so tileRateNotice has nothing to show.
        assertNull(home.rateNotice);
        assertFalse(home.loadingDialog.isShowing());

        History history = device.click(R.id.tileHistory).on(History.class);
        assertEquals(0, history.historyList.getChildCount());
        assertFalse(history.loading.isShowing());
        back(device);

        // Row 0 of the drawer opens the company page, which must stay empty and hide its loading
        // dialog.
        home.drawerMenuContainer.getChildAt(0).performClick();
        CompanyActivity company = device.settle().on(CompanyActivity.class);
        assertEquals("", company.aboutText.getText().toString());
        assertFalse(company.loading.isShowing());
    }
}
