/*
 * Drives the real launch path under Robolectric with native graphics on a 360×640 dp xhdpi screen
 * and asserts nothing; it passes as long as every step runs and the PNG is written. Time moves
 * only through TestSupport.idleFor, so each wait below is what lets posted timers and page
 * switches fire.
 */
package com.beldelio.guitartuner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way Android does (README: start command): SplashActivity with RECORD_AUDIO
 * granted, its 2 s timer, then MainActivity; -Dpage=instrument|frequency|metronome|about picks a
 * drawer page. Writes a screenshot of the window to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Granted before the splash is built, so it goes to its timer instead of asking for the
        // microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleFor(2000);
        // The splash's started intent is replayed into MainActivity, as the system would deliver
        // it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleFor(500);

        String page = System.getProperty("page");
        if (page != null && !page.isEmpty()) {
            NavigationView nav = main.findViewById(R.id.nav_view);
            // Resolves the menu id by name, so -Dpage=about looks up R.id.nav_about; an unknown
            // name yields 0 and a null menu item.
            int id = main.getResources().getIdentifier("nav_" + page, "id", main.getPackageName());
            main.onNavigationItemSelected(nav.getMenu().findItem(id));
            TestSupport.idleFor(1000);
        }

        // The first run opens the drawer as a hint; close it as the user would.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        TestSupport.idleFor(100);
        View window = main.getWindow().getDecorView();
        // Sized from the laid-out decor view; drawing into it captures the whole window.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must exist or the stream throws.
        File file = new File("target", "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + main.getClass().getSimpleName() + "; screenshot: " + file.getPath());
    }
}
