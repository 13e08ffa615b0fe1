/*
 * Robolectric test that the manifest's launcher intent names BigOrSmallActivity and that each of
 * its three images starts its own screen. assertOpens is shared with the About and Progress tests.
 */
package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigOrSmallActivityTest {

    @Test
    public void launcherOpensMenuWhoseImagesOpenTheScreens() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A manifest whose launcher names another activity fails here.
        assertEquals(BigOrSmallActivity.class.getName(), launch.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(BigOrSmallActivity.class, launch).setup().get();
        assertOpens(menu, R.id.imageViewTraining, Training.class);
        assertOpens(menu, R.id.imageViewProgress, Progress.class);
        assertOpens(menu, R.id.imageViewAbout, About.class);
    }

    static void assertOpens(Activity activity, int viewId, Class<?> screen) {
        // Robolectric records started activities instead of running them, so the check takes the
        // next started intent and compares class names; a click that starts nothing leaves next
        // null and throws.
        activity.findViewById(viewId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
