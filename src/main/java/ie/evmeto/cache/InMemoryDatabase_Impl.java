/*
 * Builds and opens the SQLite store behind InMemoryDatabase. createOpenHelper gives Room a
 * delegate that creates thirteen tables plus room_master_table at version 1, drops them on
 * destructive migration, and turns on foreign keys each time a connection opens. The invalidation
 * tracker watches the same thirteen tables, so observers of any of them hear of writes.
 * clearAllTables empties every table in one transaction, then checkpoints and vacuums the file.
 * Each DAO getter builds its implementation on first use, passing this database, and returns that
 * same instance after that.
 */
package ie.evmeto.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ie.evmeto.cache.dao.AddOnDao;
import ie.evmeto.cache.dao.AddOnsSectionTmpDaoImpl;
import ie.evmeto.cache.dao.BalanceDao;
import ie.evmeto.cache.dao.BalancesTmpDao_Impl;
import ie.evmeto.cache.dao.ClubCardTmpDao_Impl;
import ie.evmeto.cache.dao.ClubcardCardDao;
import ie.evmeto.cache.dao.CreditCardDao;
import ie.evmeto.cache.dao.CreditCardTmpDaoImpl;
import ie.evmeto.cache.dao.ExtendedDetailsDao;
import ie.evmeto.cache.dao.ExtendedDetailsTmpDaoImpl;
import ie.evmeto.cache.dao.MarketingPreferenceDao;
import ie.evmeto.cache.dao.MarketingPreferencesTmpDaoImpl;
import ie.evmeto.cache.dao.RedirectionTmpDaoImpl;
import ie.evmeto.cache.dao.TrtDao;
import ie.evmeto.cache.dao.TrtDaoImpl;
import ie.evmeto.cache.dao.UserDataDao;
import ie.evmeto.cache.dao.UserTmpDaoImpl;
import ie.evmeto.cache.dao.WebPaymentDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for InMemoryDatabase, schema version 1, in the shape Room 2.6
 * generates. The tables follow the entities listed on InMemoryDatabase, with the column names the
 * hand-kept DAO implementations read and write. Each DAO is created once per database.
 */
public final class InMemoryDatabase_Impl extends InMemoryDatabase {
    /**
     * Cached DAO instances, one per getter below, each null until its getter first runs. They are
     * volatile so that a DAO built under the lock is fully visible to a thread that reads the
     * field without locking.
     */
    private volatile UserDataDao _userDataDao;
    private volatile BalanceDao _balanceDao;
    private volatile ExtendedDetailsDao _extendedDetailsDao;
    private volatile MarketingPreferenceDao _marketingPreferenceDao;
    private volatile ClubcardCardDao _clubcardCardDao;
    private volatile AddOnDao _addOnDao;
    private volatile WebPaymentDao _webPaymentDao;
    private volatile CreditCardDao _creditCardDao;
    private volatile TrtDao _trtDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper drives the lifecycle. On a new file it calls createAllTables and then
        // onCreate. On every open it compares room_master_table with the identity hash passed last
        // and then calls onOpen. The delegate is at version 1, and getAutoMigrations returns none,
        // so a higher version would need migrations supplied through the configuration.
        final SupportSQLiteOpenHelper.Callback _openCallback =
            new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
                @Override
                public void createAllTables(SupportSQLiteDatabase db) {
                    // IF NOT EXISTS on every statement lets createAllTables run against a file
                    // that already holds some of these tables without failing.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `user_data` (`msisdn` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `reset_password_action` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // The columns from email through puk2 have no NOT NULL, so they accept null
                    // and readers must allow them to be missing. The two bill amounts are REAL and
                    // never null.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `extended_details_tmp` (`msisdn` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `ratePlan` TEXT NOT NULL, `lastBillOpenAmount` REAL NOT NULL, `lastBillTotalAmount` REAL NOT NULL, `email` TEXT, `address2` TEXT, `streetName` TEXT, `streetNumber` TEXT, `city` TEXT, `county` TEXT, `country` TEXT, `postCode` TEXT, `pin1` TEXT, `pin2` TEXT, `puk1` TEXT, `puk2` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // openBillAmount is TEXT and may be null, unlike the two REAL balances. The id
                    // key is the parent that addon rows refer to.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `balances` (`mainBalance` REAL NOT NULL, `bonusBalance` REAL NOT NULL, `billCycle` TEXT NOT NULL, `openBillAmount` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // This is the only table with an AUTOINCREMENT key and a foreign key. Each
                    // addon row must name an existing balances id, and deleting that balances row
                    // deletes its addons once foreign keys are on (see onOpen). active and
                    // unlimited are stored as INTEGER, and expiryDate is an INTEGER that may be
                    // null.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `addon` (`balancesId` INTEGER NOT NULL, `addonId` TEXT NOT NULL, `label` TEXT NOT NULL, `balance` REAL NOT NULL, `allowance` REAL NOT NULL, `unit` TEXT NOT NULL, `expiryDate` INTEGER, `type` TEXT NOT NULL, `active` INTEGER NOT NULL, `unlimited` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`balancesId`) REFERENCES `balances`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                    // This table is keyed by the add-on's text id rather than a number. position
                    // is a separate NOT NULL INTEGER and not part of the key.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `add_on_tmp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `balance` TEXT, `cost` TEXT NOT NULL, `active` INTEGER NOT NULL, `timeRecurring` INTEGER NOT NULL, `isPromotion` INTEGER NOT NULL, `promotionCost` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // notificationType is the whole key, so the table holds at most one optIn flag
                    // per notification type.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `marketing_preferences_tmp` (`notificationType` INTEGER NOT NULL, `optIn` INTEGER NOT NULL, PRIMARY KEY(`notificationType`))");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `clubcard_card_tmp` (`number` TEXT NOT NULL, `isForUpdate` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // The key here is rowId, not id, and no column links these rows to
                    // clubcard_card_tmp.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `clubcard_event_tmp` (`rowId` INTEGER NOT NULL, `points` INTEGER NOT NULL, `amount` TEXT, `reason` TEXT, PRIMARY KEY(`rowId`))");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `redirection_entity_tmp` (`unauthorizedEventTrigger` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `navigate_to_web_payment_tmp` (`id` INTEGER NOT NULL, `transaction` TEXT NOT NULL, `webViewUrl` TEXT NOT NULL, `orderCode` TEXT NOT NULL, PRIMARY KEY(`id`))");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `credit_card_tmp` (`cardTypeString` TEXT NOT NULL, `lastFourDigits` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // trt is keyed by position. nextTopupDate is required while lastTopupDate may
                    // be null, and both are stored as INTEGER.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `trt` (`position` INTEGER NOT NULL, `msisdn` TEXT NOT NULL, `chargeAccountId` TEXT NOT NULL, `paymentProfile` TEXT NOT NULL, `lastTopupDate` INTEGER, `nextTopupDate` INTEGER NOT NULL, `chargedAmount` REAL NOT NULL, PRIMARY KEY(`position`))");
                    // RoomOpenHelper compares the hash stored in this table on each open. The
                    // value inserted next must equal the hash passed to RoomOpenHelper below, or
                    // opening the database fails.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d1f5b8a3c0e4f2a9b7c1d3e5f7a9b0c')");
                }

                @Override
                public void dropAllTables(SupportSQLiteDatabase db) {
                    // This runs only for destructive migration and drops every table created
                    // above. A new table has to be added here, in createAllTables, in the tracker
                    // and in clearAllTables to keep them in step.
                    db.execSQL("DROP TABLE IF EXISTS `user_data`");
                    db.execSQL("DROP TABLE IF EXISTS `reset_password_action`");
                    db.execSQL("DROP TABLE IF EXISTS `extended_details_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `balances`");
                    db.execSQL("DROP TABLE IF EXISTS `addon`");
                    db.execSQL("DROP TABLE IF EXISTS `add_on_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `marketing_preferences_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `clubcard_card_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `clubcard_event_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `redirection_entity_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `navigate_to_web_payment_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `credit_card_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `trt`");
                    // mCallbacks holds the callbacks added on the builder and is null when none
                    // were added. Each callback is told of the destructive migration after the
                    // tables are gone.
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onDestructiveMigration(db);
                        }
                    }
                }

                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                    // This runs once, right after createAllTables on a new file, and passes the
                    // event on to the builder's callbacks.
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onCreate(db);
                        }
                    }
                }

                @Override
                public void onOpen(SupportSQLiteDatabase db) {
                    // The open connection is stored on the database first, before tracking is set
                    // up or callbacks run.
                    mDatabase = db;
                    // addon rows reference balances with ON DELETE CASCADE, which SQLite honours
                    // only with foreign keys switched on for the connection.
                    db.execSQL("PRAGMA foreign_keys = ON");
                    // Sets up Room's change tracking on this connection for the tables named in
                    // createInvalidationTracker. Without it, observers would not hear of writes.
                    internalInitInvalidationTracker(db);
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onOpen(db);
                        }
                    }
                }

                @Override
                public void onPreMigrate(SupportSQLiteDatabase db) {
                    // Removes FTS sync triggers before a migration. None of the tables created
                    // here is an FTS table.
                    DBUtil.dropFtsSyncTriggers(db);
                }

                @Override
                public void onPostMigrate(SupportSQLiteDatabase db) {
                }

                // Reports the schema as valid without reading any table, so opening does not
                // compare these columns with the entities.
                @Override
                public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }, "6d1f5b8a3c0e4f2a9b7c1d3e5f7a9b0c", "6d1f5b8a3c0e4f2a9b7c1d3e5f7a9b0c");
        // Uses the name from the builder configuration. For an in-memory builder that name is null
        // and the store lives only in memory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The configured factory opens the database, and the callback above creates and opens the
        // schema inside it.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because this schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names must match the tables created above. Writes to a table left out here would
        // not notify its observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_data", "reset_password_action", "extended_details_tmp", "balances", "addon", "add_on_tmp", "marketing_preferences_tmp", "clubcard_card_tmp", "clubcard_event_tmp", "redirection_entity_tmp", "navigate_to_web_payment_tmp", "credit_card_tmp", "trt");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Postpones foreign-key checks until commit, so deleting balances before addon cannot
            // fail halfway. By commit both tables are empty and no reference is left.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `user_data`");
            _db.execSQL("DELETE FROM `reset_password_action`");
            _db.execSQL("DELETE FROM `extended_details_tmp`");
            _db.execSQL("DELETE FROM `balances`");
            // Empties addon explicitly, whatever the cascade from the balances delete has already
            // removed.
            _db.execSQL("DELETE FROM `addon`");
            _db.execSQL("DELETE FROM `add_on_tmp`");
            _db.execSQL("DELETE FROM `marketing_preferences_tmp`");
            _db.execSQL("DELETE FROM `clubcard_card_tmp`");
            _db.execSQL("DELETE FROM `clubcard_event_tmp`");
            _db.execSQL("DELETE FROM `redirection_entity_tmp`");
            _db.execSQL("DELETE FROM `navigate_to_web_payment_tmp`");
            _db.execSQL("DELETE FROM `credit_card_tmp`");
            _db.execSQL("DELETE FROM `trt`");
            // This only marks success, and the commit happens in endTransaction in the finally
            // block. If a delete throws, this line is skipped and endTransaction rolls back every
            // delete.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a rollback. A full WAL checkpoint writes logged pages back to the
            // main file, and the cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection, for example when clearAllTables was
            // called from inside another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation declares, so Room
        // can match them with the converters given to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(UserDataDao.class, UserTmpDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BalanceDao.class, BalancesTmpDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ExtendedDetailsDao.class, ExtendedDetailsTmpDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MarketingPreferenceDao.class, MarketingPreferencesTmpDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ClubcardCardDao.class, ClubCardTmpDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AddOnDao.class, AddOnsSectionTmpDaoImpl.getRequiredConverters());
        // WebPaymentDao is served by RedirectionTmpDaoImpl, the same class webPaymentDao builds.
        // The key here and the class built there must stay paired.
        _typeConvertersMap.put(WebPaymentDao.class, RedirectionTmpDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CreditCardDao.class, CreditCardTmpDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TrtDao.class, TrtDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so the lists are empty.
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public UserDataDao userDataDao() {
        // Fast path without a lock once the DAO exists. The volatile read makes the fully built
        // instance visible.
        if (_userDataDao != null) {
            return _userDataDao;
        } else {
            // Locks the database instance and checks again, so two threads that both pass the
            // first check still create only one UserTmpDaoImpl.
            synchronized (this) {
                if (_userDataDao == null) {
                    _userDataDao = new UserTmpDaoImpl(this);
                }
                return _userDataDao;
            }
        }
    }

    @Override
    public BalanceDao balanceDao() {
        // Same double-checked creation as userDataDao, building one BalancesTmpDao_Impl for this
        // database.
        if (_balanceDao != null) {
            return _balanceDao;
        } else {
            synchronized (this) {
                if (_balanceDao == null) {
                    _balanceDao = new BalancesTmpDao_Impl(this);
                }
                return _balanceDao;
            }
        }
    }

    @Override
    public ExtendedDetailsDao extendedDetailsDao() {
        // Same double-checked creation, building one ExtendedDetailsTmpDaoImpl.
        if (_extendedDetailsDao != null) {
            return _extendedDetailsDao;
        } else {
            synchronized (this) {
                if (_extendedDetailsDao == null) {
                    _extendedDetailsDao = new ExtendedDetailsTmpDaoImpl(this);
                }
                return _extendedDetailsDao;
            }
        }
    }

    @Override
    public MarketingPreferenceDao marketingPreferenceDao() {
        // Same double-checked creation, building one MarketingPreferencesTmpDaoImpl.
        if (_marketingPreferenceDao != null) {
            return _marketingPreferenceDao;
        } else {
            synchronized (this) {
                if (_marketingPreferenceDao == null) {
                    _marketingPreferenceDao = new MarketingPreferencesTmpDaoImpl(this);
                }
                return _marketingPreferenceDao;
            }
        }
    }

    @Override
    public ClubcardCardDao clubcardCardDao() {
        // Same double-checked creation, building one ClubCardTmpDao_Impl.
        if (_clubcardCardDao != null) {
            return _clubcardCardDao;
        } else {
            synchronized (this) {
                if (_clubcardCardDao == null) {
                    _clubcardCardDao = new ClubCardTmpDao_Impl(this);
                }
                return _clubcardCardDao;
            }
        }
    }

    @Override
    public AddOnDao addOnDao() {
        // Same double-checked creation, building one AddOnsSectionTmpDaoImpl.
        if (_addOnDao != null) {
            return _addOnDao;
        } else {
            synchronized (this) {
                if (_addOnDao == null) {
                    _addOnDao = new AddOnsSectionTmpDaoImpl(this);
                }
                return _addOnDao;
            }
        }
    }

    @Override
    public WebPaymentDao webPaymentDao() {
        // Same double-checked creation, building one RedirectionTmpDaoImpl for the WebPaymentDao
        // interface.
        if (_webPaymentDao != null) {
            return _webPaymentDao;
        } else {
            synchronized (this) {
                if (_webPaymentDao == null) {
                    _webPaymentDao = new RedirectionTmpDaoImpl(this);
                }
                return _webPaymentDao;
            }
        }
    }

    @Override
    public CreditCardDao creditCardDao() {
        // Same double-checked creation, building one CreditCardTmpDaoImpl.
        if (_creditCardDao != null) {
            return _creditCardDao;
        } else {
            synchronized (this) {
                if (_creditCardDao == null) {
                    _creditCardDao = new CreditCardTmpDaoImpl(this);
                }
                return _creditCardDao;
            }
        }
    }

    @Override
    public TrtDao trtDao() {
        // Same double-checked creation, building one TrtDaoImpl.
        if (_trtDao != null) {
            return _trtDao;
        } else {
            synchronized (this) {
                if (_trtDao == null) {
                    _trtDao = new TrtDaoImpl(this);
                }
                return _trtDao;
            }
        }
    }
}
