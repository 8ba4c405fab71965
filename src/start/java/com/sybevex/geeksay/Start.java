/*
 * Runs its one Robolectric test from a plain main method and prints what the launched app shows,
 * so the first screen can be inspected without a device. The test starts ApiServer, asks the
 * package manager which activity the launcher would open, and builds it through its lifecycle. It
 * then runs the main looper until the list gets an adapter or a toast appears, and prints the
 * title bar, any toast and every row.
 */
package com.sybevex.geeksay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would, under Robolectric, against the stand-in API, and prints
 * what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        // Only failures are printed; the exit code, 0 or 1, tells the caller whether the test
        // passed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ApiServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        ListView list = activity.findViewById(R.id.commont_list);
        // Gives the workers up to 200 rounds of 50 ms, about 10 s; each idle runs whatever they
        // posted to the main thread, such as setting the adapter, and on timeout the screen is
        // printed as it stands.
        for (int i = 0; i < 200 && list.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup bar = activity.findViewById(R.id.titlebar);
        System.out.println("[" + ((TextView) bar.getChildAt(0)).getText() + "]  ["
                + ((TextView) activity.findViewById(R.id.topbar_right_about_button)).getText() + "]");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        ListAdapter adapter = list.getAdapter();
        // With no adapter, as after a failed load, no rows are printed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.content)).getText()
                    + "\n   " + ((TextView) row.findViewById(R.id.Songname)).getText()
                    + " · " + ((TextView) row.findViewById(R.id.CUsername)).getText());
        }
    }
}
