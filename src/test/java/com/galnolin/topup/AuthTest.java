/*
 * Drives the sign-in, PIN, logout, password-reset and registration screens end to end through
 * Device, which launches activities, lets the main looper and the server's answers settle, and
 * follows each activity the app starts. The helpers build on each other: loginScreen reaches
 * LoginActivity from a launch with no stored token, logIn fills and submits that screen, and
 * typePin fills the four code boxes. Each test then checks three places: the screen on top, the
 * shared preferences the app writes (auth_token, user_pin), and the StubServer's accounts and
 * tokens. The en-rBD locale makes the app prefix the local numbers the tests type with 880.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.galnolin.topup.auth.ChangePasswordActivity;
import com.galnolin.topup.auth.ForgotActivity;
import com.galnolin.topup.auth.LoginActivity;
import com.galnolin.topup.auth.PInActivity;
import com.galnolin.topup.auth.PinInputActivity;
import com.galnolin.topup.auth.RegisterActivity;
import com.galnolin.topup.auth.SelfieActivity;
import com.galnolin.topup.auth.ShowActivity;
import com.galnolin.topup.auth.VerifyActivity;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.stub.AuthApi;
import com.galnolin.topup.stub.CameraStandIn;
import com.galnolin.topup.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account jobs: log in, PIN unlock, session expiry, log out, password reset, registration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rBD")
public class AuthTest {
    /**
     * The full number the server and the app use; the screens take only the local part
     * "1712345678", and the app prepends the 880 country code picked from the locale.
     */
    static final String PHONE = "8801712345678";
    /** A 1x1 JPEG, as the selfie step keeps it. */
    static final String PICTURE = "/9j/4AAQSkZJRgABAQEASABIAAD/2wBDAP//////////////////////////////////////////////////////////////////////////////////////wgALCAABAAEBAREA/8QAFBABAAAAAAAAAAAAAAAAAAAAAP/aAAgBAQABPxA=";

    /**
     * Opens the app's own preferences file, named by R.string.app_settings, with mode 0
     * (MODE_PRIVATE), so tests can seed it and read back auth_token, user_pin and user_id.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_settings), 0);
    }

    /** From the app's start with no login: the dashboard's call is refused, the session dialog's close opens the login. */
    static Device loginScreen() {
        // A fresh Device has no stored token, so the dashboard call that MainActivity makes is
        // refused and the session dialog appears.
        Device device = new Device().launch(SplashActivity.class);
        device.on(MainActivity.class);
        // The latest dialog created in this test is the session dialog, because nothing else has
        // shown one yet.
        Dialog dialog = Device.latestDialog();
        assertTrue(Device.texts(dialog.getWindow().getDecorView()).contains("Your session has expired"));
        dialog.findViewById(R.id.close_and_pb_instantly_add_res).performClick();
        // A second settle gives any work posted after the first quiet stretch another chance to
        // run before on() checks which screen is on top.
        device.settle().settle().on(LoginActivity.class);
        return device;
    }

    static Device logIn(Device device, String number, String password) {
        // The click settles before returning, so the caller can check the next screen or the toast
        // at once.
        return device.type(R.id.phoneField, number).type(R.id.passwordField, password).click(R.id.loginButton);
    }

    static void typePin(Device device, String pin) {
        // Each box takes one character, so "1234" becomes "1", "2", "3", "4"; a pin shorter than
        // four characters makes substring throw. Nothing is clicked here: on the PIN screen the
        // fourth digit alone submits, while the VerifyActivity callers click verifyButton
        // afterwards.
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
        for (int i = 0; i < 4; i++) {
            device.type(boxes[i], pin.substring(i, i + 1));
        }
        device.settle().settle();
    }

    @Test
    public void sessionExpiryLeadsToTheLoginScreen() {
        Device device = new Device().signIn(PHONE);
        // The stored token is still in preferences, but the server no longer knows it, so the
        // splash path gets the same expired-session dialog as a first start.
        device.server.tokens.clear();
        device.launch(SplashActivity.class);
        Dialog dialog = Device.latestDialog();
        assertTrue(Device.texts(dialog.getWindow().getDecorView()).contains("Your session has expired"));
        dialog.findViewById(R.id.close_and_pb_instantly_add_res).performClick();
        device.settle().settle().on(LoginActivity.class);
    }

    @Test
    public void logInStoresTheTokenAndOpensThePinScreen() {
        Device device = logIn(loginScreen(), "1712345678", "secret123");
        PInActivity pin = device.on(PInActivity.class);
        // The token written to preferences must be a key the server issued at login.
        assertNotNull(device.server.tokens.get(prefs().getString("auth_token", "")));
        assertEquals("Rahim Uddin", pin.nameText.getText().toString());
        assertEquals(PHONE, pin.phoneText.getText().toString());
    }

    @Test
    public void theRightPinUnlocksTheDashboard() {
        Device device = new Device().signIn(PHONE);
        // user_pin is removed so that its return as "1234" after the unlock shows that the app
        // wrote it after the server accepted the PIN.
        prefs().edit().remove("user_pin").apply();
        device.launch(PInActivity.class);
        typePin(device, "1234");
        MainActivity main = device.on(MainActivity.class);
        assertEquals("1234", prefs().getString("user_pin", ""));
        assertTrue(Device.texts(main.getWindow().getDecorView()).contains("5000.0"));
    }

    @Test
    public void logOutDropsTheSessionAndOpensTheLoginScreen() {
        Device device = new Device().signIn(PHONE).launch(SplashActivity.class);
        DashboardFragment dashboard = (DashboardFragment) device.on(MainActivity.class).getSupportFragmentManager().findFragmentById(R.id.container);
        // Row 3 of the drawer menu is Logout, the fourth of the four rows HomeTest reads from the
        // same container.
        dashboard.drawerMenuContainer.getChildAt(3).performClick();
        device.settle().on(LoginActivity.class);
        // Logout must drop the token both on the server and in the stored preferences.
        assertTrue(device.server.tokens.isEmpty());
        assertFalse(prefs().contains("auth_token"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() {
        Device device = loginScreen().click(R.id.forget_edit);
        device.on(ForgotActivity.class);
        device.type(R.id.phoneField, "1712345678").click(R.id.sendButton);
        device.on(VerifyActivity.class);
        // AuthApi.sms keys the code the server sent by the full phone number, so the typed local
        // number must have been prefixed with 880 to find it.
        typePin(device, AuthApi.sms.get(PHONE));
        device.click(R.id.verifyButton);
        assertEquals(PHONE, device.on(ChangePasswordActivity.class).phoneNumber);
        // Both fields take the same new password; the server's stored password and a successful
        // login with it afterwards show that the reset went through.
        device.type(R.id.oldPasswordField, "newpass77").type(R.id.newPasswordField, "newpass77").click(R.id.changeButton);
        device.on(LoginActivity.class);
        logIn(device, "1712345678", "newpass77").on(PInActivity.class);
        assertEquals("newpass77", device.server.account(PHONE).password);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void theResetUsesTheCountryThePickerDetected() {
        // Under the en-rUS qualifier the picker detects code "1", and the activity's own
        // countryCode field must hold the same value, so the reset does not keep the 880 default.
        ForgotActivity forgot = new Device().launch(ForgotActivity.class).on(ForgotActivity.class);
        assertEquals("1", forgot.countryPicker.getSelectedCountryCode());
        assertEquals("1", forgot.countryCode);
    }

    @Test
    public void wrongPasswordWrongPinAndWrongCodeShowTheServersError() {
        Device device = logIn(loginScreen(), "1712345678", "wrong-pass");
        assertEquals("Invalid phone number or password", Device.latestToast());
        // A refused login must not leave a token the server recognises in preferences.
        assertNull(device.server.tokens.get(prefs().getString("auth_token", "")));
        logIn(device, "1712345678", "secret123");
        // The password is right this time, so the PIN screen opens, but "9999" is not the
        // account's PIN.
        typePin(device, "9999");
        assertEquals("Wrong PIN", Device.latestToast());
        device.on(PInActivity.class);
        // A rejected PIN is never stored, and the PIN screen stays on top.
        assertEquals("", prefs().getString("user_pin", ""));

        Device forgot = new Device().launch(ForgotActivity.class);
        forgot.type(R.id.phoneField, "1712345678").click(R.id.sendButton);
        String code = AuthApi.sms.get(PHONE);
        // Picks a code that surely differs from the one sent: "0000", or "1111" when the sent code
        // is itself "0000".
        typePin(forgot, code.equals("0000") ? "1111" : "0000");
        forgot.click(R.id.verifyButton);
        assertEquals("Invalid OTP", Device.latestToast());
        // A wrong code keeps the user on VerifyActivity.
        forgot.on(VerifyActivity.class);
    }

    @Test
    @Config(shadows = {CameraStandIn.class, CameraStandIn.Picture.class, CameraStandIn.Screen.class})
    public void registerWithASelfieThenLogInToTheNewAccount() throws Exception {
        // The camera permission is granted first so SelfieActivity can open the camera without
        // asking; CameraStandIn.install prepares the camera that the @Config shadows serve.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraStandIn.install(RuntimeEnvironment.getApplication());
        Device device = loginScreen().click(R.id.registerBtn);
        device.on(RegisterActivity.class);
        // emailField is the field checked as the password confirmation (see the mismatch error in
        // the next test), so it repeats the password.
        device.type(R.id.nameField, "Nadia Akter").type(R.id.phoneField, "1911223344").type(R.id.passwordField, "nadia123")
                .type(R.id.emailField, "nadia123").click(R.id.femaleBtn).click(R.id.registerButton);
        SelfieActivity selfie = device.on(SelfieActivity.class);
        // Up to 200 settles for the camera helper to become ready; if it never does, the loop ends
        // and the later assertions fail instead of hanging.
        for (int i = 0; i < 200 && selfie.helper == null; i++) {
            device.settle();
        }
        // The first click captures the picture, and imageData is set once the capture has been
        // processed.
        device.click(R.id.submitButton);
        for (int i = 0; i < 200 && selfie.imageData == null; i++) {
            device.settle();
        }
        assertEquals("Submit", selfie.submitButton.getText().toString());
        // After the capture the same button reads "Submit", and a second click sends the user on
        // to PinInputActivity.
        device.click(R.id.submitButton).on(PinInputActivity.class);
        device.type(R.id.newPasswordField, "2468").type(R.id.confirmField, "2468").click(R.id.submitButton);
        Dialog sheet = Device.latestDialog();
        // The confirmation sheet labels the account BUSINESS while the server stores its type as
        // "retailer"; the test checks both values.
        assertTrue(Device.texts(sheet.getWindow().getDecorView()).contains("Type: BUSINESS"));
        ((CompoundButton) sheet.findViewById(R.id.check_checked)).setChecked(true);
        sheet.findViewById(R.id.btn_confirm).performClick();
        ShowActivity show = device.settle().on(ShowActivity.class);
        assertEquals("Registration successful", Device.latestToast());
        assertTrue(show.messageText.getText().toString().startsWith("Your account has been created"));

        // The new account is stored under the full number, 880 followed by the typed local number.
        StubServer.Account account = device.server.account("8801911223344");
        assertEquals("retailer", account.type);
        assertEquals("2468", account.pin);
        // ShowActivity's loginButton returns to the login screen, where the new password must be
        // accepted.
        logIn(device.click(R.id.loginButton), "1911223344", "nadia123");
        assertEquals("Nadia Akter", device.on(PInActivity.class).nameText.getText().toString());
    }

    @Test
    public void registrationRulesShortPasswordUnconfirmedPinAndATakenPhone() {
        Device device = loginScreen().click(R.id.registerBtn);
        RegisterActivity register = device.on(RegisterActivity.class);
        device.type(R.id.nameField, "Nadia Akter").type(R.id.phoneField, "1911223344").type(R.id.passwordField, "abc12")
                .type(R.id.emailField, "abc12").click(R.id.maleBtn).click(R.id.registerButton);
        assertEquals("Password must be at least 6 characters", register.passwordField.getError().toString());
        device.type(R.id.passwordField, "abc123").click(R.id.registerButton);
        assertEquals("Confirm password doesn't match", register.confirmPasswordField.getError().toString());
        // Neither error lets the form move on.
        device.on(RegisterActivity.class);

        // The PIN screen as the selfie step opens it, for a phone that already has an account.
        PinInputActivity pin = device.launch(PinInputActivity.class).on(PinInputActivity.class);
        // The fields are set directly because this launch carries no extras from the selfie step.
        pin.fullName = "Nadia Akter";
        pin.country = "Bangladesh";
        pin.phone = PHONE;
        pin.password = "abc123";
        pin.type = "user";
        pin.selfieUri = PICTURE;
        // "2468" against "2469" fails the PIN confirmation before anything is sent.
        device.type(R.id.newPasswordField, "2468").type(R.id.confirmField, "2469").click(R.id.submitButton);
        assertEquals("Confirm Pin doesn't match", pin.confirmField.getError().toString());
        device.type(R.id.confirmField, "2468").click(R.id.submitButton);
        Dialog sheet = Device.latestDialog();
        ((CompoundButton) sheet.findViewById(R.id.check_checked)).setChecked(true);
        sheet.findViewById(R.id.btn_confirm).performClick();
        device.settle();
        // The server refuses the existing phone, the app shows the server's message and stays on
        // the PIN screen, and the existing account keeps its name.
        assertEquals("The phone has already been taken.", Device.latestToast());
        device.on(PinInputActivity.class);
        assertEquals("Rahim Uddin", device.server.account(PHONE).name);
    }
}
