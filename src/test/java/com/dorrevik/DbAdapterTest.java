/*
 * Robolectric tests of DbAdapter's config and result tables: creating, reading, updating and
 * deleting rows, updating configs by name, finding results by today's date, and both tables coming
 * back empty after the stored schema version changes. The adapter is opened in @Before and closed
 * in @After, so every test has one open connection.
 */
package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private DbAdapter da;

    @Before
    public void open() {
        // open() returns a DbAdapter, so construction and opening chain into one line.
        da = new DbAdapter(app).open();
    }

    @After
    public void close() {
        da.close();
    }

    @Test
    public void configRowsAreCreatedFoundUpdatedAndDeleted() {
        long id = da.createConfig("ShowCommand", "1");
        assertEquals(1, da.getConfigs().getCount());

        assertTrue(da.updateConfig(id, "ShowMenu", "0"));
        // The cursor is read without moveToFirst, so getConfig must hand it back already on its
        // row; columns are _id, name, value.
        Cursor c = da.getConfig(id);
        assertEquals("ShowMenu", c.getString(1));
        assertEquals("0", c.getString(2));
        c.close();

        assertTrue(da.deleteConfig(id));
        // Deleting the same id twice returns false, so the boolean reports whether a row was
        // removed.
        assertFalse(da.deleteConfig(id));
        assertEquals(0, da.getConfigs().getCount());
    }

    @Test
    public void updateConfigByNameChangesEveryRowOfThatName() {
        da.createConfig("ShowCommand", "1");
        // Two rows may share a name, and the by-name update must change both.
        da.createConfig("ShowCommand", "1");
        da.createConfig("ShowMenu", "1");

        assertTrue(da.updateConfig("ShowCommand", "0"));
        // A name with no rows changes nothing and yields false.
        assertFalse(da.updateConfig("Unknown", "0"));

        Cursor c = da.getConfigs();
        while (c.moveToNext()) {
            assertEquals(c.getString(1).equals("ShowCommand") ? "0" : "1", c.getString(2));
        }
        c.close();
    }

    @Test
    public void resultRowsAreFoundByDateAndUpdatedKeepingTheirDate() {
        // Results carry their creation date as yyyyMMdd text, for example 20240105, which is the
        // key getResult(String) looks up.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        long id = da.createResult(8, 6);

        Cursor c = da.getResult(today);
        assertEquals(id, c.getLong(0));
        c.close();

        assertTrue(da.updateResult(id, 10, 9));
        c = da.getResult(id);
        // updateResult replaces the counts but keeps the stored date in column 1.
        assertEquals(today, c.getString(1));
        assertEquals(10, c.getInt(2));
        assertEquals(9, c.getInt(3));
        c.close();

        assertTrue(da.deleteResult(id));
        assertFalse(da.deleteResult(id));
        assertEquals(0, da.getResults().getCount());
    }

    @Test
    public void versionChangeEmptiesBothTables() {
        da.createConfig("ShowCommand", "1");
        da.createResult(8, 6);
        // Closed first so the raw handle below is the only open connection.
        da.close();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("BigOrSmall.sql").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // The test relies on the adapter's version not being 1, so the next open takes the
        // version-change path, which empties both tables.
        db.setVersion(1);
        db.close();

        da.open();
        assertEquals(0, da.getConfigs().getCount());
        assertEquals(0, da.getResults().getCount());
    }
}
