/*
 * Robolectric tests of the About screen. They check that the two toggles start checked and that
 * clicking them is stored and shown again by a newly built About, that the ad layout holds a
 * single AdView banner, and that the restart and menu buttons start Training and the main menu
 * through the shared assertOpens.
 */
package com.dorrevik;

import static com.dorrevik.BigOrSmallActivityTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void toggleClicksAreStoredAndShownOnTheNextOpen() {
        // With nothing stored yet, both toggles are expected to be checked.
        About about = open();
        assertToggles(about, true);

        // Off, then on again
        for (boolean expected : new boolean[] {false, true}) {
            about.findViewById(R.id.toggleButtonCommand).performClick();
            about.findViewById(R.id.toggleButtonMenu).performClick();
            // Building a new About, rather than reading the old views again, shows the state was
            // stored; the first pass expects false, the second true again.
            about = open();
            assertToggles(about, expected);
        }
    }

    @Test
    public void bannerSitsInAdLayoutAndButtonsNavigate() {
        About about = open();
        ViewGroup adLayout = (ViewGroup) about.findViewById(R.id.adLayout);
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);

        assertOpens(about, R.id.buttonRestart, Training.class);
        assertOpens(about, R.id.buttonMenu, BigOrSmallActivity.class);
    }

    private static About open() {
        // setup() runs create, start and resume, so views and stored state are in place.
        return Robolectric.buildActivity(About.class).setup().get();
    }

    private static void assertToggles(About about, boolean checked) {
        assertEquals(checked, ((ToggleButton) about.findViewById(R.id.toggleButtonCommand)).isChecked());
        assertEquals(checked, ((ToggleButton) about.findViewById(R.id.toggleButtonMenu)).isChecked());
    }
}
