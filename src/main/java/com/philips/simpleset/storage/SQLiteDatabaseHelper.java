package com.philips.simpleset.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.philips.simpleset.log.ALog;
import com.philips.simpleset.upgrade.UpgradeController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This is a utility class for opening, create and upgrade the SQLite database
 */
public class SQLiteDatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = "SQLiteDatabaseHelper";

    // The database version. Increment this to trigger an upgrade.
    private final static int DATABASE_VERSION = 9;
    private final static String DATABASE_NAME = "SimpleSet.db";
    private final static String FOREIGN_KEYS_ON = "PRAGMA foreign_keys=ON;";
    private final Context context;

    /**
     * @param context the application context
     */
    public SQLiteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL(FOREIGN_KEYS_ON);
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Foreign keys are enabled here so they already apply during onCreate and onUpgrade, not
        // only after onOpen.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL(FOREIGN_KEYS_ON);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FOREIGN_KEYS_ON);
    }

    /**
     * Called when DATABASE_VERSION of the the application is increased.
     *
     * @param db         DataStorage
     * @param oldVersion old version of the DB
     * @param newVersion new Version of the Db
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The jump from 1 to 2 deletes the whole file instead of running scripts; any other path
        // runs one asset script per version step.
        if (oldVersion == 1 && newVersion == 2) //Version upgrade from 1 to 2 deletes the database
        {
            if (!context.deleteDatabase(DATABASE_NAME)) {
                ALog.e(TAG, "Deleting the database failed on upgrade");
            }
        } else {
            ALog.e(TAG, "Updating Database from " + oldVersion + " to " + newVersion);
            // Scripts run one step at a time in version order. The first failure stops the later
            // steps, but UpgradeController still runs with the old version.
            for (int index = oldVersion; index < newVersion; index++) {
                try {
                    String fileName = String.format("from_%d_to_%d", index, index + 1);
                    ALog.d(TAG, "Upgrade  file:" + fileName);
                    readAndExecuteSQLScript(db, context, "sqlscripts/" + fileName);
                } catch (Exception exception) {
                    ALog.e(TAG, "Exception running upgrade script:", exception);
                    break;
                }
            }
            new UpgradeController().execute(oldVersion);
        }
    }

    /**
     * This Function is used for updating the android SQLite DB during successive version upgrade.
     * Each version step has a separate script file with the SQL statements to run,
     * placed in the assets sqlscripts folder and named after the versions it upgrades between.
     */
    private void readAndExecuteSQLScript(SQLiteDatabase db, Context ctx, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            ALog.d(TAG, "SQL script file name is empty");
            return;
        }
        ALog.d(TAG, "Script found. Lets Start Executing...");
        AssetManager assetManager = ctx.getAssets();
        BufferedReader inReader = null;
        try {
            InputStream inputStream = assetManager.open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            inReader = new BufferedReader(inputStreamReader);
            executeSQLScript(db, inReader);
        } catch (IOException e) {
            ALog.e(TAG, "Upgrade Failed with IOException:", e);
        } finally {
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (IOException ex) {
                    ALog.e(TAG, "IOException:", ex);
                }
            }
        }
    }

    private void executeSQLScript(SQLiteDatabase db, BufferedReader inReader) throws IOException {
        String line;
        StringBuilder statement = new StringBuilder();
        while ((line = inReader.readLine()) != null) {
            statement.append(line).append("\n");
            // A statement ends only when a line ends with ";". A ";" followed by trailing spaces
            // or a comment does not end it, so the next line is joined into the same statement.
            if (line.endsWith(";"))   //";" at the end of SQL indicates end of SQL statement
            {
                String query = statement.toString();

                // Statements that mention these tables are allowed to fail, so a missing table
                // does not stop the upgrade.
                if ((query.contains("ProfileIr")) || (query.contains("ProfileSimpleSensor")) ||
                        query.contains("ProfileIndustryIr") || (query.contains("UploadProgrammingDataTable"))) {
                    // Failures on these tables are logged and skipped
                    try {
                        db.execSQL(query);
                    } catch (SQLException e) {
                        ALog.e("SQliteDatabaseHelper: ", "ProfileIr and ProfileSimpleSensor table doesn't exists" + e);
                    }
                } else {
                    db.execSQL(query);
                }

                statement = new StringBuilder();
            }
        }
    }
}
