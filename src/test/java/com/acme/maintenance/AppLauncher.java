/*
 * Runs the app outside a test suite. main hands the class to JUnit, whose Robolectric runner runs
 * start. start opens the chosen app's SplashActivity and follows each screen it starts until one
 * starts none. It then prints that screen's visible texts and draws its window into a PNG. Any
 * value of the app property other than "anglowhms" runs the maintenance app.
 */
package com.acme.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: runs SplashActivity under Robolectric as the phone would, follows
 * the screen it opens, prints that screen with its texts and saves it as target/screen-<app>.png.
 * mvn -q test-compile exec:exec [-Dapp=anglowhms]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // The Android environment exists only inside the RobolectricTestRunner named by RunWith,
        // so start is run through JUnit rather than called directly.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 0 only when start passed and with 1 otherwise, after printing each failure's
        // trace to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "maintenance");
        Class<? extends Activity> splash = "anglowhms".equals(app)
                ? com.acme.anglowhms.SplashActivity.class : com.acme.maintenance.SplashActivity.class;
        // setup takes the splash screen through its lifecycle up to resumed and visible, which may
        // already start the next screen.
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each started screen is built with the started Intent, so its extras reach it; the loop
        // stops at the first screen that starts none.
        while (next != null) {
            System.out.println(activity.getClass().getName() + " opens " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Runs pending main-looper work so that posted updates land before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getName());
        printTexts(root);

        // The bitmap takes the decor view's laid-out size; drawing gives real pixels under the
        // NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + app + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the views depth first and skips a view that is not visible along with all its
     * children. Edit texts are always printed, named by their resource entry or "field" when they
     * have no id. Other text views print only when non-empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            String name = view.getId() == View.NO_ID ? "field" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  [" + name + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
