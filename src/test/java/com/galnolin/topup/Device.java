/*
 * Runs activities under Robolectric with a stack of ActivityControllers whose last entry is the
 * screen on top. launch and open push a controller, settle advances the main looper while watching
 * the server's request count, and follow, called on every settle step, pops finishing screens and
 * opens whatever intent the app started last. Intents with no component are not opened but kept in
 * links for assertions. Every action that can change the screen (click, launch, pauseAndResume)
 * ends in settle, and the methods return the Device so calls can chain.
 */
package com.galnolin.topup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnolin.topup.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as Android would: starts an activity, lets the main looper and
 * the stand-in server's answers settle, and opens each activity the app starts. With -Dshow=true it
 * prints what each screen shows.
 */
public final class Device {
    /**
     * Started per Device, and the place where tests reach accounts, tokens and routes.
     */
    public final StubServer server;
    /**
     * Intents with no component (web pages or other apps) that the app started, in order; tests
     * read the last one.
     */
    public final List<Intent> links = new ArrayList<>();
    private final List<ActivityController<?>> stack = new ArrayList<>();
    /**
     * Set with the JVM system property "show"; when false, every print step is skipped.
     */
    private final boolean show = Boolean.getBoolean("show");
    /**
     * The dialog and the toast count already printed, so that print reports each dialog and toast
     * once.
     */
    private Dialog shownDialog;
    private int shownToasts;

    public Device() {
        server = StubServer.start();
        // What Firebase's init provider does when Android starts the app.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Initializing the default FirebaseApp a second time in the same process would fail, so
        // later Devices in a run reuse the first one.
        if (com.google.firebase.FirebaseApp.getApps(context).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(context);
        }
    }

    /** Stores a fresh token, the PIN and the user id as a finished login would. */
    public Device signIn(String phone) {
        // The phone must already have an account on the server; server.login issues the token that
        // is stored.
        StubServer.Account account = server.account(phone);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // apply() updates the in-memory preferences at once, so screens launched next read these
        // values.
        context.getSharedPreferences(context.getString(R.string.app_settings), 0).edit()
                .putString("auth_token", server.login(account)).putString("user_pin", account.pin)
                .putInt("user_id", account.id).apply();
        return this;
    }

    public Device launch(Class<? extends Activity> screen) {
        return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current() {
        // Throws IndexOutOfBoundsException when no screen has been opened.
        return (T) stack.get(stack.size() - 1).get();
    }

    public <T extends Activity> T on(Class<T> screen) {
        Activity activity = current();
        // Fails with the expected and actual screen names, so a wrong turn in a flow shows where
        // it went.
        if (!screen.isInstance(activity)) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but " + activity.getClass().getSimpleName() + " shows");
        }
        return screen.cast(activity);
    }

    /**
     * Runs the looper in 50 ms steps until nothing has happened for 40 steps (the app waits up to
     * 1.6 s) and 300 ms of real time (the server's answers come on other threads), at most 600 steps.
     */
    public Device settle() {
        // quiet counts consecutive steps with no change; calm is the wall-clock time of the last
        // change.
        int quiet = 0;
        long calm = System.currentTimeMillis();
        // The loop stops only once both hold: 40 quiet steps (2 s of looper time at 50 ms each)
        // and 300 ms of real time with no change. 600 steps cap it at 30 s of looper time.
        for (int step = 0; step < 600 && (quiet < 40 || System.currentTimeMillis() - calm < 300); step++) {
            // The request count is read before the step, so a request served during it counts as a
            // change.
            int served = server.served;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean moved = follow();
            try {
                // A longer sleep after the server has served requests gives its threads time to
                // deliver the answers to the looper.
                Thread.sleep(served == server.served ? 5 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A screen change or a served request resets both counters, so settling restarts its
            // wait after each event.
            if (moved || served != server.served) {
                quiet = 0;
                calm = System.currentTimeMillis();
            } else {
                quiet++;
            }
            print();
        }
        return this;
    }

    /** How many screens are open. */
    public int screens() {
        return stack.size();
    }

    /** The current screen is covered for a moment and shows again. */
    public Device pauseAndResume() {
        // The controller's pause and resume run the lifecycle callbacks, and settle lets any
        // reload they trigger finish.
        stack.get(stack.size() - 1).pause().resume();
        return settle();
    }

    public Device click(int id) {
        View view = current().findViewById(id);
        if (view == null) {
            // The id is shown as its raw integer, since resource names are not looked up.
            throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
        }
        view.performClick();
        return settle();
    }

    public Device type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
        return this;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All the texts a view tree shows, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private Device open(Intent intent) {
        if (!stack.isEmpty()) {
            // The current screen is paused and stopped before the new one is built, in the order
            // Android uses; setup() then creates, starts and resumes the new one.
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            // The activity class is loaded from the name in the intent's component.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (show) {
            System.out.println("== " + intent.getComponent().getShortClassName());
        }
        return settle();
    }

    private boolean follow() {
        boolean moved = false;
        // Pops every finishing screen from the top and restarts and resumes the one now exposed,
        // so one call can unwind several screens.
        while (!stack.isEmpty() && current().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).start().resume();
            }
            moved = true;
        }
        // Each call consumes one started intent, so any further ones are handled on later settle
        // steps.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return moved;
        }
        if (next.getComponent() == null) {
            // Counted as movement, so settle keeps waiting after an external link.
            links.add(next);
            if (show) {
                System.out.println("   opens " + next.getAction() + " " + next.getData());
            }
            return true;
        }
        // open settles again itself, so nested screen starts are followed until things are quiet.
        open(next);
        return true;
    }

    private void print() {
        if (!show) {
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is new, showing and has a window is printed.
        if (dialog != null && dialog != shownDialog && dialog.isShowing() && dialog.getWindow() != null) {
            shownDialog = dialog;
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()).replace("\n", " | "));
        }
        if (ShadowToast.shownToastCount() > shownToasts) {
            shownToasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Prints what the current screen shows (with -Dshow=true). */
    public Device dump() {
        if (show && !stack.isEmpty()) {
            System.out.println("   " + current().getClass().getSimpleName() + ": "
                    + texts(current().getWindow().getDecorView()).replace("\n", " | "));
        }
        return this;
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, and each text ends with a newline, so a non-empty result
            // always ends in '\n'.
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
