/*
 * Robolectric tests of the Training screen: ten taps store one result with the right counts, open
 * Progress and finish Training, and a stored ShowCommand of 0 hides the command layout.
 */
package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @Test
    public void tenTapsAreStoredAndProgressOpens() {
        Training training = Robolectric.buildActivity(Training.class).setup().get();
        // With no stored config the command is shown.
        assertEquals(View.VISIBLE, training.findViewById(R.id.commandLayout).getVisibility());

        // Seven right taps, then three wrong ones
        for (int round = 0; round < 10; round++) {
            String command = ((TextView) training.findViewById(R.id.textViewCommand)).getText().toString();
            // The big picture is drawn at scale 1 and the small one at 0.5.
            boolean leftIsBig = training.findViewById(R.id.leftImage).getScaleX() == 1f;
            // For rounds 0 to 6 tapBig follows the command, and after that it is the opposite. For
            // example, in round 7 with the command Big, tapBig is false, so the small picture is
            // tapped and counted as a miss.
            boolean tapBig = command.equals("Big") == (round < 7);
            training.findViewById(tapBig == leftIsBig ? R.id.leftImage : R.id.rightImage).performClick();
        }

        DbAdapter da = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        Cursor c = da.getResults();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Column 2 holds the tries and column 3 the successes: 10 and 7.
        assertEquals(10, c.getInt(2));
        assertEquals(7, c.getInt(3));
        c.close();
        da.close();

        assertEquals(Progress.class.getName(),
                shadowOf(training).getNextStartedActivity().getComponent().getClassName());
        // After the tenth tap Training also finishes itself.
        assertTrue(training.isFinishing());
    }

    @Test
    public void commandIsGoneWhenShowCommandIsOff() {
        DbAdapter da = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        // Training reads the value as an int, and 0 > 0 is false, so the command layout is gone.
        da.createConfig("ShowCommand", "0");
        da.close();

        Training training = Robolectric.buildActivity(Training.class).setup().get();
        assertEquals(View.GONE, training.findViewById(R.id.commandLayout).getVisibility());
    }
}
