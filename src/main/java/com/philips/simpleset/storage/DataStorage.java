package com.philips.simpleset.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.google.common.base.Preconditions;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.utils.ConstraintParameter;
import com.philips.simpleset.storage.utils.MultipleColumnConstraintParameter;
import com.philips.simpleset.storage.utils.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class stores and reads data from an SQLite database
 */
public class DataStorage {
    private static final String TAG = "DataStorage";
    private final Context context;
    private Parameter[] parameters = null;
    private String table;
    private SQLiteDatabase db;
    private static final int ENABLE_WRITE_AHEAD_LOGGING = 0x20000000;

    /**
     * standard constructor
     *
     * @param context    The application context
     * @param parameters database table layout parameters
     */
    public DataStorage(Context context, Parameter[] parameters) {

        Preconditions.checkArgument(context != null, "Context is null");
        Preconditions.checkArgument(parameters != null, "Parameters is null");
        Preconditions.checkArgument(parameters.length > 0, "Parameters should be at least 1 in length");

        this.context = context;
        this.parameters = parameters;
    }

    public void createTable() {
        String tableQuery = createBaseForTableQuery();
        tableQuery += ");";
        execSQL(tableQuery);
    }

    public void createTableWithMultipleColumnConstraintParameter(MultipleColumnConstraintParameter[] parameter) {
        String tableQuery = createBaseForTableQuery();

        for (int i = 0; i < parameter.length; i++) {
            // Each UNIQUE group replaces an existing row that has the same key values instead of
            // failing the insert.
            tableQuery += ",UNIQUE (" + parameter[i].createQueryLayout() + ") ON CONFLICT REPLACE";
        }
        tableQuery += ");";
        execSQL(tableQuery);
    }

    /**
     * Create a table
     *
     * @param constraintParameters contains the foreign key constraint information
     */
    public void createTable(ConstraintParameter[] constraintParameters) {
        Preconditions.checkArgument(constraintParameters != null);
        Preconditions.checkArgument(constraintParameters.length > 0);

        String tableQuery = createBaseForTableQuery();

        int i;
        // The last constraint is added after the loop. The loop stops one entry short, so the
        // result is the same for a single constraint.
        int length = constraintParameters.length - 1;
        for (i = 0; i < constraintParameters.length - 1; i++)
        {
            tableQuery += ",CONSTRAINT '" + constraintParameters[i].getForeignKeyName() + "' FOREIGN KEY " +
                    "('" + constraintParameters[i].getForeignField().getName() + "') REFERENCES " +
                    "'" + constraintParameters[i].getForeignTableName() + "' " +
                    "('" + constraintParameters[i].getForeignTableColumnName().getName() + "')" +
                    " ON DELETE CASCADE ON UPDATE CASCADE";
        }

        tableQuery += ",CONSTRAINT '" + constraintParameters[length].getForeignKeyName() + "' FOREIGN KEY " +
                "('" + constraintParameters[length].getForeignField().getName() + "') REFERENCES " +
                "'" + constraintParameters[length].getForeignTableName() + "' " +
                "('" + constraintParameters[length].getForeignTableColumnName().getName() + "')" +
                " ON DELETE CASCADE ON UPDATE CASCADE";

        tableQuery += ");";

        execSQL(tableQuery);
    }


    /**
     * open a database, By default we ask for a writeable DB
     *
     * @param tableName the table name
     * @return returns the database
     */
    public SQLiteDatabase openDB(String tableName) {
        this.table = tableName;
        SQLiteDatabaseHelper dbHelper = new SQLiteDatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return db;
    }

    public SQLiteDatabase openDB() {
        SQLiteDatabaseHelper dbHelper = new SQLiteDatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return db;
    }

    /**
     * open a database, By default we ask for a writeable DB
     *
     * @param tableName the table name
     * @return returns the database
     */
    public SQLiteDatabase openDB(String tableName, int flag) {
        this.table = tableName;
        SQLiteDatabaseHelper dbHelper = new SQLiteDatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        // WAL is enabled only when flag equals exactly ENABLE_WRITE_AHEAD_LOGGING; any other value
        // opens the db normally.
        if (flag == ENABLE_WRITE_AHEAD_LOGGING) {
            db.enableWriteAheadLogging();
        }

        return db;
    }

    /**
     * Only use this if you have passed in a database that is already open.
     * If you close the passed in db that is your own problem.
     *
     * @param tableName the table name
     * @param database  The database you want me to work with
     */
    public void openDB(String tableName, SQLiteDatabase database) {
        this.table = tableName;
        db = database;
    }

    public void close() {
        if (db != null) {
            db.close();
            // table is cleared only when a db was open; db itself keeps pointing to the closed
            // database.
            table = null;
        }
    }

    public long createRow(List<Object> values) throws DataStorageException, ValidationException {
        ContentValues initialValues = createContentValuesForData(parameters, values);

        if (db != null) {
            // replace overwrites a row that conflicts on a unique key, while createRow(List, List)
            // uses insert and fails on such a conflict. Both return -1 on failure or when the db
            // is not open.
            return db.replace(table, null, initialValues);
        }

        return -1;
    }

    /**
     * Create a row in the database.
     * Parameter list and object list should always maintain order.
     *
     * @param parameterList The list of parameters that are also in the table.
     * @param valueList     The values that need to be put in the table with respect to the parameterList
     * @return Return the (row id)/-1 if db is not open or it failed to write to the db
     * @throws DataStorageException
     * @throws ValidationException
     */
    public long createRow(List<Parameter> parameterList, List<Object> valueList) throws DataStorageException, ValidationException {

        ContentValues initialValues = createContentValuesForData(parametersToArray(parameterList), valueList);

        if (db != null) {
            return db.insert(table, null, initialValues);
        }

        return -1;
    }

    /**
     * deletes a particular row
     *
     * @param rowId the rowId to delete
     * @return the number of deleted rows, -1 if the db is not open
     */
    public int deleteRow(long rowId) {
        int affectedRows = -1;
        if (db != null) {
            affectedRows = db.delete(table, "_id" + "=" +
                    String.valueOf(rowId), null);
        }
        return affectedRows;
    }

    public int deleteWithCondition(Parameter where, String equals) {
        // Returns 0 when the db is not open or the type is neither TEXT nor INTEGER, unlike
        // deleteRow, which returns -1 when the db is not open.
        int affectedRows = 0;
        if (db != null) {
            if (where.getType().equals("TEXT")) {
                affectedRows = db.delete(table, where.getName() +
                        "=?", new String[]{String.valueOf(equals)});
            } else if (where.getType().equals("INTEGER")) {
                affectedRows = db.delete(table, where.getName() +
                        "=" + equals, null);
            }
        }
        return affectedRows;
    }

    /**
     * Return a Cursor over the list of all rows in the database
     *
     * @return Cursor over all rows
     */
    public Cursor fetchAllRows() {
        String error = "Exception while fetching all rows.";

        return fetch(false, table, parametersToStringArray(),
                null, null, null, null, null, null, error);
    }

    /**
     * Return a Cursor over a fixed set of columns from the database
     *
     * @param parameter database parameter
     * @param value     value in the the database field
     */
    public Cursor fetchRowsWithCondition(Parameter parameter, String value) {
        String whereClause = parameter.getName() + " = ?";
        String[] whereArgs = new String[]{value};
        String error = "Exception while fetching rows with condition.";

        return fetch(false, table, parametersToStringArray(),
                whereClause, whereArgs, null, null, null, null, error);
    }


    /**
     * Return a Cursor over a fixed set of columns from the database with condition and order Data put
     * inside. SortBy is the column Name which has to be sorted.
     *
     * @param parameter     The Where name for the sql query
     * @param value         The value from for the sql query
     * @param sortBy        The Name of the column that needs to be sorted
     * @param sortOrder     ASCENDING or DESCENDING
     * @param sortAmountInt order the n - Amount given
     */
    public Cursor fetchRowsWithConditionAndOrder(Parameter parameter, String value, String sortBy, DatabaseOrder sortOrder, int sortAmountInt) {
        String whereClause = parameter.getName() + " = ?";
        String[] whereArgs = new String[]{value};
        String orderBy = sortBy + " " + sortOrder.toString();
        String sortAmount = String.valueOf(sortAmountInt);
        String error = "Exception while fetching rows with condition.";

        return fetch(false, table, parametersToStringArray(),
                whereClause, whereArgs, null, null, orderBy, sortAmount,
                error);
    }

    /**
     * Return a Cursor over a fixed set of columns from the database
     *
     * @param sortingParameter database parameter
     * @param sortOrder        The Order how the sorting needs to be
     */
    public Cursor fetchAllRowsWithOrder(Parameter sortingParameter, DatabaseOrder sortOrder) {
        String orderBy = sortingParameter.getName() + " " + sortOrder.toString();
        String error = "Exception while fetching rows with condition. and order";

        return fetch(false, table, parametersToStringArray(),
                null, null, null, null, orderBy, null, error);
    }

    /**
     * Return a Cursor over a fixed set of columns from the database
     *
     * @param sortingParameter database parameter
     * @param sortOrder        The Order how the sorting needs to be
     */
    public Cursor fetchAllRowsWithOrderAndLimit(Parameter sortingParameter, DatabaseOrder sortOrder, int limit) {
        String orderBy = sortingParameter.getName() + " " + sortOrder.toString();
        String sortAmount = String.valueOf(limit);
        String error = "Exception while fetching rows with condition,order and limit.";

        return fetch(false, table, parametersToStringArray(),
                null, null, null, null, orderBy, sortAmount, error);
    }

    /**
     * Return a Cursor over a fixed set of columns from the database
     * Example the Primary key.
     *
     * @param parameter database parameter
     * @return Cursor over the data
     */
    public Cursor fetchRowsWithColumn(Parameter parameter) {
        String[] columnNames = new String[1];
        columnNames[0] = parameter.getName();

        String error = "Exception while fetching rows with column.";

        return fetch(false, table, columnNames,
                null, null, null, null, null, null, error);
    }

    /**
     * Return a Cursor over a fixed set of columns from the database
     * Example the Primary key.
     *
     * @param parameterList database parameter
     * @return Cursor over the data
     */
    public Cursor fetchRowsWithColumns(List<Parameter> parameterList) {
        String[] columnNames = new String[parameterList.size()];
        for (int i = 0; i < parameterList.size(); i++) {
            columnNames[i] = parameterList.get(i).getName();
        }
        String error = "Exception while fetching rows with column.";

        return fetch(false, table, columnNames,
                null, null, null, null, null, null, error);
    }

    /**
     * Return a Cursor over a fixed set of columns from the database
     *
     * @param parameters database parameters
     * @param value      the values that return parameters should be of
     * @param distinct   If true only distinct rows are returned
     * @param groupBy    Group the result by this parameter
     * @param orderBy    Order the result by this parameter
     */
    public Cursor fetchRowsWithMultipleCriteria(Parameter[] parameters,
                                                String[] value,
                                                boolean distinct,
                                                String groupBy,
                                                String orderBy) {

        int length = parameters.length;
        String whereClause = "";
        for (int i = 0; i < length; i++) {
            whereClause = whereClause + parameters[i].getName() + " = ? AND ";
        }

        // Cuts the string after the last "?" to drop the trailing " AND ". For example, "a = ? AND
        // b = ? AND " becomes "a = ? AND b = ?". value must supply one argument per parameter, in
        // the same order.
        whereClause = whereClause.substring(0, whereClause.lastIndexOf("?") + 1);
        String error = "Exception while fetching rows with multiple conditions.";
        return fetch(distinct, table, parametersToStringArray(),
                whereClause, value, groupBy, null, orderBy, null, error);
    }

    public Cursor fetchRowsWithNotEmptyCondition(Parameter[] parameters, String[] value) {

        // Only the first two parameters are read. value supplies the match for the first and the
        // excluded value for the second, in that order.
        String whereClause = parameters[0].getName() + " = ? AND "
                + parameters[1].getName() + " != ? ";
        String error = "Exception while fetching rows with condition.";
        return fetch(false, table, parametersToStringArray(),
                whereClause, value, null, null, null, null, error);
    }

    public Cursor fetchRowsWithMultipleCriteriaForSingleColumn(Parameter[] parameters,
                                                               String[] value,
                                                               boolean distinct,
                                                               String groupBy,
                                                               String orderBy) {

        int length = parameters.length;
        String whereClause = "";

        for (int i = 0; i < length; i++) {
            whereClause = whereClause + parameters[i].getName() + " = ? OR ";
        }

        // Cuts the string after the last "?" to drop the trailing " OR ", the same way the AND
        // version does.
        whereClause = whereClause.substring(0, whereClause.lastIndexOf("?") + 1);

        String error = "Exception while fetching rows with multiple conditions.";

        return fetch(distinct, table, parametersToStringArray(),
                whereClause, value, groupBy, null, orderBy, null, error);
    }

    /**
     * Update a particular table where the column is updated based on the value.
     * example: Update the where field to where === floorid
     *
     * @param where  The column where the value is added
     * @param equals the value
     * @param values the new values to update in the row
     * @throws DataStorageException
     * @throws ValidationException
     * @return Integer nr of rows affected
     */
    public int updateRow(Parameter where, Object equals, List<Object> values)
            throws DataStorageException, ValidationException {
        ContentValues args = createContentValuesForData(parameters, values);

        String whereValue;
        String[] whereArgs = null;
        // TEXT keys are bound as an argument, while any other type is written into the WHERE
        // clause as equals.toString().
        if (where.getType().startsWith("TEXT")) {
            whereValue = where.getName() + "=?";
            whereArgs = new String[]{String.valueOf(equals)};
        } else {
            whereValue = where.getName() + "=" + equals;
        }

        int affectedRows = 0;
        if (db != null) {
            affectedRows = db.update(table, args, whereValue, whereArgs);
        }

        return affectedRows;
    }

    /**
     * Update a row in the db
     *
     * @param values the new values to update in the row
     * @throws DataStorageException
     * @throws ValidationException
     */
    public void updateRow(Parameter[] parameters, List<Object> values)
            throws DataStorageException, ValidationException {
        // With no WHERE clause, this update changes every row in the table.
        ContentValues args = createContentValuesForData(parameters, values);
        if (db != null) {
            db.update(table, args, null, null);
        }
    }

    /**
     * update a row in the db
     *
     * @param rowId         The rowId of the update
     * @param parameterList The list of parameters that are also in the table.
     * @param values        The values that need to be put in the table with respect to the parameterList
     * @throws DataStorageException
     * @throws ValidationException
     */

    public int updateRow(long rowId, List<Parameter> parameterList,
                         List<Object> values) throws DataStorageException, ValidationException {
        ContentValues args = createContentValuesForData(parametersToArray(parameterList), values);
        int affectedRows = 0;
        if (db != null) {
            affectedRows = db.update(table, args,
                    "_id" + " = " + rowId, null);
        }
        return affectedRows;
    }

    /*
        Check whether the table is created in the db
     */
    public boolean tableExists() {
        boolean tableExists = false;
        if (db != null) {
            Cursor cursor = db.query("sqlite_master", new String[]{"name"}, "name = '" + table + "' and type='table'", null, null, null, null);
            int num = cursor.getCount();
            cursor.close();

            if (num != 0) {
                tableExists = true;
            }
        }
        return tableExists;
    }

    public boolean isRowExists() {
        // Unlike tableExists, this does not check db for null, so the db must be open and the
        // table must exist.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void deleteTable() {
        // This removes all rows but keeps the table and its schema; dropTable removes the table
        // itself.
        if (db != null && tableExists())
            db.delete(table, null, null);
    }

    public void dropTable(String tableName) {
        if (db != null) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void beginTransactionNonExclusive() {
        db.beginTransactionNonExclusive();
    }

    public void commitTransaction() {
        // This only marks the transaction as successful; the commit happens in endTransaction.
        // Without this call, endTransaction rolls the transaction back.
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void dropTable(List<String> tableName) {
        if (db != null) {
            if (tableName != null && !tableName.isEmpty()) {
                for (String tableToDelete : tableName) {
                    db.execSQL("DROP TABLE IF EXISTS " + tableToDelete);
                }
            }
        }
    }

    private void execSQL(String query) {
        if (db != null) {
            db.execSQL(query.trim());
        }
    }

    private String createBaseForTableQuery() {
        // table must have been set by openDB before any create method is called.
        String tableQuery = "CREATE TABLE IF NOT EXISTS " +
                " " + table + "(";
        int i;
        int length = parameters.length - 1;
        for (i = 0; i < length; i++) {
            tableQuery += parameters[i].createQueryLayout() + ",";
        }
        // After the loop, i equals length, so the last layout is added without a trailing comma.
        // With one parameter the loop is skipped and i is 0.
        tableQuery += parameters[i].createQueryLayout();
        return tableQuery;
    }


    /**
     * Return a Cursor over the list of rows in the database
     *
     * @param distinct      return a set of distinct values
     * @param columns       columns is an array of strings that, if not null, will describe what columns to select
     * @param selection     selection is an optional SQL WHERE clause to use if not null (null fetches complete table)
     * @param selectionArgs You may include question marks in selection, which are replaced by the values from selectionArgs, in order that they appear in the selection
     * @param groupBy       String is of rows to group together, similar to a GROUP BY clause in SQL. The value null applies no grouping
     * @param having        String is a filter declare which row groups to include in the cursor, a HAVING clause in SQL. The value null applies no filter with HAVING
     * @param orderBy       String is the sort order (asc or desc) with the optional column to sort by. The value null applies the default sort order for the database
     * @param limit         String is a positive integer that constrains the maximum number of rows returned by the query. use null for no constraint
     * @param errorMessage  The errormessage
     * @return Cursor positioned on the first matching row, or null if there is no row, the db is not open or the query failed
     */
    private Cursor fetch(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String errorMessage) {
        Cursor mCursor = null;
        try {
            if (db != null) {
                mCursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                // An empty result gives null rather than an empty cursor, so every fetch method
                // returns either null or a cursor already on its first row. The caller owns the
                // returned cursor and must close it.
                if (mCursor.moveToFirst()) {
                    return mCursor;
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, errorMessage, e);
        }
        return null;
    }

    /**
     * Create a content values object for the data that that is inserted in the database.
     * This ContentValues object should always have the values in correct order.
     *
     * @param dbParams The parameters (names and types) that are used in the table.
     * @param values   The list of values that needs to be put in the table
     * @return The content values are returned. (contentValues) bundle of data
     */
    private ContentValues createContentValuesForData(Parameter[] dbParams, List<Object> values) throws DataStorageException, ValidationException {
        // dbParams must be non-null, non-empty and match the table's column names; values must be
        // non-null and non-empty.
        ValidationHelper.checkArgument(dbParams != null && values != null, "objects should not be null");
        ValidationHelper.checkArgument(dbParams != null && dbParams.length > 0, "there should be more then zero parameters");
        ValidationHelper.checkArgument(!values.isEmpty(), "the values cant be empty");

        ContentValues initialValues = new ContentValues();
        Object current = null;
        Parameter parameterLocal = null;
        int parameterLoop = 0;
        try {
            List<Parameter> listToWorkWith = new ArrayList<Parameter>(Arrays.asList(dbParams));
            // The loop index is reset to -1 so the increment restarts it at 0; after the "_id"
            // entry is removed, every later parameter shifts down by one and pairs with the value
            // one position earlier. For example, with parameters [_id, name, age] and values [a,
            // b], the second pass pairs name with a and age with b.
            for (; parameterLoop < listToWorkWith.size(); parameterLoop++) {
                // values must hold at least as many entries as the parameters left after any "_id"
                // entry is removed; a shorter list throws IndexOutOfBoundsException, which is not
                // caught here. Extra values are ignored.
                current = values.get(parameterLoop);
                parameterLocal = listToWorkWith.get(parameterLoop);

                // The row id column is dropped and the values are collected again from the start
                if (parameterLocal.getName().equals("_id")) {
                    listToWorkWith.remove(parameterLoop);
                    parameterLoop = -1;
                    // Values collected before "_id" was seen belonged to the old pairing, so they
                    // are thrown away and collected again.
                    initialValues.clear();
                } else if (current != null) {
                    if (parameterLocal.getType().startsWith("TEXT")) {
                        initialValues.put(parameterLocal.getName(), current.toString());
                    } else if (parameterLocal.getType().startsWith("INTEGER")) {
                        if (current instanceof Boolean) {
                            initialValues.put(parameterLocal.getName(),
                                    ((Boolean) current));
                        } else {
                            // A value whose class does not match the declared type, such as a Long
                            // in an INTEGER column, throws ClassCastException here and is turned
                            // into a DataStorageException below.
                            initialValues.put(parameterLocal.getName(),
                                    ((Integer) current));
                        }
                    } else if (parameterLocal.getType().startsWith("LONG")) {
                        initialValues.put(parameterLocal.getName(),
                                ((Long) current));
                    } else if (parameterLocal.getType().startsWith("REAL")) {
                        if (current instanceof Double) {
                            initialValues.put(parameterLocal.getName(),
                                    ((Double) current));
                        } else {
                            initialValues.put(parameterLocal.getName(),
                                    ((Float) current));
                        }
                    }
                }
            }
        } catch (ClassCastException castException) {
            ALog.e(TAG, "ClassCastException:" + castException);
            throw new DataStorageException("Creating the content values failed " + castException.getMessage());
        }
        return initialValues;
    }

    /**
     * Convert the parameter list to a String array
     *
     * @return String[] containing all names of the parameter
     */
    private String[] parametersToStringArray() {
        String[] array = new String[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            array[i] = parameters[i].getName();
        }
        return array;
    }

    /**
     * Convert a list to a Parameter array
     *
     * @return arrays
     */
    private Parameter[] parametersToArray(List<Parameter> list) {
        Parameter[] array = new Parameter[list.size()];
        return list.toArray(array);
    }

    /**
     * Order By statements .
     */
    public enum DatabaseOrder {
        ASC, DESC
    }
}
