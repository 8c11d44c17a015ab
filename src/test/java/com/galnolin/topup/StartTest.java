/*
 * Starts the app at its splash screen and checks what Main shows with and without a signed-in
 * phone. It also checks that the splash leaves a single screen, that choosing the home tab again
 * keeps one dashboard, that a pause and resume starts no more Volley worker threads, and how the
 * configured host becomes both the extras address and the image base.
 */
package com.galnolin.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkDispatcher;
import com.galnolin.topup.fragments.DashboardFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: Splash, then Main with the dashboard's answer. Run with -Dshow=true to watch it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAtSplashThenShowsTheDashboardOrTheSessionDialog() {
        Device device = new Device().launch(SplashActivity.class);
        device.on(MainActivity.class);
        // No login is stored: the dashboard's call is refused and the session dialog shows.
        assertTrue(Device.texts(Device.latestDialog().getWindow().getDecorView()).contains("Your session has expired"));
        device.dump();

        // After signing in, the same launch reaches the dashboard, which now shows the account's
        // name.
        device.signIn("8801712345678").launch(SplashActivity.class);
        device.on(MainActivity.class);
        assertTrue(Device.texts(device.current().getWindow().getDecorView()).contains("Rahim Uddin"));
        device.dump();
    }

    @Test
    public void theSplashClosesAndTheHomeTabAndResumesReuseTheDashboardAndItsQueue() {
        Device device = new Device().signIn("8801712345678").launch(SplashActivity.class);
        MainActivity main = device.on(MainActivity.class);
        // The splash has finished, so Main is the only screen left.
        assertEquals(1, device.screens());
        BottomNavigationView tabs = main.findViewById(R.id.bottomNav);
        // Selecting the home tab twice must still leave exactly one DashboardFragment.
        tabs.setSelectedItemId(R.id.home);
        device.settle();
        tabs.setSelectedItemId(R.id.home);
        device.settle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DashboardFragment).count());
        long workers = volleyWorkers();
        device.pauseAndResume();
        assertEquals(workers, volleyWorkers());
    }

    /**
     * Counts live threads that are Volley NetworkDispatchers; each new RequestQueue starts its own
     * dispatchers, so an unchanged count across pauseAndResume shows the queue was reused.
     */
    private static long volleyWorkers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void threePartAddressesGetTheirPathAndTwoPartOnesAreTheImageBase() {
        Device device = new Device().signIn("8801712345678").launch(SplashActivity.class);
        String host = "http://" + System.getenv().getOrDefault("TOPUP_HOST", "127.0.0.1");
        assertEquals(host + "/api/extras", device.on(MainActivity.class).extrasValue);
        assertEquals(host, com.galnolin.topup.fragments.DashboardFragment.imageBaseUrl);
    }
}
