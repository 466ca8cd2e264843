/*
 * Opens one screen of the app from the command line and captures it, with system properties
 * choosing the seed data, the user, the screen class and its extras. It starts the Host, opens the
 * screen as an activity or, for a Fragment class, inside a bare activity, runs the main looper for
 * about three seconds, then prints every visible non-empty text and writes the decor view to
 * target/screen.png.
 */
package com.torvolia.catim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import appserver.AppServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, as the README tells.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Host.start(System.getProperty("data", AppServer.SEED), System.getProperty("user", "1001"));
        // screen is a class name relative to com.torvolia.catim.
        Class<?> screen = Class.forName("com.torvolia.catim." + System.getProperty("screen", "ui.activity.CoinPurseOrderListActivity"));
        Bundle extras = new Bundle();
        // extras is a semicolon-separated list of key=value pairs; "true" and "false" become
        // booleans and anything else a string, and entries without "=" are skipped, so a=1;b=true
        // puts the string "1" and the boolean true.
        for (String pair : System.getProperty("extras", "").split(";")) {
            // The limit of 2 keeps any further "=" inside the value.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    extras.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
                } else {
                    extras.putString(kv[0], kv[1]);
                }
            }
        }
        Activity activity;
        // Fragments have no intent, so their extras become the fragment's arguments instead.
        if (Fragment.class.isAssignableFrom(screen)) {
            activity = Host.host((Fragment) screen.getDeclaredConstructor().newInstance(), extras);
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
            activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        }
        // Thirty rounds of a 100 ms sleep plus 100 ms of looper time give server answers and
        // delayed UI work time to land before capture.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        for (TextView view : Host.views(root, TextView.class)) {
            if (view.isShown() && view.getText().length() > 0) {
                System.out.println(view.getText());
            }
        }
        // NATIVE graphics mode makes draw produce real pixels; the root must already be laid out
        // with a nonzero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
