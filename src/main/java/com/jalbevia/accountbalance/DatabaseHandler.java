/*
 * Stores money accounts and their transactions in an SQLite file through SQLiteOpenHelper, and
 * moves rows from the older Balances and Transactions tables into the Account1 and Transaction1
 * tables. Nearly every public method opens the database through getReadableDatabase or
 * getWritableDatabase, runs one statement and closes the database in a finally block. On any
 * exception it logs the error and returns a fallback such as false, 0, -1, null or an empty list.
 * Methods call each other: addAccount calls accountExists and getAccountID, and most update and
 * delete methods call getTransaction or getAccount first, so one call may open and close the
 * database more than once. While onUpgrade runs, the upgradingDatabase field sends those opens to
 * the database being upgraded, and a transaction's sign lives in TransType rather than in the sign
 * of TransAmount.
 */
package com.jalbevia.accountbalance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

//--------------------------------------------------------------------------------
// Description: DatabaseHandler contains the Account and Transaction tables:
//
//                  Account1
//                      Id Integer Primary Key
//                      AccountName TEXT
//                      StartingBalance REAL
//                      CurrentBalance REAL
//                      GoalBalance REAL
//
//                  Transaction1
//                      Id Integer Primary Key
//                      AccountId TEXT
//                      TransDate TEXT
//                      TransAmount REAL
//                      TransDesc TEXT
//                      TransType TEXT
//                      TransText TEXT
//                      Cleared   TEXT
//
//--------------------------------------------------------------------------------

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Tag for every log entry written by this class, so all of its messages can be filtered
     * together.
     */
    private static final String TAG = "AccountBalance";
    /**
     * File name handed to SQLiteOpenHelper. The constructor's name argument is not used, so every
     * instance opens this same file, and getDbName returns it.
     */
    private static final String DATABASE_NAME = "AccountBalance.db";

    /**
     * Kept so the migration code can read string resources for the default account name and for
     * the starting-balance transaction's description and text.
     */
    private Context dbContext;
    /**
     * Name of the transaction table. It is joined into SQL text in many methods, so it must stay a
     * plain identifier.
     */
    private static final String TABLE_NAME = "Transaction1";
    /**
     * The version passed to the constructor and returned by getDbVersion. SQLiteOpenHelper
     * compares this same number with the file's stored version to choose between onCreate and
     * onUpgrade; it is not read from the file.
     */
    private int databaseVersion = 0;
    /**
     * Non-null only while onUpgrade is running. The overridden getters below hand it out instead
     * of asking the helper, which is still in the middle of opening the file.
     */
    private SQLiteDatabase upgradingDatabase = null;

    /**
     * The account table and its key. A transaction row points to its account by holding that
     * account's Id in the AccountId column, which is declared TEXT.
     */
    private static final String PARENT_TABLE = "Account1";
    private static final String PARENT_KEY = "Id";
    /**
     * COLUMN_ID names the key of both tables. The column order in onCreate fixes the cursor
     * indexes the read methods use: for transactions 0 Id, 1 AccountId, 2 TransDate, 3
     * TransAmount, 4 TransDesc, 5 TransType, 6 TransText, 7 Cleared; for accounts 0 Id, 1
     * AccountName, 2 StartingBalance, 3 CurrentBalance, 4 GoalBalance.
     */
    private static final String COLUMN_ID = "Id";
    private static final String COLUMN_ACCOUNTID = "AccountId";
    private static final String COLUMN_TRANSDATE = "TransDate";
    private static final String COLUMN_TRANSAMOUNT = "TransAmount";
    private static final String COLUMN_TRANSDESC = "TransDesc";
    private static final String COLUMN_TRANSTYPE = "TransType";
    private static final String COLUMN_TRANSTEXT = "TransText";
    private static final String COLUMN_CLEARED = "Cleared";
    private static final String COLUMN_ACCOUNTNAME = "AccountName";
    private static final String COLUMN_STARTINGBALANCE = "StartingBalance";
    private static final String COLUMN_CURRENTBALANCE = "CurrentBalance";
    private static final String COLUMN_GOALBALANCE = "GoalBalance";

    /**
     * Date layout of the old Transactions table; getOldTransactions parses each old date with it.
     */
    private SimpleDateFormat oldFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Date layout stored in TransDate. Year, month and day are fixed-width digits in that order,
     * so text order equals date order, and that is what lets ORDER BY TransDate sort by date.
     */
    private SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd");

    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

        // Always opens DATABASE_NAME. On first use the helper runs onCreate for a new file, or
        // onUpgrade when the file's stored version is lower than version.
        super(context, DATABASE_NAME, factory, version);

        dbContext = context;
        this.databaseVersion = version;

    } // End DatabaseHandler()

    public int getDbVersion() { return databaseVersion; }

    // While onUpgrade runs, the helper is still opening the database, so asking it again throws.
    // The methods that onUpgrade calls get the database being upgraded instead, held once more for
    // the close that each of them ends with.
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (upgradingDatabase == null)
            return super.getWritableDatabase();
        upgradingDatabase.acquireReference();
        return upgradingDatabase;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (upgradingDatabase == null)
            return super.getReadableDatabase();
        upgradingDatabase.acquireReference();
        return upgradingDatabase;
    }
    //----------
    // onCreate
    //----------
    @Override
    public void onCreate(SQLiteDatabase database) {

        // Called by SQLiteOpenHelper for a new file, and also directly by createTables and
        // dropAndCreateTables. IF NOT EXISTS makes those repeated calls leave existing tables and
        // their rows alone.
        Log.i(TAG, "onCreate called...");

        Log.i(TAG, "Database version is " + database.getVersion());

        // Id INTEGER PRIMARY KEY becomes the row id, so an insert that omits Id gets a new number.
        // Only AccountName must be supplied; the three balances default to 0.
        String query = "CREATE TABLE IF NOT EXISTS Account1 (" +
                "Id INTEGER PRIMARY KEY, " +
                "AccountName TEXT NOT NULL, " +
                "StartingBalance REAL NOT NULL DEFAULT 0, " +
                "CurrentBalance REAL NOT NULL DEFAULT 0, " +
                "GoalBalance REAL NOT NULL DEFAULT 0) ";

        database.execSQL(query);
        Log.i(TAG, "Account1 created.");

        // Every text column is NOT NULL, so a transaction missing its date, description, type or
        // text cannot be stored. Cleared defaults to 'N', and AccountId holds the account Id as
        // text.
        query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY, " +
                COLUMN_ACCOUNTID + " TEXT NOT NULL, " +
                COLUMN_TRANSDATE + " TEXT NOT NULL, " +
                COLUMN_TRANSAMOUNT + " REAL NOT NULL DEFAULT 0, " +
                COLUMN_TRANSDESC + " TEXT NOT NULL, " +
                COLUMN_TRANSTYPE + " TEXT NOT NULL, " +
                COLUMN_TRANSTEXT + " TEXT NOT NULL, " +
                COLUMN_CLEARED   + " TEXT NOT NULL DEFAULT 'N')";

        database.execSQL(query);
        Log.i(TAG, "Transaction1 created.");

    } // end onCreate

    /**
     * Drops Transaction1 before Account1. IF EXISTS keeps a missing table from raising an error,
     * and the old Balances and Transactions tables are not touched.
     */
    private void dropTables(SQLiteDatabase database ) {

        Log.i(TAG, "Dropping tables...");

        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        Log.i(TAG, "Transaction1 dropped.");

        database.execSQL("DROP TABLE IF EXISTS Account1");
        Log.i(TAG, "Account1 dropped.");
    }

    /**
     * Drops the table named by tableName, which goes into the SQL text as it is, so it must be a
     * bare table name.
     */
    private void dropTable(SQLiteDatabase database, String tableName ) {

        Log.i(TAG, "Dropping table " + tableName + "...");

        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        Log.i(TAG, tableName + " dropped.");
    }

    //------------------------
    // Drop and create tables
    //------------------------
    public void dropAndCreateTables() {

        // Erases every account and transaction, then recreates the two tables empty. If the drop
        // succeeds but onCreate fails, the error is only logged and the tables stay missing until
        // createTables runs.
        Log.i(TAG, "Dropping and creating tables...");
        SQLiteDatabase database = null;

        try {
            // Outside an upgrade, this first open can itself make the helper run onCreate or
            // onUpgrade.
            database = this.getWritableDatabase();
            dropTables(database);
            onCreate(database);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen())
                database.close();
        }

    } // dropAndCreateTables()

    //---------------------------------------
    // Create tables
    //---------------------------------------
    public void createTables() {

        // Adds whichever of the two tables is missing and keeps the rows of any that exist.
        // onUpgrade calls it first so that the migration's inserts have tables to write to.
        Log.i(TAG, "Creating tables...");
        SQLiteDatabase database = null;

        try {
            // During onUpgrade this is the database being upgraded, holding one extra reference.
            // The close in finally releases only that reference and leaves the upgrade's database
            // open.
            database = this.getWritableDatabase();

            onCreate(database);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen())
                database.close();
        }

    } // createTables()

    //-------------------
    // List table names
    //-------------------
    public void listTableNames() {

        SQLiteDatabase database = null;

        try {
            Log.i(TAG, "Listing table names...");
            String selectQuery = "SELECT name FROM sqlite_master WHERE type='table'";

            database = this.getReadableDatabase();
            database.rawQuery(selectQuery, null);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen() )
                database.close();
        }

    } // End listTableNames()

    //--------------------------
    // Check if table xxx exists
    //--------------------------
    public boolean tableExists(String tableName) {

        // Matches sqlite_master.name exactly, letter case included, so the name must be spelled as
        // it was in its CREATE TABLE. The bound argument keeps the name out of the SQL text.
        String selectQuery = "SELECT name FROM sqlite_master WHERE type='table' AND name = ?";
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{tableName});
            // At most one row can match. Zero rows falls through to the log line and the final
            // false.
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            if (exists)
                return true;
            Log.i(TAG, "Table " + tableName + " does NOT exist");
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
            // A failed query is reported as a missing table; the finally block still closes the
            // database before this return.
            return false;
        }
        finally {
            if ((database != null) && database.isOpen() )
                database.close();
        }

        return false;

    } // End tableExists()

    public int importOldData(SQLiteDatabase database)
    {
        // Reads the old starting balance, creates the default-named account with it, converts the
        // old transactions to that account and adds a starting-balance deposit when the balance is
        // nonzero. It returns how many converted transactions addTransactions counted, not
        // including the deposit. With no Balances table the balance reads as 0; with no
        // Transactions table the list is empty.
        Log.i(TAG, "Importing old data");

        float startingBalance = getStartingBalance(database);
        // addAccount returns -1 when the name is empty or when an account with that name already
        // exists in any letter case, and that -1 then becomes the AccountId of every row added
        // below.
        int accountID = addAccount(dbContext.getString(R.string.accountName), startingBalance);

        // The list comes in RecNum order, with dates already rewritten to the yyyyMMdd layout and
        // Cleared set to N.
        ArrayList<Transaction> transactions = getOldTransactions(database, accountID);

        // True for any nonzero balance, so a zero starting balance adds no deposit row.
        if (startingBalance > 0 || startingBalance < 0)
        {
            Transaction starting = new Transaction();
            starting.setAccountID(accountID);

            if ((transactions != null) && (!transactions.isEmpty()) )
            {
                // Uses the date of the old row with the lowest RecNum, already in the yyyyMMdd
                // layout.
                String date = transactions.get(0).getTransDate();
                starting.setTransDate(date);
            }
            else {
                // Format Today's date in the desired format
                Calendar cal = Calendar.getInstance();
                Date d = cal.getTime();
                // Formats the current day as eight digits, year first, the same layout as the
                // converted dates.
                String date = newFormat.format(d);
                starting.setTransDate(date);
            }
            starting.setTransAmount(startingBalance);
            // Type + makes CalculateBalance add this amount, so the summed balance includes the
            // starting balance. A negative starting balance, for example -50, is stored as -50
            // with type + and still lowers the sum by 50.
            starting.setTransType("+");
            starting.setCleared("N");
            starting.setTransText(dbContext.getString(R.string.deposit));
            starting.setTransDesc(dbContext.getString(R.string.startingBalance));

            // Add the starting balance as a transaction;
            addTransaction(starting);
        }

        // addTransactions counts one for each insert call and returns 0 for an empty list.
        return addTransactions(transactions);
    }

    //----------
    // onUpgrade
    //----------
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Runs for any version increase. oldVersion and newVersion are not consulted, so every
        // upgrade takes the same steps. upgradingDatabase must be set first, because each helper
        // below calls getWritableDatabase or getReadableDatabase, which would otherwise try to
        // reopen a file that is still being opened.
        Log.i(TAG, "onUpgrade called");
        upgradingDatabase = database;

        // Both new tables must exist before any account or transaction is inserted.
        createTables();

        // Without the old Balances table there is nothing to move, and the upgrade only creates
        // tables. This method does not drop the old tables.
        if (tableExists("Balances")) {

            // Read through the upgrade's database directly. It is 0 when Balances has no rows or
            // its StartingBal cannot be read.
            float startingBalance = getStartingBalance(database);

            // Add the 1st account to the Account1 table using the default account name.
            String accountName = dbContext.getString(R.string.accountName);
            // The new account's StartingBalance and CurrentBalance are both set to this value. The
            // returned Id is the one the converted rows and the deposit carry.
            int accountID = addAccount(accountName, startingBalance);

            // Copy the transactions from the old table if the old table exists.
            if (tableExists("Transactions")) {

                // Old dates are parsed with oldFormat and written with newFormat. Reading stops at
                // the first row that cannot be converted, and the rows read before it are kept.
                ArrayList<Transaction> transactions = getOldTransactions(database, accountID);

                // Same deposit logic as importOldData, except that Cleared is left unset here.
                // addTransaction stores N for anything other than Y, so the stored row is the
                // same.
                if (startingBalance > 0 || startingBalance < 0)
                {
                    Transaction starting = new Transaction();
                    starting.setAccountID(accountID);

                    if ((transactions != null) && (!transactions.isEmpty()) )
                    {
                        String date = transactions.get(0).getTransDate();
                        starting.setTransDate(date);
                    }
                    else {
                        // Format Today's date in the desired format
                        Calendar cal = Calendar.getInstance();
                        Date d = cal.getTime();
                        String date = newFormat.format(d);
                        starting.setTransDate(date);
                    }
                    starting.setTransAmount(startingBalance);
                    starting.setTransType("+");
                    starting.setTransText(dbContext.getString(R.string.deposit));
                    starting.setTransDesc(dbContext.getString(R.string.startingBalance));

                    // Add the starting balance as a transaction;
                    addTransaction(starting);
                    Log.i(TAG, "Added starting balance " + startingBalance);
                }

                // Copy the old transactions to the new table.
                if ((transactions != null) && (!transactions.isEmpty()) )
                    addTransactions(transactions);
            }
        }

        // Reset so that calls made after the upgrade go back to the helper's own getters.
        upgradingDatabase = null;
        Log.i(TAG, "AccountBalance.db upgraded.");

    } // End onUpgrade()

    // Get starting balance from old database table
    private float getStartingBalance(SQLiteDatabase database)
    {
        // Reads only the first row of the old Balances table. With no table, no row or an
        // unreadable value, the exception or the empty cursor leaves the result at 0.
        float startingBalance = 0;

        try {
            String selectQuery = "SELECT StartingBal FROM Balances";
            Cursor cursor = database.rawQuery(selectQuery, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    // getFloat converts whatever the column holds to a float.
                    startingBalance = cursor.getFloat(0);
                    Log.i(TAG, "Starting Balance is " + String.valueOf(startingBalance));
                }
            }
            cursor.close();
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        return startingBalance;
    }

    private ArrayList<Transaction> getOldTransactions(SQLiteDatabase database, int accountID)
    {
        // Always returns a list, never null. With no Transactions table it is empty. If a row's
        // date or amount cannot be parsed, the loop stops there and the rows already converted are
        // returned.
        ArrayList<Transaction> transactions = new ArrayList<Transaction>();
        Cursor cursor = null;

        try {
            String query = "SELECT RecNum, TransDate, TransAmount, TransDesc, TransType, TransText " +
                    "FROM Transactions ORDER BY RecNum";
            cursor = database.rawQuery(query, null);

            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                Transaction transaction = new Transaction();

                Log.i(TAG, "Old transaction " + cursor.getInt(0));
                transaction.setAccountID(accountID);

                String dateStr = cursor.getString(1);

                // Throws ParseException when the text does not start with a month/day/year date,
                // which ends the loop through the catch.
                Date date = oldFormat.parse(dateStr);
                transaction.setTransDate(newFormat.format(date));

                // The amount is read as text and then parsed, so a non-numeric value throws
                // NumberFormatException and likewise ends the loop.
                transaction.setTransAmount(Float.parseFloat(cursor.getString(2)));
                transaction.setTransDesc(cursor.getString(3));
                transaction.setTransType(cursor.getString(4));
                transaction.setTransText(cursor.getString(5));
                // Every moved row starts out uncleared.
                transaction.setCleared("N");

                transactions.add(transaction);

                Log.i(TAG, transaction.toString());

                cursor.moveToNext();
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();
        }

        return transactions;
    }

    //-------------------
    // Copy table
    //-------------------
    private int copyTable(String tableFrom, String tableTo) {

        String selectQuery = "INSERT INTO" + tableTo +" SELECT * FROM tableFrom";
        int recsCopied = 0;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {

                if (cursor.moveToFirst()) {
                    recsCopied = cursor.getInt(0);
                    Log.i(TAG, String.valueOf(recsCopied) + " records copied from " + tableFrom + " to table " + tableTo);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen())
                database.close();
        }

        return recsCopied;
    }

    private boolean copyTransactionTable() {

        boolean copyOK = true;
        SQLiteDatabase database = null;

        try {
            String query = "INSERT INTO " + TABLE_NAME + " SELECT * FROM Transactions";
            database = this.getReadableDatabase();
            database.rawQuery(query, null);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
            copyOK = false;
        }
        finally {
            if ((database != null) && database.isOpen())
                database.close();
        }
        return copyOK;
    }

    //-------------------
    // addTransaction
    //-------------------
    public void addTransaction(Transaction transaction) {

        // Inserts one transaction row. The object's ID is ignored, so SQLite assigns a new Id, and
        // nothing checks that AccountId names an existing account.
        SQLiteDatabase database = null;

        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNTID, transaction.getAccountID());
        values.put(COLUMN_TRANSDATE, transaction.getTransDate());
        values.put(COLUMN_TRANSAMOUNT, transaction.getTransAmount());
        values.put(COLUMN_TRANSDESC, transaction.getTransDesc());
        values.put(COLUMN_TRANSTYPE, transaction.getTransType());
        values.put(COLUMN_TRANSTEXT, transaction.getTransText());

        // Only the exact text Y is stored as cleared. A null, a lowercase y or any other value
        // becomes N, so rows written here hold only Y or N.
        String cleared = transaction.getCleared();
        if ((cleared != null) && (cleared.equals("Y")))
            values.put(COLUMN_CLEARED, cleared);
        else
            values.put(COLUMN_CLEARED, "N");

        try {
            database = this.getWritableDatabase();
            // A null date, description, type or text breaks a NOT NULL rule. SQLiteDatabase.insert
            // reports that by returning -1 instead of throwing, so such a row is not stored and
            // the catch is not reached.
            database.insert(TABLE_NAME, null, values);

            Log.i(TAG, TABLE_NAME + " added record.");
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }

    } // End addTransaction()

    public int addTransactions(ArrayList<Transaction> transactions)
    {
        // Inserts every transaction in the list through one open database, each insert committing
        // on its own, and returns how many insert calls were made.
        SQLiteDatabase database = null;
        int numberOfRecords = 0;

        try {
            database = this.getWritableDatabase();

            // A null list throws here, and the method returns 0.
            for (int i=0; i<transactions.size(); i++) {
                Transaction transaction = transactions.get(i);
                Log.i(TAG, "Adding Transaction " + i + " " + transaction.toString());

                ContentValues values = new ContentValues();
                values.put(COLUMN_ACCOUNTID, transaction.getAccountID());
                values.put(COLUMN_TRANSDATE, transaction.getTransDate());
                values.put(COLUMN_TRANSAMOUNT, transaction.getTransAmount());
                Log.e(TAG, "Add Transaction Amount " + transaction.getTransAmount());
                values.put(COLUMN_TRANSDESC, transaction.getTransDesc());
                values.put(COLUMN_TRANSTYPE, transaction.getTransType());
                values.put(COLUMN_TRANSTEXT, transaction.getTransText());

                // Unlike addTransaction, a null Cleared throws here. The catch ends the loop, the
                // rows already inserted stay, and the count covers only them.
                String cleared = transaction.getCleared();
                if (cleared.equals("Y"))
                    values.put(COLUMN_CLEARED, cleared);
                else
                    values.put(COLUMN_CLEARED, "N");
                // The count rises after every call whatever insert returns, so a row rejected by a
                // NOT NULL rule is still counted.
                database.insert(TABLE_NAME, null, values);
                numberOfRecords++;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        Log.i(TAG, String.valueOf(numberOfRecords) + " Transaction records added");
        return numberOfRecords;

    } // End addTransactions()

    //---------------------------
    // getTransaction based on Id
    //---------------------------
    public Transaction getTransaction(int id) {

        // The id is an int, so joining it into the text cannot change the SQL. SELECT * relies on
        // the column order set in onCreate.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = " + String.valueOf(id);
        // Stays null when no row has this Id, or when a column cannot be parsed, for example an
        // AccountId that is not a number.
        Transaction transaction = null;

        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    cursor.moveToFirst();
                    transaction = new Transaction();
                    transaction.setID(Integer.parseInt(cursor.getString(0)));
                    transaction.setAccountID(Integer.parseInt(cursor.getString(1)));
                    transaction.setTransDate(cursor.getString(2));
                    transaction.setTransAmount(Float.parseFloat(cursor.getString(3)));
                    transaction.setTransDesc(cursor.getString(4));
                    transaction.setTransType(cursor.getString(5));
                    transaction.setTransText(cursor.getString(6));
                    // A NULL Cleared reads as N, so callers such as toggleCleared always get a
                    // non-null value.
                    if (cursor.getString(7) != null)
                        transaction.setCleared(cursor.getString(7));
                    else
                        transaction.setCleared("N");
                    Log.i(TAG, TABLE_NAME + " found record.");
               }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            // The cursor is closed before the database it came from.
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return transaction;
    } // End getTransaction()

    //----------------------------
    // updateTransaction
    //----------------------------
    public boolean updateTransaction(Transaction transaction) {

        // Replaces every column except Id with the values in transaction. getTransaction runs
        // first, with its own open and close, only to confirm that the row exists.
        boolean updateResult = false;
        SQLiteDatabase database = null;
        int id = transaction.getID();

        Transaction oldTransaction = getTransaction(id);

        // Validate the id passed in
        if (oldTransaction == null) {
            Log.i(TAG, "Transaction not fond for ID: " + id);
            // Returns false without writing anything when no row has this Id.
            return updateResult;
        }

        // Set up data
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNTID, transaction.getAccountID());
        values.put(COLUMN_TRANSDATE, transaction.getTransDate());
        values.put(COLUMN_TRANSAMOUNT, transaction.getTransAmount());
        values.put(COLUMN_TRANSDESC, transaction.getTransDesc());
        values.put(COLUMN_TRANSTYPE, transaction.getTransType());
        values.put(COLUMN_TRANSTEXT, transaction.getTransText());

        // This is outside the try, so a null Cleared throws NullPointerException to the caller.
        // Any value other than Y is stored as N.
        String cleared = transaction.getCleared();
        if (cleared.equals( "Y"))
            values.put(COLUMN_CLEARED, cleared);
        else
            values.put(COLUMN_CLEARED, "N");

        // Update record identified by the id
        try {
            database = this.getWritableDatabase();

            // Returns true once the update runs without throwing; the existence check above has
            // already confirmed the row.
            database.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
            updateResult = true;
            Log.i(TAG, TABLE_NAME + " updated record.");
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return updateResult;
    } // End updateTransaction

    //----------------------------
    // toggleCleared
    //----------------------------
    public boolean toggleCleared(int id) {

        // Flips Cleared for one row and returns the new state: true when it is now Y. A row
        // holding Y becomes N; a row holding N or any other text becomes Y. False is returned both
        // when the row becomes N and when no row has this id.
        boolean cleared;
        SQLiteDatabase database = null;

        Transaction oldTransaction = getTransaction(id);

        // Validate the id passed in
        if (oldTransaction == null) {
            Log.i(TAG, "Transaction not found for ID: " + id);
            return false;
        }

        // Set up data
        ContentValues values = new ContentValues();
        // Never null, because getTransaction puts N in place of a NULL column.
        String isCleared = oldTransaction.getCleared();
        if (isCleared.equals( "Y")) {
            // SQLite matches column names without regard to letter case, so "cleared" updates the
            // Cleared column.
            values.put("cleared", "N");
            cleared = false;
        }
        else {
            values.put("cleared", "Y");
            cleared = true;
        }

        try {
            database = this.getWritableDatabase();

            database.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
            Log.i(TAG, TABLE_NAME + " updated record.");
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return cleared;
    } // End toggleCleared

    //----------------------------
    // deleteTransaction
    //----------------------------
    public boolean deleteTransaction(int id) {

        // Deletes one transaction after getTransaction confirms that it exists, and returns false
        // when it does not.
        boolean deleteResult = false;
        SQLiteDatabase database = null;

        Transaction oldTransaction = getTransaction(id);

        // Validate the id passed in
        if (oldTransaction == null) {
            Log.i(TAG, "Transaction not fond for ID: " + id);
            return deleteResult;
        }

        // Delete record identified by the id
        try {
            database = this.getWritableDatabase();
            database.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});

            deleteResult = true;
            Log.i(TAG, TABLE_NAME + " deleted transaction id " + String.valueOf(id));
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return deleteResult;

    } // End deleteTransaction()

    //----------------------------
    // deleteAllTransactions
    //----------------------------
    public boolean deleteAllTransactions(int accountID) {

        // Deletes every transaction whose AccountId equals accountID. It returns true whenever the
        // statement runs, even when no row matched, and false only on an exception.
        boolean deleteResult = true;
        SQLiteDatabase database = null;

        // Delete all records for the specified account id
        try {
            database = this.getWritableDatabase();
            // The bound argument is text. It matches because the integer AccountId given to
            // ContentValues was stored as text in the TEXT column.
            database.delete(TABLE_NAME, COLUMN_ACCOUNTID + "=?", new String[]{String.valueOf(accountID)});

            Log.i(TAG, TABLE_NAME + " deleted transactions for account id " + String.valueOf(accountID));
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
            deleteResult = false;
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return deleteResult;

    } // End deleteAllTransactions()

    //----------------------------
    // clearAllTransactions
    //----------------------------
    public boolean clearAllTransactions(int accountID) {

        // Marks every transaction of the account as cleared in one update. It returns true unless
        // an exception is thrown, even if the account has no rows.
        boolean updateResult = true;
        SQLiteDatabase database = null;

        // Clear all records for the specified account id
        try {
            database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COLUMN_CLEARED, "Y");
            database.update(TABLE_NAME, values, COLUMN_ACCOUNTID + "=?", new String[]{String.valueOf(accountID)});

            Log.i(TAG, TABLE_NAME + " cleared transactions for account id " + String.valueOf(accountID));
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
            updateResult = false;
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return updateResult;

    } // End clearAllTransactions()

    //----------------------
    // calculateBalance
    //----------------------
    public float CalculateBalance(int accountID) {

        // Sums the account's transactions, cleared or not, adding rows whose TransType is + and
        // subtracting all others; Account1's balance columns are neither read nor updated.
        // Example: 100 with +, 30 with - and 5.5 with + give 100 - 30 + 5.5 = 75.5. No rows give
        // 0.
        float balance = 0f;
        Float transAmount;
        // accountID becomes an integer literal compared with a TEXT column. SQLite applies the
        // column's text affinity to the literal, so 7 matches the stored text 7.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ACCOUNTID + " = " + accountID;

        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(query, null);

            if ((cursor != null) && (cursor.getCount() > 0))
            {
                // The cursor starts before the first row, so moveToNext visits each row once.
                while(cursor.moveToNext())
                {
                    // Index 3 is TransAmount and index 5 is TransType. An exception partway
                    // through returns the sum of the rows read so far.
                    transAmount = Float.valueOf(cursor.getString(3));
                    if (cursor.getString(5).equals("+"))
                        balance += transAmount;
                    else
                        balance -= transAmount;
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return balance;

    } // End CalculateBalance

    //--------------------------
    // CalculateFloatBalance
    //--------------------------
    public float CalculateFloatBalance(int accountID) {

        // Computes exactly what CalculateBalance computes, and logs each amount as it is added.
        float balance = 0f;
        Float transAmount;
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ACCOUNTID + " = " + accountID;

        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(query, null);

            if ((cursor != null) && (cursor.getCount() > 0))
            {
                while(cursor.moveToNext())
                {
                    transAmount = Float.valueOf(cursor.getString(3));
                    Log.e(TAG, "Database query amount is " + transAmount);
                    if (cursor.getString(5).equals("+"))
                        balance += transAmount;
                    else
                        balance -= transAmount;
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return balance;

    } // End CalculateFloatBalance

    //---------------------
    // getAllTransactions
    //---------------------
    public ArrayList<Transaction> getAllTransactions() {

        // Returns the transactions of every account, in whatever order the query yields, since no
        // ORDER BY is given. An empty table or an error gives an empty list.
        ArrayList<Transaction> transactionList = new ArrayList<Transaction>();
        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            cursor = database.query(TABLE_NAME, null, null, null, null, null, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    Transaction transaction = new Transaction();
                    transaction.setID(Integer.valueOf(cursor.getString(0)));
                    transaction.setAccountID(Integer.valueOf(cursor.getString(1)));
                    transaction.setTransDate(cursor.getString(2));
                    transaction.setTransAmount(Float.valueOf(cursor.getString(3)));
                    transaction.setTransDesc(cursor.getString(4));
                    transaction.setTransType(cursor.getString(5));
                    transaction.setTransText(cursor.getString(6));
                    // A NULL Cleared reads as N, as in getTransaction.
                    if (cursor.getString(7) != null)
                        transaction.setCleared(cursor.getString(7));
                    else
                        transaction.setCleared("N");
                    transactionList.add(transaction);

                    Log.v(TAG, "Added transaction " + transaction.toString());
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }

        return transactionList;

    } // End getAllTransactions()

    //----------------------------
    // getTransactionsByAccountID
    //----------------------------
    public ArrayList<Transaction> getTransactionsByAccountId(
            int accountID, String sortBy, String sortOrder, boolean hideCleared) {

        // Builds one query from four choices. sortBy Date, Description, Amount or Type picks the
        // key; Description compares through UPPER so letter case is ignored, and anything else
        // sorts by Id. Id is then added as a tie-breaker in the same direction. A null sortBy or
        // sortOrder throws, and the list comes back empty.
        ArrayList<Transaction> transactionList = new ArrayList<Transaction>();
        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            // With hideCleared, Cleared <> 'Y' also drops rows whose Cleared is NULL, because a
            // comparison with NULL is never true.
            String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ACCOUNTID + " = " + accountID;
            // hide cleared records if user checked the option.
            if (hideCleared)
                query = query + " AND Cleared <> 'Y' ";
            // Add Order By
            if (sortBy.equals("Date"))
                query += " ORDER BY " + COLUMN_TRANSDATE;
            else if (sortBy.equals("Description"))
                query += " ORDER BY UPPER(" + COLUMN_TRANSDESC + ")";
            else if (sortBy.equals("Amount"))
                query += " ORDER BY " + COLUMN_TRANSAMOUNT;
            else if (sortBy.equals("Type"))
                query += " ORDER BY " + COLUMN_TRANSTYPE;
            else
                query += " ORDER BY " + COLUMN_ID;
            // Add direction, ascending is the default
            if (sortOrder.equals("Descending")) {
                // Traces: Date with Descending gives ORDER BY TransDate DESC, Id DESC; an empty
                // sortBy with Descending gives ORDER BY Id DESC; Amount with any other sortOrder
                // gives ORDER BY TransAmount, Id. Amount sorts by TransAmount alone, ignoring
                // TransType, so a 30 withdrawal falls between a 20 and a 40 deposit.
                if (sortBy.isEmpty())
                    query += " DESC";
                else
                    query = query + " DESC, " + COLUMN_ID + " DESC";
            } else if (!sortBy.isEmpty())
                query = query + ", " + COLUMN_ID;

            Log.i(TAG, "Query: " + query);
            cursor = database.rawQuery(query, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    Transaction transaction = new Transaction();
                    transaction.setID(Integer.valueOf(cursor.getString(0)));
                    transaction.setAccountID(Integer.valueOf(cursor.getString(1)));
                    transaction.setTransDate(cursor.getString(2));
                    transaction.setTransAmount(Float.valueOf(cursor.getString(3)));
                    transaction.setTransDesc(cursor.getString(4));
                    transaction.setTransType(cursor.getString(5));
                    transaction.setTransText(cursor.getString(6));
                    if (cursor.getString(7) != null)
                        transaction.setCleared(cursor.getString(7));
                    else
                        transaction.setCleared("N");
                    transactionList.add(transaction);

                    Log.v(TAG, "Added transaction " + transaction.toString());
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }

        return transactionList;

    } // getTransactionsByAccountId()

    //----------------------------
    // addAccount
    //----------------------------
    public int addAccount(String accountName, float startingBalance) {

        // Creates an account and returns its new Id. It returns -1 for an empty name, for a
        // trimmed name that already exists in any letter case, or on an exception, which includes
        // a null name.
        SQLiteDatabase database = null;
        int id = -1;

        try {
            if (accountName.isEmpty())
                return id;

            if (accountExists(accountName))
                return id;

            ContentValues values = new ContentValues();
            // The trimmed name is stored. StartingBalance and CurrentBalance both start at
            // startingBalance, and GoalBalance at its default 0.
            values.put(COLUMN_ACCOUNTNAME, accountName.trim());
            values.put(COLUMN_STARTINGBALANCE, startingBalance);
            values.put(COLUMN_CURRENTBALANCE, startingBalance);

            database = this.getWritableDatabase();
            database.insert(PARENT_TABLE, null, values);

            // The new Id is found by looking up the trimmed name again. accountExists has just
            // ruled out any other row with that name, so the lookup finds this row; a failed
            // lookup yields 0.
            id = getAccountID(accountName.trim());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            // Outside an upgrade the helper gives every caller the same database object, and
            // getAccountID's own close has already closed it. The isOpen check keeps this second
            // close from running, and the same check guards the finally block of every method
            // here.
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return id;
    } // End addAccount()

    //----------------------------
    // getAccount (by account ID)
    //----------------------------
    public Account getAccount(int id) {

        // Null when no account has this Id. GoalBalance, column 4, is not read into the Account.
        String selectQuery = "SELECT * FROM " + PARENT_TABLE + " WHERE " + PARENT_KEY + " = " + String.valueOf(id);
        Account account = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                account = new Account();
                account.setID(Integer.parseInt(cursor.getString(0)));
                account.setAccountName(cursor.getString(1));
                account.setStartingBalance(Float.parseFloat(cursor.getString(2)));
                account.setCurrentBalance(Float.parseFloat(cursor.getString(3)));
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        } finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }

        return account;
    } // End getAccount()

    //----------------------------
    // getAccountID (by account name)
    //----------------------------
    public int getAccountID(String accountName) {

        // An exact match on the trimmed name, letter case included, unlike accountExists. It
        // returns 0 when no account matches, a value that rows inserted by addAccount never get,
        // because SQLite numbers row ids from 1 upward.
        String selectQuery = "SELECT Id FROM " + PARENT_TABLE + " WHERE " + COLUMN_ACCOUNTNAME + " = ?";
        String[] selectionArgs = new String[]{accountName.trim()};
        int id = 0;

        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, selectionArgs);

            if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst()))
                id = Integer.valueOf(cursor.getString(0));
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }

        return id;
    } // End getAccountID() - by account name

    //----------
    // duplicateName - is the account name already assigned to another account?
    //----------
    public boolean duplicateName(String accountName, int accountID) {

        // Counts accounts other than accountID whose upper-cased name equals the upper-cased,
        // trimmed argument. Example: with 1 Savings and 2 Checking, duplicateName("checking", 1)
        // counts 1 and returns true, while duplicateName("SAVINGS", 1) counts 0 and returns false.
        // So an account may be renamed to another letter case of its own name.
        String selectQuery = "SELECT COUNT(*) FROM "
                + PARENT_TABLE
                + " WHERE UPPER(" + COLUMN_ACCOUNTNAME + ") = ?"
                + " AND " + COLUMN_ID + " <> " + String.valueOf(accountID);
        // This is outside the try, so a null accountName throws to the caller.
        String[] selectionArgs = new String[]{accountName.toUpperCase().trim()};

        Cursor cursor = null;
        boolean exists = false;
        SQLiteDatabase database = null;

        int count = 0;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, selectionArgs);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst())
                    count = Integer.valueOf(cursor.getString(0));
            }
            // An error leaves count at 0, so a failure reads as no duplicate.
            if (count > 0)
                exists = true;
            else
                exists = false;
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return exists;
    } // End duplicateName()

    //----------
    // accountExists - does the account name already exist?
    //----------
    public boolean accountExists(String accountName) {

        // The same count as duplicateName without excluding any Id. It decides whether addAccount
        // may insert, and an error reads as no match.
        String selectQuery = "SELECT COUNT(*) FROM "
                + PARENT_TABLE + " WHERE UPPER(" + COLUMN_ACCOUNTNAME + ") = ?";
        String[] selectionArgs = new String[]{accountName.toUpperCase().trim()};

        Cursor cursor = null;
        boolean exists = false;
        SQLiteDatabase database = null;

        int count = 0;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, selectionArgs);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst())
                    count = Integer.valueOf(cursor.getString(0));
            }
            if (count > 0)
                exists = true;
            else
                exists = false;
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return exists;
    } // End accountExists()

    //----------
    // update - update account name
    //----------
    public boolean updateAccountName(int id, String accountName) {

        // Renames an account, returning false when the Id is missing or another account already
        // has the name in any letter case. The name is stored as given, without the trimming that
        // addAccount applies, although the duplicate check compares it trimmed.
        boolean updateResult = false;
        SQLiteDatabase database = null;

        // Validate the id passed in
        Account oldAccount = getAccount(id);

        if (oldAccount == null)
            return updateResult;

        // Check for duplicate account name
        if (duplicateName(accountName, id)) {
            return updateResult;
        }

        // Set up data
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNTNAME, accountName);

        // Update record(s) identified by the id
        try {
            database = this.getWritableDatabase();
            database.update(PARENT_TABLE, values, PARENT_KEY + "=?", new String[]{String.valueOf(id)});

            updateResult = true;
            Log.i(TAG, "Updated Account Name for Account ID " + String.valueOf(id));
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return updateResult;
    } // End updateAccountName

    //----------
    // update - update account
    //----------
    public boolean updateAccount(Account account) {

        // Overwrites the name, StartingBalance and CurrentBalance of an existing account.
        // GoalBalance is kept, and unlike updateAccountName no duplicate-name check is made.
        boolean updateResult = false;
        SQLiteDatabase database = null;

        int id = account.getID();

        // Validate the id passed in
        Account oldAccount = getAccount(id);

        if (oldAccount == null)
            return updateResult;

        // Assign account name, starting balance and current balance
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNTNAME, account.getAccountName());
        values.put(COLUMN_STARTINGBALANCE, account.getStartingBalance());
        values.put(COLUMN_CURRENTBALANCE, account.getCurrentBalance());

        // Update record(s) identified by the id
        try {
            database = this.getWritableDatabase();
            database.update(PARENT_TABLE, values, PARENT_KEY + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
            // The finally block still runs before this return and closes the database.
            return updateResult;
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        // True even if the update changed no rows, since getAccount has already confirmed the Id.
        return true;
    } // End updateAccount

    //----------
    // deleteAccount - by accountID (Account table)
    //----------
    public boolean deleteAccount(int id) {

        // Deletes only the Account1 row. Transaction1 rows carrying this AccountId stay until
        // deleteAllTransactions is called for it, and hasTransactions reports whether any remain.
        boolean deleteResult = false;
        SQLiteDatabase database = null;

        // Validate the id passed in
        Account oldAccount = getAccount(id);

        if (oldAccount == null) {
            Log.i(TAG, "Account not fond for ID: " + id);
            return deleteResult;
        }

        // Delete the Account record identified by the id
        try {
            database = this.getWritableDatabase();
            database.delete(PARENT_TABLE, PARENT_KEY + "=?", new String[]{String.valueOf(id)});

            deleteResult = true;
            Log.i(TAG, TABLE_NAME + " deleted transaction id " + String.valueOf(id));
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return deleteResult;
    } // End deleteAccount()

    //----------
    // hasTransactions - see if the accountID is in the transactions table.
    //----------
    public boolean hasTransactions(int accountID) {

        // True when at least one Transaction1 row has this AccountId. The id is an int joined into
        // the text, and an error reads as false.
        String selectQuery = "SELECT COUNT(*) FROM "
                + TABLE_NAME + " WHERE " + COLUMN_ACCOUNTID + " = " + String.valueOf(accountID);

        Cursor cursor = null;
        boolean exists = false;
        SQLiteDatabase database = null;

        int count = 0;

        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst())
                    count = Integer.valueOf(cursor.getString(0));
            }
            if (count > 0)
                exists = true;
            else
                exists = false;
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return exists;
    } // End hasTransactions()

    //----------------------------
    // getNumberOfAccounts
    //----------------------------
    public int getNumberOfAccounts() {

        // The row count of Account1, or 0 on an error.
        Cursor cursor = null;
        int accounts = 0;

        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            String selectQuery = "SELECT COUNT(*) FROM Account1";
            cursor = database.rawQuery(selectQuery, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst())
                    accounts = Integer.valueOf(cursor.getString(0));
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));

        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }
        return accounts;
    } // End getNumberOfAccounts()

    //----------------------------
    // getAllAccounts
    //----------------------------
    public ArrayList<Account> getAllAccounts() {

        // Every account, in whatever order the query yields, since no ORDER BY is given.
        // GoalBalance is not read, and an error gives the accounts read so far.
        ArrayList<Account> accountList = new ArrayList<Account>();
        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            database = this.getReadableDatabase();
            cursor = database.query(PARENT_TABLE, null, null, null, null, null, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    Account account = new Account();
                    account.setID(Integer.valueOf(cursor.getString(0)));
                    account.setAccountName(cursor.getString(1));
                    account.setStartingBalance(Float.valueOf(cursor.getString(2)));
                    account.setCurrentBalance(Float.valueOf(cursor.getString(3)));

                    accountList.add(account);

                    Log.i(TAG, "Account account: " + account.toString());
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        finally {
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();

            if ((database != null) && database.isOpen()) {
                database.close();
            }
        }

        return accountList;

    } // End getAllAccounts()

    //------------------
    // getDbname
    //------------------
    public String getDbName() { return DATABASE_NAME; }

} // End DatabaseHandler.java
