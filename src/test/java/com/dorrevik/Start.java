package com.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric: asks the package manager for the manifest's
 * launcher activity, starts it and prints which activity runs. Run it with
 * mvn -B test -Dtest=Start (its name keeps it out of a plain mvn test).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * No assertions; it fails only if the launch throws.
     */
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException when the manifest launcher is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup takes the activity through create, start and resume, as a real launch would.
        Activity running = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + app.getPackageName() + ": " + running.getClass().getName()
                + " is running");
    }
}
