/*
 * Checks MainActivity's drawer and launch behaviour under Robolectric: drawer items swap the
 * fragment in R.id.container after a 300 ms delay, back returns to the lobby and then finishes,
 * share and upgrade start other activities, the page survives recreation, and the launch counter
 * decides between the lobby and the tuner. Most tests start through TestSupport.openMain, and time
 * moves only by idling the main looper.
 */
package com.beldelio.guitartuner.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.screen.about.AboutFragment;
import com.beldelio.guitartuner.screen.frequency.FrequencyFragment;
import com.beldelio.guitartuner.screen.instrument.InstrumentTunerFragment;
import com.beldelio.guitartuner.screen.lobby.LobbyFragment;
import com.beldelio.guitartuner.screen.metronome.NewMetronomeFragment;
import com.beldelio.guitartuner.screen.purchase.BillingActivity;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Class<?> shown(MainActivity main) {
        // Throws NullPointerException if no fragment is in the container yet.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    private static boolean drawerOpen(MainActivity main) {
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private static NavigationView nav(MainActivity main) {
        return main.findViewById(R.id.nav_view);
    }

    private static void pick(MainActivity main, int item) {
        nav(main).getMenu().performIdentifierAction(item, 0);
        // 300 ms is the delay the first test measures between a pick and the page swap.
        TestSupport.idleFor(300);
    }

    @Test
    public void eachDrawerItemShowsItsPageAfterTheSwitchAndChecksIt() {
        MainActivity main = TestSupport.openMain();
        assertEquals(LobbyFragment.class, shown(main));
        // Items and pages pair by index; nav_home comes last and brings back the lobby.
        int[] items = {R.id.nav_instrument, R.id.nav_frequency, R.id.nav_metronome, R.id.nav_about, R.id.nav_home};
        Class<?>[] pages = {InstrumentTunerFragment.class, FrequencyFragment.class, NewMetronomeFragment.class,
                AboutFragment.class, LobbyFragment.class};
        for (int i = 0; i < items.length; i++) {
            Class<?> before = shown(main);
            nav(main).getMenu().performIdentifierAction(items[i], 0);
            // The menu item is checked at once, before the page changes.
            assertEquals(items[i], nav(main).getCheckedItem().getItemId());
            // Exact boundary: at 299 ms the old page is still shown, and one more millisecond
            // swaps it.
            TestSupport.idleFor(299);
            assertEquals(before, shown(main));
            TestSupport.idleFor(1);
            assertEquals(pages[i], shown(main));
        }
    }

    @Test
    public void backGoesToTheLobbyThenFinishes() {
        SharePrefHandler.getEditor().putBoolean(SharePrefHandler.TEACH_DRAWER, false).apply();
        MainActivity main = TestSupport.openMain();
        pick(main, R.id.nav_about);
        // From a non-lobby page, back returns to the lobby and re-checks the home item instead of
        // leaving.
        main.onBackPressed();
        TestSupport.idleFor(300);
        assertEquals(LobbyFragment.class, shown(main));
        assertEquals(R.id.nav_home, nav(main).getCheckedItem().getItemId());
        assertFalse(main.isFinishing());
        // From the lobby, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareStartsTheInviteAndUpgradeOpensBilling() {
        MainActivity main = TestSupport.openMain();
        nav(main).getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share starts an app-invite activity for a result and leaves the lobby in place.
        ShadowActivity.IntentForResult invite = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        TestSupport.idleFor(300);
        assertEquals(LobbyFragment.class, shown(main));

        // The upgrade button on the lobby opens BillingActivity.
        main.findViewById(R.id.btn_upgrade).performClick();
        TestSupport.idleFor(10);
        assertEquals(BillingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePageSurvivesRecreation() {
        // Built directly rather than through openMain; recreate replaces the activity, so main is
        // read from the controller afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pick(controller.get(), R.id.nav_about);
        controller.recreate();
        TestSupport.idleFor(10);
        MainActivity main = controller.get();
        assertEquals(AboutFragment.class, shown(main));
        // The page field is restored along with the fragment.
        assertEquals(MainActivity.PAGE.about, main.page);
    }

    @Test
    public void firstLaunchHintsTheDrawerAndLaterOnesOpenTheTunerWhenCounted() {
        // first launch: news_version not yet 111, so the counter is reset; the drawer opens once
        SharePrefHandler.getEditor().putInt(SharePrefHandler.INSTRUMENT_LAUNCH_COUNTER, 3).apply();
        MainActivity first = TestSupport.openMain();
        assertEquals(LobbyFragment.class, shown(first));
        // The first launch also opens the drawer.
        assertTrue(drawerOpen(first));

        // Set again after the first launch reset it; this time a nonzero count sends the launch
        // straight to the tuner with the drawer closed.
        SharePrefHandler.getEditor().putInt(SharePrefHandler.INSTRUMENT_LAUNCH_COUNTER, 3).apply();
        MainActivity main = TestSupport.openMain();
        assertEquals(InstrumentTunerFragment.class, shown(main));
        assertEquals(MainActivity.PAGE.instrument, main.page);
        assertFalse(drawerOpen(main));
    }
}
