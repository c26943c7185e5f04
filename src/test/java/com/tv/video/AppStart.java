package com.tv.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tv.video.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * The README's start command: runs the app as Android would (MyApplication, then the launcher
 * activity) against the backend stand-in, prints what each screen shows and saves it as a PNG.
 * Not part of the test suite; run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Backend.start();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            show("agreement", agreement.getWindow().getDecorView(), agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.agree).performClick();
        }
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavView);
        String[] pages = {"home", "classify", "search", "my"};
        for (int i = 0; i < pages.length; i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            long until = System.currentTimeMillis() + 3000;
            Backend.waitFor(() -> System.currentTimeMillis() > until);
            View page = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(i).getView();
            show(pages[i], page, main.getWindow().getDecorView());
        }
    }

    /** Prints the texts under page and saves a picture of screen. */
    private static void show(String name, View page, View view) throws Exception {
        // Glide's cross-fades start at their first draw and run on the looper clock, which the
        // waits above do not move: draw once and let them finish before the picture is taken.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("== " + name + ": " + String.join(" | ", Backend.texts(page)));
        Backend.screenshot(view, name);
    }
}
