/*
 * Maps the app's session, user credentials, permissions, chat, rate-app, soft-update and
 * registration-passcode records to SQLite tables through Room. Each operation is exposed as a
 * blocking call, an RxJava Completable, Maybe, Single or Flowable, or a Kotlin suspend function.
 * Writes go through insertion adapters and shared statements built once in the constructor, and
 * each write begins and ends its own transaction. Reads acquire a pooled RoomSQLiteQuery, map the
 * first row or every row of a cursor into entities, and close the cursor before returning. The
 * user, credential, delete-user and permission queries pick rows whose msisdn matches a session
 * row, so they find nothing until insertSession has stored one. Each database operation opens a
 * child span named "db" under the current Sentry span when there is one, marks it OK or
 * INTERNAL_ERROR, and finishes it.
 */
package ie.evmeto.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ie.evmeto.cache.converters.DateConverter;
import ie.evmeto.persistence.entities.ChatEntity;
import ie.evmeto.persistence.entities.Permissions;
import ie.evmeto.persistence.entities.RateAppEntity;
import ie.evmeto.persistence.entities.Session;
import ie.evmeto.persistence.entities.UserEntity;
import ie.evmeto.persistence.entities.UserPermissions;
import ie.evmeto.register.RegistrationPasscode;
import ie.evmeto.remoteconfig.forceupdate.SoftUpdateEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GeneralDao extends PersistenceDao {

    /**
     * Database that every adapter, shared statement and query in this class runs against;
     * transactions are begun and ended on it directly, so nested calls share Room's transaction
     * handling.
     */
    public final RoomDatabase __db;

    /**
     * Converts between Date and a Long timestamp for the soft-update showAgain column; it is
     * assigned before the adapters are built, though the soft-update adapter only reads it when
     * bind runs.
     */
    public final DateConverter __dateConverter;

    /**
     * Writes Session rows with INSERT OR REPLACE, so a row that conflicts on a key or unique
     * constraint is replaced rather than failing the insert.
     */
    public final EntityInsertionAdapter<Session> sessionInsertionAdapter;

    /**
     * Writes UserEntity rows, including the password, salt and initialization-vector blobs that
     * updateCredentialsStatement later overwrites in place.
     */
    public final EntityInsertionAdapter<UserEntity> userEntityInsertionAdapter;

    /**
     * Writes a UserPermissions row together with its embedded Permissions flags into a single wide
     * row of user_permissions.
     */
    public final EntityInsertionAdapter<UserPermissions> userPermissionsInsertionAdapter;

    public final EntityInsertionAdapter<ChatEntity> chatEntityInsertionAdapter;

    public final EntityInsertionAdapter<RateAppEntity> rateAppInsertionAdapter;

    /**
     * Writes the soft-update row; its bind step depends on __dateConverter to turn showAgain into
     * a number.
     */
    public final EntityInsertionAdapter<SoftUpdateEntity> softUpdateAppInsertionAdapter;

    public final EntityInsertionAdapter<RegistrationPasscode> registrationPasscodeInsertionAdapter;

    /**
     * Compiled once and reused: acquire hands out the cached statement when it is free, and
     * release must follow so later callers can reuse it.
     */
    public final SharedSQLiteStatement deleteUserStatement;

    /**
     * Three-placeholder UPDATE shared by updatePassword; the placeholders are bound in the order
     * password, salt, initialization vector.
     */
    public final SharedSQLiteStatement updateCredentialsStatement;

    /**
     * One-placeholder DELETE used by deleteRegistrationPasscode, bound with the msisdn to remove.
     */
    public final SharedSQLiteStatement deleteRegistrationPasscodeStatement;

    /**
     * Builds every adapter and shared statement against the given database; nothing is queried
     * here, SQL is only compiled later when an adapter or statement is first used.
     */
    public GeneralDao(RoomDatabase __db) {
        this.__dateConverter = new DateConverter();
        this.__db = __db;
        this.sessionInsertionAdapter = new EntityInsertionAdapter<Session>(__db) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind indexes below: userMsisdn is index 1 and id is
                // index 2.
                return "INSERT OR REPLACE INTO `session` (`userMsisdn`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Session value) {
                // A null string is bound as SQL NULL explicitly because bindString does not accept
                // a null value.
                if (value.getUserMsisdn() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserMsisdn());
                }
                stmt.bindLong(2, value.getId());
            }
        };
        this.userEntityInsertionAdapter = new EntityInsertionAdapter<UserEntity>(__db) {
            @Override
            public String createQuery() {
                // Five placeholders map to msisdn, initializationVector, salt, password and
                // shouldStayLoggedIn; the three secret fields are stored as blobs, not text.
                return "INSERT OR REPLACE INTO `user_entity` (`msisdn`,`initializationVector`,`salt`,`password`,`shouldStayLoggedIn`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserEntity value) {
                if (value.getMsisdn() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsisdn());
                }
                // Each byte array is bound as a blob when present and as NULL when absent, so
                // getUser can hand back null for a missing field.
                if (value.getInitializationVector() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, value.getInitializationVector());
                }
                if (value.getSalt() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getSalt());
                }
                if (value.getPassword() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindBlob(4, value.getPassword());
                }
                // The boolean is stored as 1 or 0; the read path turns it back with a non-zero
                // test, so true becomes 1 and reads back as true.
                final int tmp = value.getShouldStayLoggedIn() ? 1 : 0;
                stmt.bindLong(5, tmp);
            }
        };
        this.userPermissionsInsertionAdapter = new EntityInsertionAdapter<UserPermissions>(__db) {
            @Override
            public String createQuery() {
                // The id is wrapped in nullif(?, 0): an id of 0 is stored as NULL while, for
                // example, an id of 7 is stored as 7; SQLite fills a NULL integer primary key with
                // a new rowid, so an unsaved row can receive a fresh id.
                return "INSERT OR REPLACE INTO `user_permissions` (`userMsisdn`,`id`,`clubcard`,`capture`,`topupcredit`,`autoport`,`webtext`,`payment`,`accountpuk`,`topupother`,`accountusage`,`services`,`topuphistory`,`accountbilling`,`trt`,`accountdetails`,`topup`,`nationaldir`,`topupclubcard`,`addon`,`topupvoucher`,`topupme`,`roamingcap`,`accountaddress`,`salescontract`,`embeddedPermissionId`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserPermissions value) {
                // Index 1 holds the owning user's msisdn, the column the permission queries join
                // against session.userMsisdn.
                if (value.getUserMsisdn() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserMsisdn());
                }
                stmt.bindLong(2, value.getId());
                // Permissions is embedded, so its 23 flags and its own id occupy indexes 3 to 26
                // of the same row.
                final Permissions _tmp = value.getPermissions();
                if (_tmp != null) {
                    // Each flag is stored as 1 or 0; the order of the bindLong calls must match
                    // the column list in createQuery, or flags would land in the wrong columns.
                    final int _tmp_1 = _tmp.getClubcard() ? 1 : 0;
                    stmt.bindLong(3, _tmp_1);
                    final int _tmp_2 = _tmp.getCapture() ? 1 : 0;
                    stmt.bindLong(4, _tmp_2);
                    final int _tmp_3 = _tmp.getTopupcredit() ? 1 : 0;
                    stmt.bindLong(5, _tmp_3);
                    final int _tmp_4 = _tmp.getAutoport() ? 1 : 0;
                    stmt.bindLong(6, _tmp_4);
                    final int _tmp_5 = _tmp.getWebtext() ? 1 : 0;
                    stmt.bindLong(7, _tmp_5);
                    final int _tmp_6 = _tmp.getPayment() ? 1 : 0;
                    stmt.bindLong(8, _tmp_6);
                    final int _tmp_7 = _tmp.getAccountpuk() ? 1 : 0;
                    stmt.bindLong(9, _tmp_7);
                    final int _tmp_8 = _tmp.getTopupother() ? 1 : 0;
                    stmt.bindLong(10, _tmp_8);
                    final int _tmp_9 = _tmp.getAccountusage() ? 1 : 0;
                    stmt.bindLong(11, _tmp_9);
                    final int _tmp_10 = _tmp.getServices() ? 1 : 0;
                    stmt.bindLong(12, _tmp_10);
                    final int _tmp_11 = _tmp.getTopuphistory() ? 1 : 0;
                    stmt.bindLong(13, _tmp_11);
                    final int _tmp_12 = _tmp.getAccountbilling() ? 1 : 0;
                    stmt.bindLong(14, _tmp_12);
                    final int _tmp_13 = _tmp.getTrt() ? 1 : 0;
                    stmt.bindLong(15, _tmp_13);
                    final int _tmp_14 = _tmp.getAccountdetails() ? 1 : 0;
                    stmt.bindLong(16, _tmp_14);
                    final int _tmp_15 = _tmp.getTopup() ? 1 : 0;
                    stmt.bindLong(17, _tmp_15);
                    final int _tmp_16 = _tmp.getNationaldir() ? 1 : 0;
                    stmt.bindLong(18, _tmp_16);
                    final int _tmp_17 = _tmp.getTopupclubcard() ? 1 : 0;
                    stmt.bindLong(19, _tmp_17);
                    final int _tmp_18 = _tmp.getAddon() ? 1 : 0;
                    stmt.bindLong(20, _tmp_18);
                    final int _tmp_19 = _tmp.getTopupvoucher() ? 1 : 0;
                    stmt.bindLong(21, _tmp_19);
                    final int _tmp_20 = _tmp.getTopupme() ? 1 : 0;
                    stmt.bindLong(22, _tmp_20);
                    final int _tmp_21 = _tmp.getRoamingcap() ? 1 : 0;
                    stmt.bindLong(23, _tmp_21);
                    final int _tmp_22 = _tmp.getAccountaddress() ? 1 : 0;
                    stmt.bindLong(24, _tmp_22);
                    final int _tmp_23 = _tmp.getSalescontract() ? 1 : 0;
                    stmt.bindLong(25, _tmp_23);
                    // The embedded Permissions id goes to embeddedPermissionId so it does not
                    // collide with the outer row's id column.
                    stmt.bindLong(26,_tmp.getId());
                } else {
                    // With no Permissions object, every embedded column from 3 to 26 is bound
                    // NULL; getAllUserPermissions sees that all of them are NULL and rebuilds the
                    // value as null.
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                }
            }
        };
        this.chatEntityInsertionAdapter = new EntityInsertionAdapter<ChatEntity>(__db) {
            @Override
            public String createQuery() {
                // Two columns, lastLoggedMsisdn then id; the stored string is read back by getChat
                // and passed to the ChatEntity constructor.
                return "INSERT OR REPLACE INTO `chat_entity` (`lastLoggedMsisdn`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
                // The value returned by getMessage is what fills the lastLoggedMsisdn column,
                // bound NULL when it is null.
                if (value.getMessage() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMessage());
                }
                stmt.bindLong(2, value.getId());
            }
        };
        this.rateAppInsertionAdapter = new EntityInsertionAdapter<RateAppEntity>(__db) {
            @Override
            public String createQuery() {
                // The rate-app row stores a counter, a submitted flag and an id in that bind
                // order.
                return "INSERT OR REPLACE INTO `rate_app_entity` (`openedScreensCount`,`hasSubmittedRate`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RateAppEntity value) {
                // getLaunchCount fills openedScreensCount and getRated fills hasSubmittedRate as 1
                // or 0; getRateApp reads these two columns back into the RateAppEntity constructor
                // in the same order.
                stmt.bindLong(1, value.getLaunchCount());
                final int _tmp = value.getRated() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3,value.getId());
            }
        };
        this.softUpdateAppInsertionAdapter = new EntityInsertionAdapter<SoftUpdateEntity>(__db) {
            @Override
            public String createQuery() {
                // Unlike the other adapters the id is the first column here, followed by showAgain
                // and interval.
                return "INSERT OR REPLACE INTO `soft_update_app_entity` (`id`,`showAgain`,`interval`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SoftUpdateEntity value) {
                stmt.bindLong(1, value.getEntityId());
                // The Date is turned into a Long by the converter and then unboxed by bindLong;
                // getSoftUpdateApp reverses this with fromTimestamp.
                final Long _tmp = __dateConverter.dateToTimestamp(value.getShowAgain());
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getInterval());
            }
        };
        this.registrationPasscodeInsertionAdapter = new EntityInsertionAdapter<RegistrationPasscode>(__db) {
            @Override
            public String createQuery() {
                // Stores the passcode for a msisdn; getPasscode and deleteRegistrationPasscode
                // look rows up by that same msisdn.
                return "INSERT OR REPLACE INTO `registration_passcode_entity` (`msisdn`,`passcode`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RegistrationPasscode value) {
                // Both fields are bound NULL when absent, since bindString does not take a null
                // value.
                if (value.getMsisdn() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsisdn());
                }
                if (value.getPasscode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPasscode());
                }
            }
        };
        this.deleteUserStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery takes the first session row's userMsisdn; with an empty session
                // table it yields NULL, msisdn = NULL matches nothing, and no user row is deleted.
                final String _query = "DELETE FROM user_entity WHERE msisdn = (SELECT userMsisdn FROM session LIMIT 1)";
                return _query;
            }
        };
        this.updateCredentialsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Targets the user joined to a session row; with no session row the subquery is
                // NULL and the UPDATE changes zero rows without raising an error.
                final String _query = "UPDATE user_entity SET password = ?, salt = ?, initializationVector = ? WHERE msisdn = (SELECT msisdn FROM user_entity u INNER JOIN session s on u.msisdn = s.userMsisdn LIMIT 1)";
                return _query;
            }
        };
        this.deleteRegistrationPasscodeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on the exact msisdn; a NULL argument compares as unknown and deletes
                // nothing.
                final String _query = "DELETE FROM registration_passcode_entity WHERE msisdn = ?";
                return _query;
            }
        };
    }

    /**
     * Nothing runs until the Completable is subscribed; on subscription the three arrays are
     * bound, the UPDATE runs in a transaction and the Completable completes, or errors with the
     * thrown exception.
     */
    @Override
    public Completable updatePassword(final byte[] password, final byte[] salt,
                                      final byte[] initializationVector) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ISpan span = null;
                // Sentry.getSpan returns the active span or null; a child span is opened only when
                // a parent exists, which is why every later span call is null-checked.
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db","ie.evmeto.persistence.dao.GeneralDao");
                }

                // The statement is acquired before the transaction and released in the finally
                // block, so it goes back to the shared slot whether the update succeeds or throws.
                final SupportSQLiteStatement _stmt = updateCredentialsStatement.acquire();
                // Indexes 1, 2 and 3 follow the placeholder order in updateCredentialsStatement:
                // password, salt, initialization vector.
                int _argIndex = 1;
                if (password == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindBlob(_argIndex, password);
                }
                _argIndex = 2;
                if (salt == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindBlob(_argIndex, salt);
                }
                _argIndex = 3;
                if (initializationVector == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindBlob(_argIndex, initializationVector);
                }
                // The UPDATE runs between beginTransaction and endTransaction;
                // setTransactionSuccessful marks it for commit, and without that mark
                // endTransaction rolls it back.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    // Ending the transaction comes first in the finally block, then the span is
                    // finished, then the statement is released.
                    __db.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                    updateCredentialsStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    /**
     * Deferred delete of the passcode row for msisdn; it runs when subscribed and completes even
     * when no row matched.
     */
    @Override
    public Completable deleteRegistrationPasscode(final String msisdn) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db","ie.evmeto.persistence.dao.GeneralDao");
                }

                // The shared statement is bound with the msisdn on each call, replacing whatever
                // argument the previous caller left on it.
                final SupportSQLiteStatement _stmt = deleteRegistrationPasscodeStatement.acquire();
                int _argIndex = 1;
                if (msisdn == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, msisdn);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    __db.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                    deleteRegistrationPasscodeStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    /**
     * Returns a Maybe that, on subscription, reads the first chat_entity row: it emits a
     * ChatEntity when a row exists and completes empty when the table is empty.
     */
    @Override
    public Maybe<ChatEntity> getChat() {
        final String _sql = "SELECT * FROM chat_entity LIMIT 1";
        // The pooled query has zero arguments; it is released in finalize rather than after each
        // call, so it stays usable for every subscription of the returned Maybe.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<ChatEntity>() {
            @Override
            public ChatEntity call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                // The query runs without copying the cursor and without a cancellation signal, on
                // whichever thread subscribed.
                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final ChatEntity _result;
                try {
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                        // missing, which the inner catch records on the span before rethrowing.
                        final int _cursorIndexOfLastLoggedMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoggedMsisdn");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        // No row leaves _result null, and Maybe.fromCallable turns a null return
                        // into an empty completion instead of an error.
                        if (_cursor.moveToFirst()) {
                            final String _tmpLastLoggedMsisdn;
                            if (_cursor.isNull(_cursorIndexOfLastLoggedMsisdn)) {
                                _tmpLastLoggedMsisdn = null;
                            } else {
                                _tmpLastLoggedMsisdn = _cursor.getString(_cursorIndexOfLastLoggedMsisdn);
                            }
                            // The constructor takes only the string column; the id is applied
                            // afterwards with setId.
                            _result = new ChatEntity(_tmpLastLoggedMsisdn);
                            _result.setId(_cursor.getLong(_cursorIndexOfId));
                        } else {
                            _result = null;
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    throw e;
                }
                // On success the cursor is closed before the span is finished with OK and the
                // entity returned.
                _cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                return _result;
            }

            // Hands the pooled query back when the callable is garbage collected, since the Maybe
            // may call it again while the callable is still alive.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Looks up the passcode stored for msisdn and emits it, or completes empty when no row matches
     * or the stored passcode is NULL.
     */
    @Override
    public Maybe<String> getPasscode(final String msisdn) {
        final String _sql =
                "SELECT passcode FROM registration_passcode_entity WHERE msisdn = ? LIMIT 1";
        // The argument is bound when getPasscode is called, not when the Maybe is subscribed, so
        // repeated subscriptions reuse the same msisdn.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null msisdn is bound as NULL; msisdn = NULL matches no row, so the Maybe completes
        // empty.
        if (msisdn == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msisdn);
        }
        return Maybe.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final String _result;
                try {
                    try {
                        if (_cursor.moveToFirst()) {
                            // Column 0 is passcode, the only selected column; a NULL value and a
                            // missing row both give null and so an empty Maybe.
                            if (_cursor.isNull(0)) {
                                _result = null;
                            } else {
                                _result = _cursor.getString(0);
                            }
                        } else {
                            _result = null;
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    throw e;
                }
                _cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the full list of permission rows joined to a session row, and emits again whenever
     * Room reports a change to user_permissions or session.
     */
    @Override
    public Flowable<List<UserPermissions>> getAllUserPermissions() {
        final String _sql =
                "SELECT * FROM user_permissions p INNER JOIN session s on p.userMsisdn = s.userMsisdn";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table names tell RxRoom which invalidations re-run the callable; the same bound
        // query is reused for each re-run, which is why it is released only in finalize.
        return RxRoom.createFlowable(__db, false, new String[]{"user_permissions","session"}, new Callable<List<UserPermissions>>() {
            @Override
            public List<UserPermissions> call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final List<UserPermissions> _result;
                try {
                    try {
                        // Column indexes are looked up once per run, before the loop, and reused
                        // for every row.
                        final int _cursorIndexOfUserMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "userMsisdn");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfClubcard = CursorUtil.getColumnIndexOrThrow(_cursor, "clubcard");
                        final int _cursorIndexOfCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "capture");
                        final int _cursorIndexOfTopupcredit = CursorUtil.getColumnIndexOrThrow(_cursor, "topupcredit");
                        final int _cursorIndexOfAutoport = CursorUtil.getColumnIndexOrThrow(_cursor, "autoport");
                        final int _cursorIndexOfWebtext = CursorUtil.getColumnIndexOrThrow(_cursor, "webtext");
                        final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
                        final int _cursorIndexOfAccountpuk = CursorUtil.getColumnIndexOrThrow(_cursor, "accountpuk");
                        final int _cursorIndexOfTopupother = CursorUtil.getColumnIndexOrThrow(_cursor, "topupother");
                        final int _cursorIndexOfAccountusage = CursorUtil.getColumnIndexOrThrow(_cursor, "accountusage");
                        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
                        final int _cursorIndexOfTopuphistory = CursorUtil.getColumnIndexOrThrow(_cursor, "topuphistory");
                        final int _cursorIndexOfAccountbilling = CursorUtil.getColumnIndexOrThrow(_cursor, "accountbilling");
                        final int _cursorIndexOfTrt = CursorUtil.getColumnIndexOrThrow(_cursor, "trt");
                        final int _cursorIndexOfAccountdetails = CursorUtil.getColumnIndexOrThrow(_cursor, "accountdetails");
                        final int _cursorIndexOfTopup = CursorUtil.getColumnIndexOrThrow(_cursor, "topup");
                        final int _cursorIndexOfNationaldir = CursorUtil.getColumnIndexOrThrow(_cursor, "nationaldir");
                        final int _cursorIndexOfTopupclubcard = CursorUtil.getColumnIndexOrThrow(_cursor, "topupclubcard");
                        final int _cursorIndexOfAddon = CursorUtil.getColumnIndexOrThrow(_cursor, "addon");
                        final int _cursorIndexOfTopupvoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "topupvoucher");
                        final int _cursorIndexOfTopupme = CursorUtil.getColumnIndexOrThrow(_cursor, "topupme");
                        final int _cursorIndexOfRoamingcap = CursorUtil.getColumnIndexOrThrow(_cursor, "roamingcap");
                        final int _cursorIndexOfAccountaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "accountaddress");
                        final int _cursorIndexOfSalescontract = CursorUtil.getColumnIndexOrThrow(_cursor, "salescontract");
                        final int _cursorIndexOfEmbeddedPermissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "embeddedPermissionId");
                        // Both sides of the join have userMsisdn and id columns, so these names
                        // are looked up a second time for the joined columns.
                        final int _cursorIndexOfUserMsisdn_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userMsisdn");
                        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        // The list is pre-sized to the cursor's row count; an empty join yields an
                        // empty list rather than no emission.
                        _result = new ArrayList<UserPermissions>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final UserPermissions _item;
                            final String _tmpUserMsisdn;
                            if (_cursor.isNull(_cursorIndexOfUserMsisdn)) {
                                _tmpUserMsisdn = null;
                            } else {
                                _tmpUserMsisdn = _cursor.getString(_cursorIndexOfUserMsisdn);
                            }
                            // The joined session column is read but not used
                            final String _tmpUserMsisdn_1;
                            if (_cursor.isNull(_cursorIndexOfUserMsisdn_1)) {
                                _tmpUserMsisdn_1 = null;
                            } else {
                                _tmpUserMsisdn_1 = _cursor.getString(_cursorIndexOfUserMsisdn_1);
                            }
                            final Permissions _tmpPermissions;
                            // Permissions becomes null only when all 24 embedded columns are NULL,
                            // the shape the insertion adapter writes for a null Permissions.
                            if (_cursor.isNull(_cursorIndexOfClubcard) && _cursor.isNull(_cursorIndexOfCapture) && _cursor.isNull(_cursorIndexOfTopupcredit) && _cursor.isNull(_cursorIndexOfAutoport) && _cursor.isNull(_cursorIndexOfWebtext) && _cursor.isNull(_cursorIndexOfPayment) && _cursor.isNull(_cursorIndexOfAccountpuk) && _cursor.isNull(_cursorIndexOfTopupother) && _cursor.isNull(_cursorIndexOfAccountusage) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfTopuphistory) && _cursor.isNull(_cursorIndexOfAccountbilling) && _cursor.isNull(_cursorIndexOfTrt) && _cursor.isNull(_cursorIndexOfAccountdetails) && _cursor.isNull(_cursorIndexOfTopup) && _cursor.isNull(_cursorIndexOfNationaldir) && _cursor.isNull(_cursorIndexOfTopupclubcard) && _cursor.isNull(_cursorIndexOfAddon) && _cursor.isNull(_cursorIndexOfTopupvoucher) && _cursor.isNull(_cursorIndexOfTopupme) && _cursor.isNull(_cursorIndexOfRoamingcap) && _cursor.isNull(_cursorIndexOfAccountaddress) && _cursor.isNull(_cursorIndexOfSalescontract) && _cursor.isNull(_cursorIndexOfEmbeddedPermissionId)) {
                                _tmpPermissions = null;
                            } else {
                                final boolean _tmpClubcard;
                                // Each flag is true for any non-zero value; if only some columns
                                // are NULL, getInt reads those as 0 and they become false.
                                _tmpClubcard = _cursor.getInt(_cursorIndexOfClubcard) != 0;
                                final boolean _tmpCapture;
                                _tmpCapture = _cursor.getInt(_cursorIndexOfCapture) != 0;
                                final boolean _tmpTopupcredit;
                                _tmpTopupcredit = _cursor.getInt(_cursorIndexOfTopupcredit) != 0;
                                final boolean _tmpAutoport;
                                _tmpAutoport = _cursor.getInt(_cursorIndexOfAutoport) != 0;
                                final boolean _tmpWebtext;
                                _tmpWebtext = _cursor.getInt(_cursorIndexOfWebtext) != 0;
                                final boolean _tmpPayment;
                                _tmpPayment = _cursor.getInt(_cursorIndexOfPayment) != 0;
                                final boolean _tmpAccountpuk;
                                _tmpAccountpuk = _cursor.getInt(_cursorIndexOfAccountpuk) != 0;
                                final boolean _tmpTopupother;
                                _tmpTopupother = _cursor.getInt(_cursorIndexOfTopupother) != 0;
                                final boolean _tmpAccountusage;
                                _tmpAccountusage = _cursor.getInt(_cursorIndexOfAccountusage) != 0;
                                final boolean _tmpServices;
                                _tmpServices = _cursor.getInt(_cursorIndexOfServices) != 0;
                                final boolean _tmpTopuphistory;
                                _tmpTopuphistory = _cursor.getInt(_cursorIndexOfTopuphistory) != 0;
                                final boolean _tmpAccountbilling;
                                _tmpAccountbilling = _cursor.getInt(_cursorIndexOfAccountbilling) != 0;
                                final boolean _tmpTrt;
                                _tmpTrt = _cursor.getInt(_cursorIndexOfTrt) != 0;
                                final boolean _tmpAccountdetails;
                                _tmpAccountdetails = _cursor.getInt(_cursorIndexOfAccountdetails) != 0;
                                final boolean _tmpTopup;
                                _tmpTopup = _cursor.getInt(_cursorIndexOfTopup) != 0;
                                final boolean _tmpNationaldir;
                                _tmpNationaldir = _cursor.getInt(_cursorIndexOfNationaldir) != 0;
                                final boolean _tmpTopupclubcard;
                                _tmpTopupclubcard = _cursor.getInt(_cursorIndexOfTopupclubcard) != 0;
                                final boolean _tmpAddon;
                                _tmpAddon = _cursor.getInt(_cursorIndexOfAddon) != 0;
                                final boolean _tmpTopupvoucher;
                                _tmpTopupvoucher = _cursor.getInt(_cursorIndexOfTopupvoucher) != 0;
                                final boolean _tmpTopupme;
                                _tmpTopupme = _cursor.getInt(_cursorIndexOfTopupme) != 0;
                                final boolean _tmpRoamingcap;
                                _tmpRoamingcap = _cursor.getInt(_cursorIndexOfRoamingcap) != 0;
                                final boolean _tmpAccountaddress;
                                _tmpAccountaddress = _cursor.getInt(_cursorIndexOfAccountaddress) != 0;
                                final boolean _tmpSalescontract;
                                _tmpSalescontract = _cursor.getInt(_cursorIndexOfSalescontract) != 0;
                                // The constructor argument order must match the flag order read
                                // above; the embedded id is applied separately afterwards.
                                _tmpPermissions = new Permissions(_tmpClubcard,_tmpCapture,_tmpTopupcredit,_tmpAutoport,_tmpWebtext,_tmpPayment,_tmpAccountpuk,_tmpTopupother,_tmpAccountusage,_tmpServices,_tmpTopuphistory,_tmpAccountbilling,_tmpTrt,_tmpAccountdetails,_tmpTopup,_tmpNationaldir,_tmpTopupclubcard,_tmpAddon,_tmpTopupvoucher,_tmpTopupme,_tmpRoamingcap,_tmpAccountaddress,_tmpSalescontract);
                                _tmpPermissions.setId(_cursor.getLong(_cursorIndexOfEmbeddedPermissionId));
                            }
                            // Each row becomes one UserPermissions; if several session rows share
                            // an msisdn, the join yields one element per matching session row.
                            _item = new UserPermissions(_tmpUserMsisdn, _tmpPermissions);
                            _item.setId(_cursor.getLong(_cursorIndexOfId));
                            _item.setId(_cursor.getLong(_cursorIndexOfId_1));
                            _result.add(_item);
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    throw e;
                }
                _cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the first rate_app_entity row as a RateAppEntity, or completes empty when the table
     * has no rows.
     */
    @Override
    public Maybe<RateAppEntity> getRateApp() {
        final String _sql = "SELECT * FROM rate_app_entity LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<RateAppEntity>() {
            @Override
            public RateAppEntity call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final RateAppEntity _result;
                try {
                    try {
                        final int _cursorIndexOfOpenedScreensCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openedScreensCount");
                        final int _cursorIndexOfHasSubmittedRate = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSubmittedRate");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        if (_cursor.moveToFirst()) {
                            final int _tmpOpenedScreensCount;
                            // openedScreensCount is read with getInt, so a NULL value would read
                            // as 0.
                            _tmpOpenedScreensCount = _cursor.getInt(_cursorIndexOfOpenedScreensCount);
                            final boolean _tmpHasSubmittedRate;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfHasSubmittedRate);
                            // Non-zero means submitted: a stored 1 gives true and a stored 0 gives
                            // false.
                            _tmpHasSubmittedRate = _tmp != 0;
                            _result = new RateAppEntity(_tmpOpenedScreensCount, _tmpHasSubmittedRate);
                            _result.setId(_cursor.getLong(_cursorIndexOfId));
                        } else {
                            _result = null;
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    throw e;
                }
                _cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspend form, read through the Continuation: CoroutinesRoom runs the callable off the caller
     * and resumes with the first soft-update row, or with null when the table is empty.
     */
    @Override
    public Object getSoftUpdateApp(final Continuation<? super SoftUpdateEntity> obj) {
        final String _sql = "SELECT * FROM soft_update_app_entity LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets CoroutinesRoom react to coroutine cancellation for this read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SoftUpdateEntity>() {
            @Override
            public SoftUpdateEntity call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final SoftUpdateEntity _result;
                try {
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfShowAgain = CursorUtil.getColumnIndexOrThrow(_cursor, "showAgain");
                        final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
                        if (_cursor.moveToFirst()) {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final Date _tmpShowAgain;
                            final Long _tmp;
                            // getLong reads a NULL showAgain as 0, so the converter receives 0L
                            // rather than null in that case.
                            _tmp = _cursor.getLong(_cursorIndexOfShowAgain);
                            _tmpShowAgain = __dateConverter.fromTimestamp(_tmp);
                            final int _tmpInterval;
                            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
                            // Unlike the other read paths, the id goes straight into the
                            // constructor instead of through setId.
                            _result = new SoftUpdateEntity(_tmpId,_tmpShowAgain,_tmpInterval);
                        } else {
                            _result = null;
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    // No finalize override exists in this callable, so the pooled query is
                    // released on both the failure and the success path inside call.
                    _statement.release();
                    throw e;
                }
                _cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                _statement.release();
                return _result;
            }
        }, obj);
    }

    /**
     * Blocking read of the user joined to a session row; returns null when there is no session row
     * or no matching user.
     */
    @Override
    public UserEntity getUser() {
        ISpan span = null;
        final ISpan parent = Sentry.getSpan();
        if (parent != null) {
            span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
        }

        // The INNER JOIN drops users without a session row, and LIMIT 1 keeps just the first match
        // if there are several.
        final String _sql =
                "SELECT * FROM user_entity u INNER JOIN session s on u.msisdn = s.userMsisdn LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's check throws if this blocking call is made while a suspending transaction is
        // open, since it could wait on that transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserEntity _result;
        try {
            try {
                final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
                final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
                final int _cursorIndexOfSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
                final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                final int _cursorIndexOfShouldStayLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldStayLoggedIn");
                if(_cursor.moveToFirst()) {
                    final String _tmpMsisdn;
                    if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                        _tmpMsisdn = null;
                    } else {
                        _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
                    }
                    final byte[] _tmpInitializationVector;
                    if (_cursor.isNull(_cursorIndexOfInitializationVector)) {
                        _tmpInitializationVector = null;
                    } else {
                        // The stored blobs come back as byte arrays; NULL columns come back as
                        // null so callers can tell missing credentials apart.
                        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
                    }
                    final byte[] _tmpSalt;
                    if (_cursor.isNull(_cursorIndexOfSalt)) {
                        _tmpSalt = null;
                    } else {
                        _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
                    }
                    final byte[] _tmpPassword;
                    if (_cursor.isNull(_cursorIndexOfPassword)) {
                        _tmpPassword = null;
                    } else {
                        _tmpPassword = _cursor.getBlob(_cursorIndexOfPassword);
                    }
                    final boolean _tmpShouldStayLoggedIn;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfShouldStayLoggedIn);
                    _tmpShouldStayLoggedIn = (_tmp != 0);
                    // The read order matches the UserEntity constructor order: msisdn,
                    // initialization vector, salt, password, stay-logged-in flag.
                    _result = new UserEntity(_tmpMsisdn,_tmpInitializationVector,_tmpSalt,_tmpPassword,_tmpShouldStayLoggedIn);
                } else {
                    _result = null;
                }
            } catch (Exception e) {
                if (span != null) {
                    span.setStatus(SpanStatus.INTERNAL_ERROR);
                    span.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable e) {
            _cursor.close();
            if (span != null) {
                span.finish();
            }
            // Without an Rx wrapper there is no finalize hook, so the query goes back to the pool
            // here and again after the success path.
            _statement.release();
            throw e;
        }
        _cursor.close();
        if (span != null) {
            span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    /**
     * Same query and mapping as getUser, but delivered as a Single that errors rather than
     * returning null when no row matches.
     */
    @Override
    public Single<UserEntity> getUserSingle() {
        final String _sql =
                "SELECT * FROM user_entity u INNER JOIN session s on u.msisdn = s.userMsisdn LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom.createSingle wraps the callable; the Single does not pick a scheduler, so the
        // read runs on the subscribing thread unless the caller adds subscribeOn.
        return RxRoom.createSingle(new Callable<UserEntity>() {
            @Override
            public UserEntity call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final UserEntity _result;
                try {
                    try {
                        final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
                        final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
                        final int _cursorIndexOfSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
                        final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                        final int _cursorIndexOfShouldStayLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldStayLoggedIn");
                        if (_cursor.moveToFirst()) {
                            final String _tmpMsisdn;
                            if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                                _tmpMsisdn = null;
                            } else {
                                _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
                            }
                            final byte[] _tmpInitializationVector;
                            if (_cursor.isNull(_cursorIndexOfInitializationVector)) {
                                _tmpInitializationVector = null;
                            } else {
                                _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
                            }
                            final byte[] _tmpSalt;
                            if (_cursor.isNull(_cursorIndexOfSalt)) {
                                _tmpSalt = null;
                            } else {
                                _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
                            }
                            final byte[] _tmpPassword;
                            if (_cursor.isNull(_cursorIndexOfPassword)) {
                                _tmpPassword = null;
                            } else {
                                _tmpPassword = _cursor.getBlob(_cursorIndexOfPassword);
                            }
                            final boolean _tmpShouldStayLoggedIn;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfShouldStayLoggedIn);
                            _tmpShouldStayLoggedIn = (_tmp != 0);
                            _result = new UserEntity(_tmpMsisdn,_tmpInitializationVector,_tmpSalt,_tmpPassword,_tmpShouldStayLoggedIn);
                        } else {
                            _result = null;
                        }
                        // A Single cannot emit null, so an empty result is turned into
                        // EmptyResultSetException carrying the SQL text, which reaches the
                        // subscriber as onError.
                        if(_result == null) {
                            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    throw e;
                }
                _cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deferred insert-or-replace of a chat row inside its own transaction; it runs when
     * subscribed.
     */
    @Override
    public Completable insertChat(final ChatEntity item) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db","ie.evmeto.persistence.dao.GeneralDao");
                }

                __db.beginTransaction();
                try {
                    // The adapter acquires its own statement, binds the entity, executes the
                    // insert and releases the statement.
                    chatEntityInsertionAdapter.insert(item);
                    __db.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    __db.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Blocking insert-or-replace of a session row; this is what the user, credential and
     * permission queries join against.
     */
    @Override
    public void insertSession(final Session viewSession) {
        ISpan span = null;
        final ISpan parent = Sentry.getSpan();
        if (parent != null) {
            span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
        }

        // Guards against running this blocking write inside an open suspending transaction before
        // starting its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            sessionInsertionAdapter.insert(viewSession);
            __db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            throw e;
        } finally {
            __db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Deferred insert-or-replace of a registration passcode row; getPasscode reads it back by
     * msisdn.
     */
    @Override
    public Completable insertRegistration(final RegistrationPasscode item) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db","ie.evmeto.persistence.dao.GeneralDao");
                }

                __db.beginTransaction();
                try {
                    registrationPasscodeInsertionAdapter.insert(item);
                    __db.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    __db.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Deferred insert-or-replace of the rate-app counters; a row that conflicts on a key is
     * replaced rather than duplicated.
     */
    @Override
    public Completable insertRateApp(
            final RateAppEntity item) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db","ie.evmeto.persistence.dao.GeneralDao");
                }

                __db.beginTransaction();
                try {
                    rateAppInsertionAdapter.insert(item);
                    __db.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    __db.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Suspend insert of the soft-update row; the true flag asks CoroutinesRoom to run it as a
     * transaction, and the body also begins its own.
     */
    @Override
    public Object insertSoftUpdateApp(final SoftUpdateEntity item,
                                      final Continuation<? super Unit> obj) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db","ie.evmeto.persistence.dao.GeneralDao");
                }

                __db.beginTransaction();
                try {
                    softUpdateAppInsertionAdapter.insert(item);
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the coroutine resumes with once the transaction
                    // has been marked successful; the commit itself happens in the finally block.
                    Unit var = Unit.INSTANCE;
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                    return var;
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    __db.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
            }
        }, obj);
    }

    /**
     * Blocking insert-or-replace of the user row with its credential blobs and stay-logged-in
     * flag.
     */
    @Override
    public void insertUser(final UserEntity viewSession) {
        ISpan span = null;
        final ISpan parent = Sentry.getSpan();
        if (parent != null) {
            span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
        }

        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            userEntityInsertionAdapter.insert(viewSession);
            __db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            throw e;
        } finally {
            __db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Blocking insert-or-replace of one permissions row; an id of 0 is stored as NULL through the
     * adapter's nullif.
     */
    @Override
    public void insertUserPermissions(final UserPermissions userPermissions) {
        ISpan span = null;
        final ISpan parent = Sentry.getSpan();
        if (parent != null) {
            span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
        }

        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            userPermissionsInsertionAdapter.insert(userPermissions);
            __db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            throw e;
        } finally {
            __db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Emits the accountbilling flag of the first permissions row joined to a session row: 1 gives
     * true and 0 gives false.
     */
    @Override
    public Single<Boolean> getAccountBillingSingle() {
        final String _sql =
                "SELECT accountbilling FROM user_permissions p INNER JOIN session s on p.userMsisdn = s.userMsisdn LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ISpan __db_span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    __db_span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final Boolean _result;
                try {
                    try {
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            // A NULL column stays null instead of reading as 0, so it can be told
                            // apart from false.
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            _result = _tmp == null ? null : _tmp != 0;
                        } else {
                            _result = null;
                        }
                        // Both a missing row and a NULL accountbilling value leave _result null,
                        // and either one is reported as EmptyResultSetException.
                        if (_result == null) {
                            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                        }
                    } catch (Exception e) {
                        if (__db_span != null) {
                            __db_span.setStatus(SpanStatus.INTERNAL_ERROR);
                            __db_span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (__db_span != null) {
                        __db_span.finish();
                    }
                    throw e;
                }
                _cursor.close();
                if (__db_span != null) {
                    __db_span.finish(SpanStatus.OK);
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same query as getAccountBillingSingle, re-run whenever user_permissions or session changes;
     * a stored 0 emits false and a stored 1 emits true.
     */
    @Override
    public Flowable<Boolean> getAccountBillingFlowable() {
        final String _sql =
                "SELECT accountbilling FROM user_permissions p INNER JOIN session s on p.userMsisdn = s.userMsisdn LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[]{"user_permissions","session"}, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db", "ie.evmeto.persistence.dao.GeneralDao");
                }

                final Cursor _cursor =
                        DBUtil.query(__db, _statement, false, null);
                final Boolean _result;
                try {
                    try {
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            // No empty-result error is thrown here: a missing row or a NULL value
                            // makes the callable return null rather than a Boolean.
                            _result = _tmp == null ? null : _tmp != 0;
                        } else {
                            _result = null;
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    _cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    throw e;
                }
                _cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deferred delete of the user row whose msisdn matches the first session row; the session row
     * itself is left in place.
     */
    @Override
    public Completable deleteUser() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ISpan span = null;
                final ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    span = parent.startChild("db","ie.evmeto.persistence.dao.GeneralDao");
                }

                // The shared statement has no arguments to bind; it is released in the finally
                // block after the transaction ends.
                final SupportSQLiteStatement _stmt = deleteUserStatement.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    __db.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                    deleteUserStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    /**
     * Returns an empty list, so this DAO declares no dependency classes to the caller.
     */
    public static List<Class<?>> getDependencyClasses() {
        return Collections.emptyList();
    }
}
