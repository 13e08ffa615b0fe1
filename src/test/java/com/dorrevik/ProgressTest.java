/*
 * Robolectric tests of the Progress screen. insertResult writes rows straight into the result
 * table, a fresh Progress is built, and rows are read back through the list adapter's views. The
 * tests cover date formatting, newest-first order, percentages with two decimals, the comment
 * bands, requerying after returning to the screen, and the case with no results plus the two
 * navigation buttons.
 */
package com.dorrevik;

import static com.dorrevik.BigOrSmallActivityTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void listsResultsNewestFirstWithFormattedRows() {
        insertResult("20240105", 8, 6);
        insertResult("20240320", 10, 1);

        Progress progress = open();
        assertEquals(2, progress.getListAdapter().getCount());
        // The later date comes first; 1 of 10 shows as 10.00%, and 6 of 8 shows as 75.00%, which
        // falls in the Good band.
        assertRow(progress, 0, "Wed., Mar 20, 2024", "10", "1", "10.00%", "Not Bad");
        assertRow(progress, 1, "Fri., Jan 05, 2024", "8", "6", "75.00%", "Good");

        ViewGroup adLayout = (ViewGroup) progress.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void commentBandsChangeAtTenFiftyAndEighty() {
        // Out of 100 tries each count is also the percentage, so 9/10, 49/50 and 79/80 sit on
        // either side of the 10, 50 and 80 boundaries.
        int[] successes = {9, 10, 49, 50, 79, 80};
        for (int i = 0; i < successes.length; i++) {
            // The suffix i + 1 runs 1 to 6 and stays one digit, giving distinct dates 20240101 to
            // 20240106.
            insertResult("2024010" + (i + 1), 100, successes[i]);
        }

        Progress progress = open();
        Map<String, String> comments = new HashMap<String, String>();
        for (int i = 0; i < successes.length; i++) {
            // Comments are keyed by the success text rather than by position, so the check does
            // not depend on row order.
            comments.put(text(row(progress, i), R.id.success), text(row(progress, i), R.id.comment));
        }
        assertEquals("Keep it up", comments.get("9"));
        assertEquals("Not Bad", comments.get("10"));
        assertEquals("Not Bad", comments.get("49"));
        assertEquals("Good", comments.get("50"));
        assertEquals("Good", comments.get("79"));
        assertEquals("Awesome", comments.get("80"));
    }

    @Test
    public void returningToProgressRequeriesTheList() {
        insertResult("20240105", 8, 6);
        Progress progress = open();
        // This row is added after the screen opened, so the list still holds one row until the
        // cursor is requeried.
        insertResult("20240320", 10, 1);

        // Android requeries the managed cursor when the user comes back to the screen.
        Cursor managed = shadowOf(progress).getManagedCursors().get(0);
        assertTrue(managed.requery());
        assertEquals(2, progress.getListAdapter().getCount());
    }

    @Test
    public void noResultsLeaveTheListWithoutAdapterAndButtonsNavigate() {
        Progress progress = open();
        // With no results, Progress sets no adapter at all rather than an empty one.
        assertNull(progress.getListAdapter());

        assertOpens(progress, R.id.buttonRestart, Training.class);
        assertOpens(progress, R.id.buttonMenu, BigOrSmallActivity.class);
    }

    private static Progress open() {
        return Robolectric.buildActivity(Progress.class).setup().get();
    }

    /**
     * Store a result for the given date, in the table that DbAdapter creates
     */
    private static void insertResult(String date, int training, int success) {
        Context app = RuntimeEnvironment.getApplication();
        // Opening and closing a DbAdapter first gets the database and its tables created, so the
        // raw insert below finds the result table.
        new DbAdapter(app).open().close();
        SQLiteDatabase db = app.openOrCreateDatabase("BigOrSmall.sql", Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put(DbAdapter.RESULT_DATE, date);
        values.put(DbAdapter.RESULT_TRAINING, training);
        values.put(DbAdapter.RESULT_SUCCESS, success);
        // Inserting directly lets the test choose the date, while createResult stamps today's.
        db.insert("result", null, values);
        db.close();
    }

    private static View row(Progress progress, int position) {
        ListAdapter adapter = progress.getListAdapter();
        // Passing no view to reuse makes the adapter bind a fresh row for that position without
        // laying out the list.
        return adapter.getView(position, null, progress.getListView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertRow(Progress progress, int position, String... expected) {
        View row = row(progress, position);
        // The ids follow the order of the expected strings: date, tries, successes, percent,
        // comment.
        int[] ids = {R.id.date, R.id.training, R.id.success, R.id.percent, R.id.comment};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(row, ids[i]));
        }
    }
}
