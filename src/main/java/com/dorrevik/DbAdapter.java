package com.dorrevik;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Simple config database access helper class.
 * 
 */
public class DbAdapter {

	public static final String CONFIG_ROWID = "_id";
	public static final String CONFIG_NAME = "name";
	public static final String CONFIG_VALUE = "value";
    
	public static final String RESULT_ROWID = "_id";
	public static final String RESULT_DATE = "date";
	public static final String RESULT_TRAINING = "training";
	public static final String RESULT_SUCCESS = "success";
	public static final String RESULT_PERCENT = "percent";
	public static final String RESULT_COMMENT = "comment";

    private static final String TAG = "DbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Database creation sql statement
     */
    
    // CREATE CONFIG TABLE
    private static final String DATABASE_CONFIG_CREATE =
        "create table config (_id integer primary key autoincrement, "
    		+ "name text not null, value text not null);";
    
    // CREATE RESULTS TABLE    
    private static final String DATABASE_RESULT_CREATE =
            "create table result (_id integer primary key autoincrement, "
        		+ "date text not null, " 
        		+ "training int not null, " 
        		+ "success int not null, " 
        		+ "percent text, " 
        		+ "comment text);";

    // SQLite Database 
    private static final String DATABASE_NAME = "BigOrSmall.sql";
    
    // Database Table in the database
    private static final String DATABASE_TABLE_CONFIG = "config";
    private static final String DATABASE_TABLE_RESULT = "result";
    
    // Update this when the database schema changes
    private static final int DATABASE_VERSION = 2;
    
    // Order by 
    private static final String ORDER_BY_DATE = RESULT_DATE + " DESC";

    private final Context mCtx;

    /**
     * Creates both tables on first use. Any version change drops them and recreates them empty.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Raising DATABASE_VERSION triggers onUpgrade on existing installs, which erases all
            // stored configs and results.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(DATABASE_CONFIG_CREATE);
            
            db.execSQL(DATABASE_RESULT_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // result is dropped before config. Neither table references the other, so the order
            // does not matter to SQLite.
            db.execSQL("DROP TABLE IF EXISTS result");
            db.execSQL("DROP TABLE IF EXISTS config");
            onCreate(db);
        }
    }    
    
    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     * 
     * @param ctx the Context within which to work
     */
    public DbAdapter(Context ctx) {
        this.mCtx = ctx;
    }
    
    /**
     * Open the database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     * @throws SQLException if the database could be neither opened or created
     */
    public DbAdapter open() throws SQLException {
    	// Open database
        mDbHelper = new DatabaseHelper(mCtx);
        // A new helper is built on every open, and close releases only that helper. Pair each open
        // with one close.
        mDb = mDbHelper.getWritableDatabase();
        
        return this;
    }

    public void close() {
        mDbHelper.close();
    }


    /**
     * Create a new config using the name and value.
     * 
     * @param name the name
     * @param value the value
     * @return rowId or -1 if failed
     */
    public long createConfig(String name, String value) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(CONFIG_NAME, name);
        initialValues.put(CONFIG_VALUE, value);

        // SQLiteDatabase.insert returns -1 on failure. Names are not unique, so inserting an
        // existing name adds a duplicate row.
        return mDb.insert(DATABASE_TABLE_CONFIG, null, initialValues);
    }

    /**
     * Delete the config with the given rowId
     * 
     * @param rowId id of config to delete
     * @return true if deleted, false otherwise
     */
    public boolean deleteConfig(long rowId) {

        // rowId is a long, so concatenating it into the WHERE clause yields only digits and an
        // optional minus sign.
        return mDb.delete(DATABASE_TABLE_CONFIG, CONFIG_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Return a Cursor over the list of all configs in the database
     * 
     * @return Cursor over all configs
     */
    public Cursor getConfigs() {

        return mDb.query(DATABASE_TABLE_CONFIG, new String[] {CONFIG_ROWID, CONFIG_NAME,
                		CONFIG_VALUE}, null, null, null, null, null);
    }

    /**
     * Return a Cursor positioned at the config that matches the given rowId
     * 
     * @param rowId id of config to retrieve
     * @return Cursor positioned to matching config, if found
     * @throws SQLException if config could not be found/retrieved
     */
    public Cursor getConfig(long rowId) throws SQLException {

        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE_CONFIG, new String[] {CONFIG_ROWID,
                        CONFIG_NAME, CONFIG_VALUE}, CONFIG_ROWID + "="
                        + rowId, null,
                        null, null, null, null);
        if (mCursor != null) {
            // moveToFirst returns false when no row matches. Callers must check the position
            // before reading columns.
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    
    /**
     * Update the config using the details provided. The config to be updated is
     * specified using the rowId, and it is altered to use the values passed in
     * 
     * @param rowId id of config to update
     * @param name value to set config name to
     * @param value value to set config value to
     * @return true if the config was successfully updated, false otherwise
     */
    public boolean updateConfig(long rowId, String name, String value) {
        ContentValues args = new ContentValues();
        args.put(CONFIG_NAME, name);
        args.put(CONFIG_VALUE, value);

        // Returns false when no row has this id.
        return mDb.update(DATABASE_TABLE_CONFIG, args, CONFIG_ROWID + "=" + rowId, null) > 0;
    }

    public boolean updateConfig(String name, String value) {
        ContentValues args = new ContentValues();
        args.put(CONFIG_NAME, name);
        args.put(CONFIG_VALUE, value);

        // The name is bound as a parameter. Every row with that name is updated, and the name
        // column is rewritten with its own value.
        return mDb.update(DATABASE_TABLE_CONFIG, args, CONFIG_NAME + "= ?", new String[] {String.valueOf(name)}) > 0;
    }
    
    /**
     * Create a new result for today's date using the training and success provided.
     * If the result is successfully created return the new rowId for that result,
     * otherwise return a -1 to indicate failure.
     * 
     * @param training the training
     * @param success the success
     * @return rowId or -1 if failed
     */
    public long createResult(int training, int success) {
        // get the date of today
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    	// yyyyMMdd strings sort lexically in date order, which lets ORDER_BY_DATE sort newest
    	// first on a text column.
    	String curentDate = sdf.format(new Date());
    	
        ContentValues initialValues = new ContentValues();
        initialValues.put(RESULT_DATE, curentDate);
        // percent and comment stay null here. Progress computes both for display from training and
        // success.
        initialValues.put(RESULT_TRAINING, training);
        initialValues.put(RESULT_SUCCESS, success);

        return mDb.insert(DATABASE_TABLE_RESULT, null, initialValues);
    }

    /**
     * Delete the result with the given rowId
     * 
     * @param rowId id of result to delete
     * @return true if deleted, false otherwise
     */
    public boolean deleteResult(long rowId) {

        return mDb.delete(DATABASE_TABLE_RESULT, RESULT_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Return a Cursor over the list of all results in the database, newest first
     * 
     * @return Cursor over all results
     */
    public Cursor getResults() {

        // Column order matters. Progress reads date, training and success by positions 1, 2 and 3.
        // SimpleCursorAdapter also needs the _id column.
        return mDb.query(DATABASE_TABLE_RESULT, new String[] {RESULT_ROWID, RESULT_DATE,
        		RESULT_TRAINING, RESULT_SUCCESS, RESULT_PERCENT, RESULT_COMMENT}, null, null, null, null, ORDER_BY_DATE);
    }

    /**
     * Return a Cursor positioned at the result that matches the given rowId
     * 
     * @param rowId id of result to retrieve
     * @return Cursor positioned to matching result, if found
     * @throws SQLException if result could not be found/retrieved
     */
    public Cursor getResult(long rowId) throws SQLException {

        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE_RESULT, new String[] {RESULT_ROWID,
                		RESULT_DATE, RESULT_TRAINING, RESULT_SUCCESS}, RESULT_ROWID + "="
                        + rowId, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    /**
     * Return a Cursor positioned at the result that matches the given date
     * 
     * @param date date of result to retrieve
     * @return Cursor positioned to matching result, if found
     * @throws SQLException if result could not be found/retrieved
     */
    public Cursor getResult(String date) throws SQLException {

        Cursor mCursor =

                mDb.query(true, DATABASE_TABLE_RESULT, new String[] {RESULT_ROWID,
                		RESULT_DATE, RESULT_TRAINING, RESULT_SUCCESS}, RESULT_DATE + "=?",
                        new String[] {String.valueOf(date)},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    /**
     * Update the result using the details provided. The result to be updated is
     * specified using the rowId, and it is altered to use the values passed in
     * 
     * @param rowId id of result to update
     * @param training value to set result training to
     * @param success value to set result success to
     * @return true if the result was successfully updated, false otherwise
     */
    public boolean updateResult(long rowId, int training, int success) {
        ContentValues args = new ContentValues();
        args.put(RESULT_TRAINING, training);
        args.put(RESULT_SUCCESS, success);

        // Only training and success change. The stored date is kept.
        return mDb.update(DATABASE_TABLE_RESULT, args, RESULT_ROWID + "=" + rowId, null) > 0;
    }
    
}
