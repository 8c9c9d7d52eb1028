/*
 * Stores and reads per-msisdn onboarding state in the user_for_on_boarding_entity table through
 * Room, returning RxJava Completable and Maybe sources that do no database work until subscribed.
 * Writes go through an insertion adapter and a shared update statement inside a transaction; the
 * read builds a UserForOnBoarding from the first matching row. Each operation opens a child Sentry
 * span under the current span, if one exists, marking it OK or INTERNAL_ERROR and finishing it
 * once the work ends.
 */
package ie.evmeto.onboarding;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class OnBoardingDaoImpl extends OnBoardingDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserForOnBoarding> __insertionAdapterOfUserForOnBoarding;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public final SharedSQLiteStatement __preparedStmtOfUpdateHasSeenOnboarding;

  public OnBoardingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserForOnBoarding = new EntityInsertionAdapter<UserForOnBoarding>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts on a unique key replace the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `user_for_on_boarding_entity` (`msisdn`,`accountBilling`,`hasAlreadySeenOnboarding`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserForOnBoarding value) {
        // A null msisdn is bound as SQL NULL; the two booleans are stored as 1 or 0.
        if (value.getMsisdn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsisdn());
        }
        final int _tmp;
        _tmp = value.getAccountBilling() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasAlreadySeenOnboarding() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_for_on_boarding_entity WHERE msisdn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHasSeenOnboarding = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_for_on_boarding_entity SET hasAlreadySeenOnboarding = ? WHERE msisdn = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertUser(final UserForOnBoarding user) {
    // fromCallable defers the insert until subscription and runs it again on each subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        ISpan tracingSpan__c = Sentry.getSpan();
        ISpan tracingSpan_ = null;
        if (tracingSpan__c != null) {
          // With no active span the work still runs; only the tracing calls are skipped.
          tracingSpan_ = tracingSpan__c.startChild("db", "ie.evmeto.onboarding.OnBoardingDao");
        }
        // setTransactionSuccessful must come before endTransaction for the insert to commit; an
        // exception skips it, so endTransaction in finally rolls the transaction back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserForOnBoarding.insert(user);
          __db.setTransactionSuccessful();
          if (tracingSpan_ != null) {
            tracingSpan_.setStatus(SpanStatus.OK);
          }
          return null;
        } catch (Exception tracing_caught) {
          if (tracingSpan_ != null) {
            tracingSpan_.setStatus(SpanStatus.INTERNAL_ERROR);
            tracingSpan_.setThrowable(tracing_caught);
          }
          // Rethrowing lets the Completable emit the error to its subscriber.
          throw tracing_caught;
        } finally {
          __db.endTransaction();
          if (tracingSpan_ != null) {
            tracingSpan_.finish();
          }
        }
      }
    });
  }

  @Override
  public Completable updateHasSeenOnboarding(final String msisdn,
      final boolean hasAlreadySeenOnboarding) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        ISpan tracingSpan__c = Sentry.getSpan();
        ISpan tracingSpan_ = null;
        if (tracingSpan__c != null) {
          tracingSpan_ = tracingSpan__c.startChild("db", "ie.evmeto.onboarding.OnBoardingDao");
        }
        // The statement is shared between calls, so it is acquired here and handed back in finally
        // after the update.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasSeenOnboarding.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = hasAlreadySeenOnboarding ? 1 : 0;
        // Arguments follow the placeholder order: the flag as 1 or 0 first, then msisdn.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null msisdn binds NULL, and msisdn = NULL matches no row in SQL, so the update then
        // changes nothing.
        if (msisdn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, msisdn);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (tracingSpan_ != null) {
            tracingSpan_.setStatus(SpanStatus.OK);
          }
          return null;
        } catch (Exception tracing_caught) {
          if (tracingSpan_ != null) {
            tracingSpan_.setStatus(SpanStatus.INTERNAL_ERROR);
            tracingSpan_.setThrowable(tracing_caught);
          }
          throw tracing_caught;
        } finally {
          __db.endTransaction();
          if (tracingSpan_ != null) {
            tracingSpan_.finish();
          }
          __preparedStmtOfUpdateHasSeenOnboarding.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<UserForOnBoarding> findByMsisdn(final String msisdn) {
    final String _sql = "SELECT * FROM user_for_on_boarding_entity WHERE msisdn = ? LIMIT 1";
    // The argument is bound once here, when findByMsisdn is called, not at subscription; every
    // subscription reruns the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msisdn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msisdn);
    }
    return Maybe.fromCallable(new Callable<UserForOnBoarding>() {
      @Override
      public UserForOnBoarding call() throws Exception {
        ISpan tracingSpan__c = Sentry.getSpan();
        ISpan tracingSpan_ = null;
        if (tracingSpan__c != null) {
          tracingSpan_ = tracingSpan__c.startChild("db", "ie.evmeto.onboarding.OnBoardingDao");
        }
        // The query runs outside a transaction and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserForOnBoarding _result;
        try {
          try {
            // Each lookup throws if the result lacks that column, sending the error to the span
            // handling below.
            final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
            final int _cursorIndexOfAccountBilling = CursorUtil.getColumnIndexOrThrow(_cursor, "accountBilling");
            final int _cursorIndexOfHasAlreadySeenOnboarding = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAlreadySeenOnboarding");
            if(_cursor.moveToFirst()) {
              final String _tmpMsisdn;
              if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                _tmpMsisdn = null;
              } else {
                _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
              }
              final boolean _tmpAccountBilling;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfAccountBilling);
              // Any nonzero stored integer reads as true, so 1 gives true and 0 gives false.
              _tmpAccountBilling = _tmp != 0;
              final boolean _tmpHasAlreadySeenOnboarding;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasAlreadySeenOnboarding);
              _tmpHasAlreadySeenOnboarding = _tmp_1 != 0;
              _result = new UserForOnBoarding(_tmpMsisdn,_tmpAccountBilling,_tmpHasAlreadySeenOnboarding);
            } else {
              // No row yields null, which Maybe.fromCallable turns into an empty completion rather
              // than an error.
              _result = null;
            }
          } catch (Exception tracing_caught) {
            if (tracingSpan_ != null) {
              tracingSpan_.setStatus(SpanStatus.INTERNAL_ERROR);
              tracingSpan_.setThrowable(tracing_caught);
            }
            throw tracing_caught;
          }
        } catch (Throwable tracing_thrown) {
          // On failure the span is finished without overriding its error status
          _cursor.close();
          if (tracingSpan_ != null) {
            tracingSpan_.finish();
          }
          throw tracing_thrown;
        }
        // On the success path the cursor is closed here because the outer catch only runs on
        // failure, and the span is finished with OK.
        _cursor.close();
        if (tracingSpan_ != null) {
          tracingSpan_.finish(SpanStatus.OK);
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
   * The DAO needs no type converters; booleans are mapped by hand above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
