package com.evdedex.infra.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.database.tables.TableDefinition;
import com.evdedex.infra.database.tables.UsersTable;
import com.evdedex.infra.database.tables.ConversationsTable;
import com.evdedex.infra.database.tables.MessagesTable;
import com.evdedex.infra.database.tables.BrandsTable;
import com.evdedex.infra.database.tables.DialogsTable;
import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to managing the database.
 */
public class DatabaseManager {

    // Keep the singleton instance
    public static DatabaseManager instance;

    // List of all tables in the DB
    public List<TableDefinition> tables = new ArrayList<>();

    // The helper is the main DB access
    public DatabaseHelper helper;

    public DatabaseManager() {

        this.helper =  new DatabaseHelper();

        // Registration order sets the order of creation, upgrade, and deletion. It must run before
        // getWritableDatabase so onCreate sees every table.
        TableDefinition usersTable = new UsersTable();
        TableDefinition dialogsTable = new DialogsTable();
        TableDefinition filesTable = new FilesTable();
        TableDefinition messagesTable = new MessagesTable();
        TableDefinition brandsTable = new BrandsTable();
        TableDefinition conversationsTable = new ConversationsTable();

        registerTable(usersTable);
        registerTable(dialogsTable);
        registerTable(filesTable);
        registerTable(messagesTable);
        registerTable(brandsTable);
        registerTable(conversationsTable);

        // This opens the database eagerly, running onCreate or onUpgrade inside the constructor.
        helper.getWritableDatabase();
    }

    /**
     * Getter for the singleton instance.
     *
     * singleton
     */
    public static DatabaseManager getInstance() {
        // Double-checked locking on a non-volatile field can let another thread see a partly built
        // instance.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }


    public void removeDatabase() {
        Logger.INSTANCE.debug("DatabaseManager","removing db");
        InfraComponents.instance.getApplicationContext().deleteDatabase("lp_infra_tables.db");
        // Dropping the instance makes the next getInstance call recreate the database file. The
        // old helper itself is not closed here.
        instance = null;
    }

    public void deleteAllData() {
        Logger.INSTANCE.debug("DatabaseManager","deleting db");
        for( TableDefinition table : tables) {
            // The empty argument array goes with the null where clause, so every row is deleted.
            helper.getWritableDatabase().delete(table.getTableName(), null, new String[]{});
        }

        // Clearing sqlite_sequence restarts AUTOINCREMENT ids from 1.
        helper.getWritableDatabase().delete("sqlite_sequence", null, new String[]{});
        helper.getWritableDatabase().delete("android_metadata", null, new String[]{});
    }


    /**
     * Database Helper class, the class implements onCreate and onUpgrade callbacks.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        public final String tag = "DatabaseHelper";

        /**
         * Constructor
         */
        @VisibleForTesting
        public DatabaseHelper() {
            // The schema version is 7; raising it runs onUpgrade on every registered table.
            super(InfraComponents.instance.getApplicationContext(), "lp_infra_tables.db", null, 7);
            Logger.INSTANCE.info(tag,"initializing db...");
        }

        /**
         * Called when the database is created for the first time. This is where the
         * creation of tables and the initial population of the tables should happen.
         *
         * @param db The database.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            for (TableDefinition table : tables) {
                Logger.INSTANCE.debug(tag,"Creating table " + table.getName());
                db.execSQL(table.getCreateTableCommand());
            }
        }

        /**
         * Called when the database needs to be upgraded. The implementation should use this method to drop tables,
         * add tables, or do anything else it needs to upgrade to the new schema version.
         *
         * @param db         The database.
         * @param oldVersion The old database version.
         * @param newVersion The new database version.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.INSTANCE.debug(tag,"Upgrading DB oldVersion = " + oldVersion + " newVersion = " + newVersion);
            for (TableDefinition table : tables) {
                Logger.INSTANCE.debug(tag,"Upgrading table " + table.getName());
                // Each table handles its own migration from any older version; tables added later
                // are not created here.
                table.onTableUpgrade(db, oldVersion, newVersion);
            }
        }
    }

    /**
     * Returns the DB helper
     *
     * @return Database helper
     */
    public DatabaseHelper getHelper() {
        return helper;
    }

    /**
     * Add the table header to the list of table headers.
     *
     * @param table Table to be added
     */
    public final void registerTable(@NonNull TableDefinition table) {
        tables.add(table);
    }

    public void closeDatabase() {
        // The helper closes only once the database executor has stopped. If no live executor
        // exists, the callback never fires and the helper stays open.
        DataBaseExecutor.killAll(new TaskCallback<Void, Exception>() {
            @Override
            public void onError(Exception exception) {
                helper.close();
                Logger.INSTANCE.info("DatabaseManager", "closed db.");
            }

            @Override
            public void onSuccess(Void aVoid) {
                helper.close();
                Logger.INSTANCE.info("DatabaseManager", "closed db.");
            }
        });
    }
}
