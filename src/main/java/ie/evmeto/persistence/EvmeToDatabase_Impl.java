/*
 * Builds, checks and empties the SQLite schema behind a Room database, and hands out its two DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks create or drop ten tables and
 * turn on foreign keys at each open. Before the database is used, the delegate also compares every
 * table against an expected TableInfo. The invalidation tracker watches the same ten tables, and
 * clearAllTables deletes their rows in one transaction, then checkpoints and vacuums. The DAO
 * getters build GeneralDao and OnBoardingDaoImpl lazily under a lock on this object, so each
 * database instance holds at most one of each.
 */
package ie.evmeto.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ie.evmeto.onboarding.OnBoardingDao;
import ie.evmeto.onboarding.OnBoardingDaoImpl;
import ie.evmeto.persistence.dao.GeneralDao;
import ie.evmeto.persistence.dao.PersistenceDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database: each abstract hook of EvmeToDatabase is filled in here with the schema,
 * tracker, clearing logic and DAO factories for the same ten tables.
 */
public final class EvmeToDatabase_Impl extends EvmeToDatabase {
    /**
     * Lazily built by getPermissionDao; volatile so a thread that reads it outside the lock sees a
     * fully constructed GeneralDao, not a half-published one.
     */
    public volatile PersistenceDao dao;
    /**
     * Lazily built by getOnboardingDao under the same lock and visibility rule as dao.
     */
    public volatile OnBoardingDao onboardingDao;

    /**
     * Returns a helper that has not run any callback yet; the delegate below runs once the helper
     * opens the file, creating tables on a fresh file and otherwise validating the schema it
     * finds.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 4 passed to Delegate is the schema version. The first string handed to
        // RoomOpenHelper must equal the hash written into room_master_table by createAllTables, or
        // an existing file will not be accepted as this schema.
        final SupportSQLiteOpenHelper.Callback _openCallback =
            new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
                // Runs only for a brand-new file; IF NOT EXISTS keeps a repeat call from failing
                // on tables that are already there.
                @Override
                public void createAllTables(SupportSQLiteDatabase db) {
                    // Each session row must name an existing user_entity msisdn; deleting that
                    // user removes its sessions, but only while foreign keys are on (see onOpen).
                    // The id carries no AUTOINCREMENT.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`userMsisdn` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userMsisdn`) REFERENCES `user_entity`(`msisdn`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                    // Keyed by msisdn, the parent column that both session and user_permissions
                    // reference; the three BLOB columns hold raw bytes, not text.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `user_entity` (`msisdn` TEXT NOT NULL, `initializationVector` BLOB NOT NULL, `salt` BLOB NOT NULL, `password` BLOB NOT NULL, `shouldStayLoggedIn` INTEGER NOT NULL, PRIMARY KEY(`msisdn`))");
                    // Repeats every permission column of permission_table plus the owning msisdn.
                    // Here embeddedPermissionId is an ordinary column and id is the AUTOINCREMENT
                    // key, so one user may own several rows, all removed by cascade with the user.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `user_permissions` (`userMsisdn` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clubcard` INTEGER NOT NULL, `capture` INTEGER NOT NULL, `topupcredit` INTEGER NOT NULL, `autoport` INTEGER NOT NULL, `webtext` INTEGER NOT NULL, `payment` INTEGER NOT NULL, `accountpuk` INTEGER NOT NULL, `topupother` INTEGER NOT NULL, `accountusage` INTEGER NOT NULL, `services` INTEGER NOT NULL, `topuphistory` INTEGER NOT NULL, `accountbilling` INTEGER NOT NULL, `trt` INTEGER NOT NULL, `accountdetails` INTEGER NOT NULL, `topup` INTEGER NOT NULL, `nationaldir` INTEGER NOT NULL, `topupclubcard` INTEGER NOT NULL, `addon` INTEGER NOT NULL, `topupvoucher` INTEGER NOT NULL, `topupme` INTEGER NOT NULL, `roamingcap` INTEGER NOT NULL, `accountaddress` INTEGER NOT NULL, `salescontract` INTEGER NOT NULL, `embeddedPermissionId` INTEGER NOT NULL, FOREIGN KEY(`userMsisdn`) REFERENCES `user_entity`(`msisdn`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                    // Same permission columns as user_permissions but with no owner; here
                    // embeddedPermissionId is the AUTOINCREMENT primary key, which the validator
                    // encodes as primary-key position 1.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `permission_table` (`clubcard` INTEGER NOT NULL, `capture` INTEGER NOT NULL, `topupcredit` INTEGER NOT NULL, `autoport` INTEGER NOT NULL, `webtext` INTEGER NOT NULL, `payment` INTEGER NOT NULL, `accountpuk` INTEGER NOT NULL, `topupother` INTEGER NOT NULL, `accountusage` INTEGER NOT NULL, `services` INTEGER NOT NULL, `topuphistory` INTEGER NOT NULL, `accountbilling` INTEGER NOT NULL, `trt` INTEGER NOT NULL, `accountdetails` INTEGER NOT NULL, `topup` INTEGER NOT NULL, `nationaldir` INTEGER NOT NULL, `topupclubcard` INTEGER NOT NULL, `addon` INTEGER NOT NULL, `topupvoucher` INTEGER NOT NULL, `topupme` INTEGER NOT NULL, `roamingcap` INTEGER NOT NULL, `accountaddress` INTEGER NOT NULL, `salescontract` INTEGER NOT NULL, `embeddedPermissionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                    // Single-flag table keyed by a caller-supplied id, with no foreign keys.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `redirection_entity_tmp` (`unauthorizedEventTrigger` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // lastLoggedMsisdn is the only nullable TEXT column in the schema; the
                    // validator must mark it notNull false to match.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `chat_entity` (`lastLoggedMsisdn` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // Counter plus flag keyed by id; both columns are NOT NULL, so inserts must
                    // supply values.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `rate_app_entity` (`openedScreensCount` INTEGER NOT NULL, `hasSubmittedRate` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // Keyed by msisdn but with no foreign key to user_entity, so rows here outlive
                    // the deletion of a matching user.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `user_for_on_boarding_entity` (`msisdn` TEXT NOT NULL, `accountBilling` INTEGER NOT NULL, `hasAlreadySeenOnboarding` INTEGER NOT NULL, PRIMARY KEY(`msisdn`))");
                    // One passcode per msisdn, since msisdn is the primary key; a second insert
                    // for the same msisdn conflicts unless the DAO replaces.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `registration_passcode_entity` (`msisdn` TEXT NOT NULL, `passcode` TEXT NOT NULL, PRIMARY KEY(`msisdn`))");
                    // showAgain has no NOT NULL, so it may store null, while interval may not; the
                    // validator mirrors this with notNull false and true.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `soft_update_app_entity` (`id` INTEGER NOT NULL, `showAgain` INTEGER, `interval` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                    // Bookkeeping table that RoomOpenHelper reads on later opens to learn which
                    // schema built this file.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // INSERT OR REPLACE keeps the single row at id 42 current instead of adding a
                    // duplicate; the hash must stay identical to the one passed at the end of
                    // createOpenHelper.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4cdcd486a460c14ef3f8653bd14a914')");
                }

                // Used when a destructive fallback is chosen; every table is dropped and then each
                // registered callback hears onDestructiveMigration with the now-empty database.
                @Override
                public void dropAllTables(SupportSQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS `session`");
                    db.execSQL("DROP TABLE IF EXISTS `user_entity`");
                    db.execSQL("DROP TABLE IF EXISTS `user_permissions`");
                    db.execSQL("DROP TABLE IF EXISTS `permission_table`");
                    db.execSQL("DROP TABLE IF EXISTS `redirection_entity_tmp`");
                    db.execSQL("DROP TABLE IF EXISTS `chat_entity`");
                    db.execSQL("DROP TABLE IF EXISTS `rate_app_entity`");
                    db.execSQL("DROP TABLE IF EXISTS `user_for_on_boarding_entity`");
                    db.execSQL("DROP TABLE IF EXISTS `registration_passcode_entity`");
                    db.execSQL("DROP TABLE IF EXISTS `soft_update_app_entity`");
                    // mCallbacks is null when the builder registered no callbacks, so every
                    // callback loop guards against that first.
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onDestructiveMigration(db);
                        }
                    }
                }

                // Table creation is already done by createAllTables, so this only forwards the
                // event to registered callbacks.
                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onCreate(db);
                        }
                    }
                }

                // Order matters: mDatabase is set before anything else so the tracker and
                // callbacks can use it, and foreign keys are switched on before any callback can
                // write.
                @Override
                public void onOpen(SupportSQLiteDatabase db) {
                    mDatabase = db;
                    // SQLite leaves foreign-key enforcement off per connection by default; without
                    // this the ON DELETE CASCADE clauses above would never fire.
                    db.execSQL("PRAGMA foreign_keys = ON");
                    // Sets up the change-tracking state for this connection so the tracker built
                    // in createInvalidationTracker can report writes to the ten tables.
                    internalInitInvalidationTracker(db);
                    if (mCallbacks != null) {
                        for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                            mCallbacks.get(_i).onOpen(db);
                        }
                    }
                }

                // Removes FTS sync triggers before a migration runs so they cannot fire against
                // tables being rebuilt; this schema declares no FTS tables, so there may be none
                // to drop.
                @Override
                public void onPreMigrate(SupportSQLiteDatabase db) {
                    DBUtil.dropFtsSyncTriggers(db);
                }

                // Nothing is needed after a migration; the shape of the result is checked by
                // onValidateSchema.
                @Override
                public void onPostMigrate(SupportSQLiteDatabase db) {}

                // For each table in turn, builds the expected TableInfo, reads the live one with
                // TableInfo.read, and returns a failure at the first mismatch, so later tables are
                // not checked. Success is returned only when all ten match. Column arguments are
                // name, type, notNull, primary-key position (0 means not part of the key), default
                // value and origin.
                @Override
                public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                    // Map sizes are capacity hints only; each map is keyed by column name, so the
                    // column order from the DDL plays no part in the comparison.
                    final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<>(2);
                    _columnsSession.put("userMsisdn", new TableInfo.Column("userMsisdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<>(1);
                    // Argument order is referenced table, ON DELETE action, ON UPDATE action,
                    // local columns, referenced columns, so CASCADE here matches ON DELETE CASCADE
                    // in the DDL.
                    _foreignKeysSession.add(new TableInfo.ForeignKey("user_entity", "CASCADE", "NO ACTION", Arrays.asList("userMsisdn"), Arrays.asList("msisdn")));
                    // An empty index set means the live table must have no indices either, or
                    // equals fails.
                    final HashSet<TableInfo.Index> _indicesSession = new HashSet<>(0);
                    final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
                    // Reads the live column, foreign-key and index layout of the table through the
                    // open connection.
                    final TableInfo _existingSession = TableInfo.read(db, "session");
                    // Any difference in name, type, nullability, key position, foreign keys or
                    // indices fails the open; the message prints both layouts to show what
                    // differs.
                    if (!_infoSession.equals(_existingSession)) {
                        return new RoomOpenHelper.ValidationResult(false, "session(ie.evmeto.persistence.entities.Session).\n Expected:\n" + _infoSession + "\n Found:\n" + _existingSession);
                    }
                    // user_entity has five columns; msisdn sits at key position 1 and there are no
                    // foreign keys, since it is the referenced parent.
                    final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<>(5);
                    _columnsUserEntity.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserEntity.put("initializationVector", new TableInfo.Column("initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserEntity.put("salt", new TableInfo.Column("salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserEntity.put("password", new TableInfo.Column("password", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserEntity.put("shouldStayLoggedIn", new TableInfo.Column("shouldStayLoggedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<>(0);
                    final TableInfo _infoUserEntity = new TableInfo("user_entity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
                    final TableInfo _existingUserEntity = TableInfo.read(db, "user_entity");
                    if (!_infoUserEntity.equals(_existingUserEntity)) {
                        return new RoomOpenHelper.ValidationResult(false, "user_entity(ie.evmeto.persistence.entities.User).\n Expected:\n" + _infoUserEntity + "\n Found:\n" + _existingUserEntity);
                    }
                    // Twenty-six columns: the owner, the id key and twenty-four permission columns
                    // including embeddedPermissionId.
                    final HashMap<String, TableInfo.Column> _columnsUserPermissions = new HashMap<>(26);
                    _columnsUserPermissions.put("userMsisdn", new TableInfo.Column("userMsisdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // Position 1 marks id as the sole primary-key column; AUTOINCREMENT itself is
                    // not part of the column description.
                    _columnsUserPermissions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("clubcard", new TableInfo.Column("clubcard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("capture", new TableInfo.Column("capture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("topupcredit", new TableInfo.Column("topupcredit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("autoport", new TableInfo.Column("autoport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("webtext", new TableInfo.Column("webtext", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("payment", new TableInfo.Column("payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("accountpuk", new TableInfo.Column("accountpuk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("topupother", new TableInfo.Column("topupother", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("accountusage", new TableInfo.Column("accountusage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("services", new TableInfo.Column("services", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("topuphistory", new TableInfo.Column("topuphistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("accountbilling", new TableInfo.Column("accountbilling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("trt", new TableInfo.Column("trt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("accountdetails", new TableInfo.Column("accountdetails", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("topup", new TableInfo.Column("topup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("nationaldir", new TableInfo.Column("nationaldir", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("topupclubcard", new TableInfo.Column("topupclubcard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("addon", new TableInfo.Column("addon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("topupvoucher", new TableInfo.Column("topupvoucher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("topupme", new TableInfo.Column("topupme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("roamingcap", new TableInfo.Column("roamingcap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("accountaddress", new TableInfo.Column("accountaddress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserPermissions.put("salescontract", new TableInfo.Column("salescontract", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // Position 0 here, because in this table embeddedPermissionId is not part of
                    // the key, unlike permission_table below.
                    _columnsUserPermissions.put("embeddedPermissionId", new TableInfo.Column("embeddedPermissionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysUserPermissions = new HashSet<>(1);
                    // Same CASCADE-on-delete link to user_entity as session, so removing a user
                    // clears both child tables.
                    _foreignKeysUserPermissions.add(new TableInfo.ForeignKey("user_entity", "CASCADE", "NO ACTION", Arrays.asList("userMsisdn"), Arrays.asList("msisdn")));
                    final HashSet<TableInfo.Index> _indicesUserPermissions = new HashSet<>(0);
                    final TableInfo _infoUserPermissions = new TableInfo("user_permissions", _columnsUserPermissions, _foreignKeysUserPermissions, _indicesUserPermissions);
                    final TableInfo _existingUserPermissions = TableInfo.read(db, "user_permissions");
                    if (!_infoUserPermissions.equals(_existingUserPermissions)) {
                        return new RoomOpenHelper.ValidationResult(false, "user_permissions(ie.evmeto.persistence.entities.UserPermissions).\n Expected:\n" + _infoUserPermissions + "\n Found:\n" + _existingUserPermissions);
                    }
                    // Twenty-four columns, the same set as user_permissions minus userMsisdn and
                    // id.
                    final HashMap<String, TableInfo.Column> _columnsPermissionTable = new HashMap<>(24);
                    _columnsPermissionTable.put("clubcard", new TableInfo.Column("clubcard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("capture", new TableInfo.Column("capture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("topupcredit", new TableInfo.Column("topupcredit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("autoport", new TableInfo.Column("autoport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("webtext", new TableInfo.Column("webtext", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("payment", new TableInfo.Column("payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("accountpuk", new TableInfo.Column("accountpuk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("topupother", new TableInfo.Column("topupother", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("accountusage", new TableInfo.Column("accountusage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("services", new TableInfo.Column("services", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("topuphistory", new TableInfo.Column("topuphistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("accountbilling", new TableInfo.Column("accountbilling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("trt", new TableInfo.Column("trt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("accountdetails", new TableInfo.Column("accountdetails", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("topup", new TableInfo.Column("topup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("nationaldir", new TableInfo.Column("nationaldir", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("topupclubcard", new TableInfo.Column("topupclubcard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("addon", new TableInfo.Column("addon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("topupvoucher", new TableInfo.Column("topupvoucher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("topupme", new TableInfo.Column("topupme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("roamingcap", new TableInfo.Column("roamingcap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("accountaddress", new TableInfo.Column("accountaddress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsPermissionTable.put("salescontract", new TableInfo.Column("salescontract", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    // Position 1 makes embeddedPermissionId the whole primary key of this table.
                    _columnsPermissionTable.put("embeddedPermissionId", new TableInfo.Column("embeddedPermissionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysPermissionTable = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesPermissionTable = new HashSet<>(0);
                    final TableInfo _infoPermissionTable = new TableInfo("permission_table", _columnsPermissionTable, _foreignKeysPermissionTable, _indicesPermissionTable);
                    final TableInfo _existingPermissionTable = TableInfo.read(db, "permission_table");
                    if (!_infoPermissionTable.equals(_existingPermissionTable)) {
                        return new RoomOpenHelper.ValidationResult(false, "permission_table(ie.evmeto.persistence.entities.Permissions).\n Expected:\n" + _infoPermissionTable + "\n Found:\n" + _existingPermissionTable);
                    }
                    // The live table keeps its tmp-suffixed name, so the expected TableInfo must
                    // use that exact name.
                    final HashMap<String, TableInfo.Column> _columnsRedirectionTmp = new HashMap<>(2);
                    _columnsRedirectionTmp.put("unauthorizedEventTrigger", new TableInfo.Column("unauthorizedEventTrigger", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsRedirectionTmp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysRedirectionTmp = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesRedirectionTmp = new HashSet<>(0);
                    final TableInfo _infoRedirectionTmp = new TableInfo("redirection_entity_tmp", _columnsRedirectionTmp, _foreignKeysRedirectionTmp, _indicesRedirectionTmp);
                    final TableInfo _existingRedirectionTmp = TableInfo.read(db, "redirection_entity_tmp");
                    if (!_infoRedirectionTmp.equals(_existingRedirectionTmp)) {
                        return new RoomOpenHelper.ValidationResult(false, "redirection_entity_tmp(ie.evmeto.cache.entities.RedirectionTmp).\n Expected:\n" + _infoRedirectionTmp + "\n Found:\n" + _existingRedirectionTmp);
                    }
                    final HashMap<String, TableInfo.Column> _columnsChatEntity = new HashMap<>(2);
                    // notNull is false to match the missing NOT NULL on lastLoggedMsisdn in the
                    // DDL.
                    _columnsChatEntity.put("lastLoggedMsisdn", new TableInfo.Column("lastLoggedMsisdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsChatEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysChatEntity = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesChatEntity = new HashSet<>(0);
                    final TableInfo _infoChatEntity = new TableInfo("chat_entity", _columnsChatEntity, _foreignKeysChatEntity, _indicesChatEntity);
                    final TableInfo _existingChatEntity = TableInfo.read(db, "chat_entity");
                    if (!_infoChatEntity.equals(_existingChatEntity)) {
                        return new RoomOpenHelper.ValidationResult(false, "chat_entity(ie.evmeto.persistence.entities.ChatEntity).\n Expected:\n" + _infoChatEntity + "\n Found:\n" + _existingChatEntity);
                    }
                    final HashMap<String, TableInfo.Column> _columnsRateAppEntity = new HashMap<>(3);
                    _columnsRateAppEntity.put("openedScreensCount", new TableInfo.Column("openedScreensCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsRateAppEntity.put("hasSubmittedRate", new TableInfo.Column("hasSubmittedRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsRateAppEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysRateAppEntity = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesRateAppEntity = new HashSet<>(0);
                    final TableInfo _infoRateAppEntity = new TableInfo("rate_app_entity", _columnsRateAppEntity, _foreignKeysRateAppEntity, _indicesRateAppEntity);
                    final TableInfo _existingRateAppEntity = TableInfo.read(db, "rate_app_entity");
                    if (!_infoRateAppEntity.equals(_existingRateAppEntity)) {
                        return new RoomOpenHelper.ValidationResult(false, "rate_app_entity(ie.evmeto.persistence.entities.RateAppEntity).\n Expected:\n" + _infoRateAppEntity + "\n Found:\n" + _existingRateAppEntity);
                    }
                    // Only msisdn is in the key; the other two INTEGER columns are required.
                    final HashMap<String, TableInfo.Column> _columnsUserForOnBoardingEntity = new HashMap<>(3);
                    _columnsUserForOnBoardingEntity.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserForOnBoardingEntity.put("accountBilling", new TableInfo.Column("accountBilling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsUserForOnBoardingEntity.put("hasAlreadySeenOnboarding", new TableInfo.Column("hasAlreadySeenOnboarding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysUserForOnBoardingEntity = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesUserForOnBoardingEntity = new HashSet<>(0);
                    final TableInfo _infoUserForOnBoardingEntity = new TableInfo("user_for_on_boarding_entity", _columnsUserForOnBoardingEntity, _foreignKeysUserForOnBoardingEntity, _indicesUserForOnBoardingEntity);
                    final TableInfo _existingUserForOnBoardingEntity = TableInfo.read(db, "user_for_on_boarding_entity");
                    if (!_infoUserForOnBoardingEntity.equals(_existingUserForOnBoardingEntity)) {
                        return new RoomOpenHelper.ValidationResult(false, "user_for_on_boarding_entity(ie.evmeto.onboarding.UserForOnBoarding).\n Expected:\n" + _infoUserForOnBoardingEntity + "\n Found:\n" + _existingUserForOnBoardingEntity);
                    }
                    // Both columns are TEXT NOT NULL, with msisdn as the key.
                    final HashMap<String, TableInfo.Column> _columnsRegistrationPasscodeEntity = new HashMap<>(2);
                    _columnsRegistrationPasscodeEntity.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsRegistrationPasscodeEntity.put("passcode", new TableInfo.Column("passcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysRegistrationPasscodeEntity = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesRegistrationPasscodeEntity = new HashSet<>(0);
                    final TableInfo _infoRegistrationPasscodeEntity = new TableInfo("registration_passcode_entity", _columnsRegistrationPasscodeEntity, _foreignKeysRegistrationPasscodeEntity, _indicesRegistrationPasscodeEntity);
                    final TableInfo _existingRegistrationPasscodeEntity = TableInfo.read(db, "registration_passcode_entity");
                    if (!_infoRegistrationPasscodeEntity.equals(_existingRegistrationPasscodeEntity)) {
                        return new RoomOpenHelper.ValidationResult(false, "registration_passcode_entity(ie.evmeto.register.RegistrationPasscode).\n Expected:\n" + _infoRegistrationPasscodeEntity + "\n Found:\n" + _existingRegistrationPasscodeEntity);
                    }
                    final HashMap<String, TableInfo.Column> _columnsSoftUpdateAppEntity = new HashMap<>(3);
                    _columnsSoftUpdateAppEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    // notNull is false because showAgain is declared without NOT NULL.
                    _columnsSoftUpdateAppEntity.put("showAgain", new TableInfo.Column("showAgain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    _columnsSoftUpdateAppEntity.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysSoftUpdateAppEntity = new HashSet<>(0);
                    final HashSet<TableInfo.Index> _indicesSoftUpdateAppEntity = new HashSet<>(0);
                    final TableInfo _infoSoftUpdateAppEntity = new TableInfo("soft_update_app_entity", _columnsSoftUpdateAppEntity, _foreignKeysSoftUpdateAppEntity, _indicesSoftUpdateAppEntity);
                    final TableInfo _existingSoftUpdateAppEntity = TableInfo.read(db, "soft_update_app_entity");
                    if (!_infoSoftUpdateAppEntity.equals(_existingSoftUpdateAppEntity)) {
                        return new RoomOpenHelper.ValidationResult(false, "soft_update_app_entity(ie.evmeto.remoteconfig.forceupdate.SoftUpdateEntity).\n Expected:\n" + _infoSoftUpdateAppEntity + "\n Found:\n" + _existingSoftUpdateAppEntity);
                    }
                    // Reached only when every one of the ten tables matched, letting the open
                    // proceed.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }, "a4cdcd486a460c14ef3f8653bd14a914", "2b33f2f727948b22c515e9009ec6bebd");
        // The helper is bound to the file name from the Room configuration and to the callback
        // above, then built by whatever factory that configuration supplies.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists the same ten tables the schema creates, so writes to any of them can notify observers;
     * both maps are empty because there are no FTS shadow tables or views.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "session", "user_entity", "user_permissions", "permission_table", "redirection_entity_tmp", "chat_entity", "rate_app_entity", "user_for_on_boarding_entity", "registration_passcode_entity", "soft_update_app_entity");
    }

    /**
     * Deletes every row but keeps the tables; it must run off the main thread, or
     * assertNotMainThread throws.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction covers every DELETE, so a failure part-way leaves all tables as they
            // were.
            super.beginTransaction();
            // Postpones foreign-key checks to commit time, so the order of the deletes below
            // cannot trip a constraint while parents and children are gone at different moments.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `session`");
            // With foreign keys on, deleting user_entity rows also cascades into session and
            // user_permissions; those tables are cleared explicitly as well.
            _db.execSQL("DELETE FROM `user_entity`");
            _db.execSQL("DELETE FROM `user_permissions`");
            _db.execSQL("DELETE FROM `permission_table`");
            _db.execSQL("DELETE FROM `redirection_entity_tmp`");
            _db.execSQL("DELETE FROM `chat_entity`");
            _db.execSQL("DELETE FROM `rate_app_entity`");
            _db.execSQL("DELETE FROM `user_for_on_boarding_entity`");
            _db.execSQL("DELETE FROM `registration_passcode_entity`");
            _db.execSQL("DELETE FROM `soft_update_app_entity`");
            // Without this mark, endTransaction rolls every delete back.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete threw, so the transaction is always closed.
            super.endTransaction();
            // A full WAL checkpoint copies the committed deletes into the main file first; the
            // cursor is closed straight away because no rows are needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If the caller was already inside an outer transaction, endTransaction above did not
            // finish it, and SQLite refuses VACUUM inside a transaction, so compaction is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file to reclaim the pages freed by the deletes.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second null check
     * inside the lock stops two threads from each building a GeneralDao.
     */
    @Override
    public PersistenceDao getPermissionDao() {
        if (dao != null) {
            return dao;
        } else {
            synchronized (this) {
                if (dao == null) {
                    // The DAO gets this database instance and shares its connection and
                    // transaction state.
                    dao = new GeneralDao(this);
                }
                return dao;
            }
        }
    }

    /**
     * Same double-checked pattern as getPermissionDao, locking the same object, so the two getters
     * never build concurrently.
     */
    @Override
    public OnBoardingDao getOnboardingDao() {
        if (onboardingDao != null) {
            return onboardingDao;
        } else {
            synchronized (this) {
                if (onboardingDao == null) {
                    // Built once and reused for every later call on this database instance.
                    onboardingDao = new OnBoardingDaoImpl(this);
                }
                return onboardingDao;
            }
        }
    }

    /**
     * No auto-migrations exist, so the supplied spec map is never read and an empty list comes
     * back.
     */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // A zero-length array wrapped by Arrays.asList gives a fixed-size empty list, so callers
        // cannot add to it.
        return Arrays.asList(new Migration[0]);
    }

    /**
     * A new empty set on each call, since no auto-migration needs a spec class.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports; for these two
     * DAOs the getters do not consult this map when building their instances.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Asks the implementation class for its list rather than naming converters here, so
        // GeneralDao alone controls what it depends on.
        _typeConvertersMap.put(PersistenceDao.class, GeneralDao.getDependencyClasses());
        // Same pattern for the onboarding DAO, using the static list that OnBoardingDaoImpl
        // returns.
        _typeConvertersMap.put(OnBoardingDao.class, OnBoardingDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
