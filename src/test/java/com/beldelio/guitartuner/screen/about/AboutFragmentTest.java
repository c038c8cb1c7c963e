/*
 * Drives the about page of the main activity under Robolectric and checks three things in one
 * pass: the version text holds the package's versionName, the tutorial entry starts the tutorial
 * activity, and the feedback entry starts a mailto compose intent only once the package manager
 * can resolve one. The page is reached through the drawer's menu action. Each click is followed by
 * an idle so queued work runs before the next started activity is read.
 */
package com.beldelio.guitartuner.screen.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.TutorialActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void aboutShowsTheVersionOpensTheTutorialAndSendsFeedback() throws Exception {
        MainActivity activity = TestSupport.openMain();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction fires the drawer item as a tap would, and the 300 ms idle lets
        // the fragment transaction commit so the container holds the about fragment.
        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        TestSupport.idleFor(300);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ShadowActivity shadow = shadowOf(activity);

        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        String shown = ((TextView) page.findViewById(R.id.version)).getText().toString();
        // The shown text is the failure message. A null versionName fails the assertion before
        // contains is reached.
        assertTrue(shown, version != null && shown.contains(version));

        page.findViewById(R.id.tutorial).performClick();
        // getNextStartedActivity consumes the recorded intent, so the later null check sees only
        // what the feedback click started.
        assertEquals(TutorialActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        TestSupport.idleFor(0);

        // Without a mail app nothing is started.
        page.findViewById(R.id.feedback).performClick();
        assertNull(shadow.getNextStartedActivity());
        TestSupport.idleFor(0);

        // A SENDTO filter with the default category and the mailto scheme, registered for a fake
        // compose activity, gives the feedback intent a target to resolve, so the second click
        // starts it.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        page.findViewById(R.id.feedback).performClick();
        Intent sent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertEquals("feedback@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
