/*
 * Tests the lobby page that MainActivity shows: card order and content, the welcome card's
 * tutorial switch, the instrument grid, the rate-us answers, the card animation's lifecycle and
 * the ad card. openLobby stores TEACH_DRAWER as false and opens the main activity again. A test
 * that calls it twice therefore sees a second launch with the preferences the first one left
 * behind. Cards are found by view type through the adapter. Preferences read here default to true,
 * so an unset flag counts as on.
 */
package com.beldelio.guitartuner.screen.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.constant.FirebaseReference;
import com.beldelio.guitartuner.constant.Instrument;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.instrument.InstrumentTunerFragment;
import com.beldelio.guitartuner.screen.lobby.model.BaseCard;
import com.beldelio.guitartuner.utility.FirebaseRemoteConfigHelper;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 2000dp tall configuration lets the recycler lay out every card, so a view holder exists for
 * each position the tests ask for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LobbyFragmentTest {
    private MainActivity main;
    private RecyclerView recycler;

    private void openLobby() {
        SharePrefHandler.getEditor().putBoolean(SharePrefHandler.TEACH_DRAWER, false).apply();
        main = TestSupport.openMain();
        TestSupport.idleFor(100);
        recycler = main.findViewById(R.id.recycler);
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        // Collects the adapter's view type for each position in order, giving the card order.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            types.add(recycler.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private View card(int type) {
        // Uses the first position holding that type. An absent type gives an index of -1.
        return recycler.findViewHolderForAdapterPosition(types().indexOf(type)).itemView;
    }

    private static boolean pref(String key) {
        // A missing key reads as true.
        return SharePrefHandler.getSharedPrefences().getBoolean(key, true);
    }

    @Test
    public void welcomeShowsWhatsNewAndItsSwitchSetsTheTutorialFlags() {
        openLobby();
        String whatsNew = FirebaseRemoteConfigHelper.getString(FirebaseReference.WHATS_NEW);
        assertFalse(whatsNew.isEmpty());
        View welcome = card(BaseCard.WELCOME);
        // The message shows the remote-config text parsed as HTML, compared as plain text.
        assertEquals(Html.fromHtml(whatsNew).toString(),
                ((TextView) welcome.findViewById(R.id.message)).getText().toString());
        // One switch click turns all three tutorial flags off.
        welcome.findViewById(R.id.switch1).performClick();
        for (String flag : new String[]{SharePrefHandler.SHOW_CUSTOM_TUNING_TUTORIAL,
                SharePrefHandler.SHOW_INSTRUMENT_TUNER_TUTORIAL, SharePrefHandler.SHOW_METRONOME_TUTORIAL}) {
            assertFalse(flag, pref(flag));
        }

        // a returning user gets the welcome card last, its switch off while all tutorials are off
        openLobby();
        assertEquals(Arrays.asList(BaseCard.INSTRUMENT, BaseCard.FREQUENCY, BaseCard.RATEUS, BaseCard.WELCOME), types());
        assertFalse(((Checkable) card(BaseCard.WELCOME).findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void tappingAnInstrumentStoresItAndOpensTheTuner() {
        // Storing BASS5 as the default puts it first in the grid. Tapping cell 1 stores GUITAR,
        // and after 300 ms the tuner fragment fills the container.
        SharePrefHandler.getEditor().putInt(SharePrefHandler.DEFAULT_INSTRUMENT, Instrument.BASS5.ordinal()).apply();
        openLobby();
        GridView grid = card(BaseCard.INSTRUMENT).findViewById(R.id.grid);
        assertEquals(Instrument.BASS5, grid.getAdapter().getItem(0));
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(Instrument.GUITAR.ordinal(),
                SharePrefHandler.getSharedPrefences().getInt(SharePrefHandler.DEFAULT_INSTRUMENT, -1));
        TestSupport.idleFor(300);
        assertEquals(InstrumentTunerFragment.class,
                main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void instrumentCellsShareOneHeightAndNeverOverlap() {
        openLobby();
        GridView grid = card(BaseCard.INSTRUMENT).findViewById(R.id.grid);
        // Each instrument has a laid-out cell. Every cell is compared with each earlier one, so
        // all pairs are checked for overlap. Its label must fit in two lines within the padded
        // height.
        assertEquals(Instrument.values().length, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertEquals(grid.getChildAt(0).getHeight(), cell.getHeight());
            Rect bounds = new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
            for (int j = 0; j < i; j++) {
                View other = grid.getChildAt(j);
                assertFalse(i + " overlaps " + j, bounds.intersects(other.getLeft(), other.getTop(), other.getRight(), other.getBottom()));
            }
            TextView label = cell.findViewById(R.id.title);
            assertTrue(label.getLineCount() <= 2);
            assertTrue(label.getLayout().getHeight() <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom());
        }
    }

    @Test
    public void rateUsAnswersStartTheirIntentsAndClearTheCard() {
        // A mailto SENDTO target is registered before opening, so the bad answer has an app to
        // start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
                ShadowResolveInfo.newResolveInfo("mail", "mail.app", "mail.app.Compose"));
        openLobby();
        View rateUs = card(BaseCard.RATEUS);

        rateUs.findViewById(R.id.good).performClick();
        TestSupport.idleFor(10);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The good answer opens the store listing through a market URI and clears SHOW_RATE_US.
        assertEquals("market://details?id=com.beldelio.guitartuner", store.getDataString());
        assertFalse(pref(SharePrefHandler.SHOW_RATE_US));

        // The flag is set true again so that clearing by the bad answer can be seen.
        SharePrefHandler.getEditor().putBoolean(SharePrefHandler.SHOW_RATE_US, true).apply();
        rateUs.findViewById(R.id.bad).performClick();
        TestSupport.idleFor(10);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(pref(SharePrefHandler.SHOW_RATE_US));

        openLobby();
        // After the answers the next launch lists no rate-us card.
        assertFalse(types().contains(BaseCard.RATEUS));
    }

    @Test
    public void theCardAnimationStopsWhenTheLobbyIsLeft() {
        // frames follow the clock, or one idle would run the animations to their end
        ShadowChoreographer.setPaused(true);
        openLobby();
        View anim = card(BaseCard.FREQUENCY).findViewById(R.id.metronome_animView);
        // Both animators are private fields of the animated view. After moving to the metronome
        // page and 1000 ms of frames, the view is detached and neither animator is started.
        ValueAnimator ripple = ReflectionHelpers.getField(anim, "mValueAnimator");
        ValueAnimator swim = ReflectionHelpers.getField(anim, "mSwimAnimator");
        assertTrue(ripple.isStarted() && swim.isStarted());

        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_metronome, 0);
        TestSupport.frames(1000);
        assertFalse(anim.isAttachedToWindow());
        assertFalse(ripple.isStarted() || swim.isStarted());
    }

    @Test
    public void aQueuedAdShowsOnceAsTheAdCard() {
        // an ad with no body text at all
        AdLoader.queueNativeAd(new NativeAd("Tune faster", null, "Get", null));
        openLobby();
        // A last index of 0 means the ad card is at the top and no later position holds another.
        assertEquals(0, types().lastIndexOf(BaseCard.ADVERTISEMENT_ADMOB));
        assertEquals("Tune faster",
                ((TextView) card(BaseCard.ADVERTISEMENT_ADMOB).findViewById(R.id.title)).getText().toString());
        // The null body leaves the body view GONE.
        assertEquals(View.GONE, card(BaseCard.ADVERTISEMENT_ADMOB).findViewById(R.id.body).getVisibility());
        // a second ad while one card is listed is dropped
        LobbyFragment lobby = (LobbyFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Offering a second ad directly at position 0 leaves a single ad card.
        lobby.showAdmobAppInstallAd(0, new NativeAd("Other", "", "Get", null));
        assertEquals(0, types().lastIndexOf(BaseCard.ADVERTISEMENT_ADMOB));
    }

    @Test
    public void noAdIsAskedForWhenPurchased() {
        // With the purchase stored before opening, the queued ad never becomes a card.
        SharePrefHandler.setPurchase(true);
        AdLoader.queueNativeAd(new NativeAd("Tune faster", "", "Get", null));
        openLobby();
        assertFalse(types().contains(BaseCard.ADVERTISEMENT_ADMOB));
    }
}
