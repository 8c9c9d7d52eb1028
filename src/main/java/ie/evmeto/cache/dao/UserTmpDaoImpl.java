/*
 * Room-backed implementation of the abstract `UserDataDao` for two single-row tables, `user_data`
 * and `reset_password_action`, with each database call traced as a Sentry span. Reads are
 * Flowables that query one row and re-run whenever Room reports a change to their table. Writes
 * are Completables, so the upsert runs only when the caller subscribes and happens again on each
 * subscription. Two insertion adapters, built once in the constructor, hold the prepared INSERT OR
 * REPLACE statements.
 */
package ie.evmeto.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ie.evmeto.cache.entities.ResetPasswordActionEntity;
import ie.evmeto.cache.entities.UserDataEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserTmpDaoImpl extends UserDataDao {
  public final RoomDatabase database;

  /**
   * Upsert for `user_data`: msisdn may be NULL, and `id` is bound from getRowId, so a second save
   * with the same id replaces the earlier row.
   */
  public final EntityInsertionAdapter<UserDataEntity> userDataAdapter;

  /**
   * Upsert for `reset_password_action`, whose only column is `id`, taken from getRowId.
   */
  public final EntityInsertionAdapter<ResetPasswordActionEntity> resetPasswordAdapter;

  public UserTmpDaoImpl(RoomDatabase database) {
    this.database = database;
    this.userDataAdapter = new EntityInsertionAdapter<UserDataEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_data` (`msisdn`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserDataEntity value) {
        if (value.getMsisdn() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMsisdn());
        }
        statement.bindLong(2, value.getRowId());
      }
    };
    this.resetPasswordAdapter = new EntityInsertionAdapter<ResetPasswordActionEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `reset_password_action` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ResetPasswordActionEntity value) {
        statement.bindLong(1, value.getRowId());
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flowable<ResetPasswordActionEntity> getResetPasswordAction() {
    // LIMIT 1 reads at most one action row; any extra rows are ignored.
    final String _sql = "SELECT * FROM reset_password_action LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call() on each change to `reset_password_action`.
    return RxRoom.createFlowable(database, false, new String[] {"reset_password_action"}, new Callable<ResetPasswordActionEntity>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public ResetPasswordActionEntity call() {
        final ISpan _parent = Sentry.getSpan();
        final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.UserTmpDao") : null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final ResetPasswordActionEntity _result;
        try {
          try {
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // moveToFirst is false on an empty table, and the callable then returns null instead
            // of throwing.
            if(_cursor.moveToFirst()) {
              // The entity is built with its no-argument constructor, then its row id is set from
              // the `id` column.
              _result = new ResetPasswordActionEntity();
              final long _tmpRowId;
              _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              _result.setRowId(_tmpRowId);
            } else {
              _result = null;
            }
          } catch(Exception ex) {
            if (_span!=null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(ex);
            }
            throw ex;
          }
        } catch(Throwable ex) {
          _cursor.close();
          if (_span!=null) {
            _span.finish();
          }
          throw ex;
        }
        _cursor.close();
        if (_span!=null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  @Override
  public Flowable<UserDataEntity> getUserData() {
    // As with the reset action, only the first row of `user_data` is read.
    final String _sql = "SELECT * FROM user_data LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, false, new String[] {"user_data"}, new Callable<UserDataEntity>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public UserDataEntity call() {
        final ISpan _parent = Sentry.getSpan();
        final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.UserTmpDao") : null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final UserDataEntity _result;
        try {
          try {
            final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            if(_cursor.moveToFirst()) {
              final String _tmpMsisdn;
              if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                _tmpMsisdn = null;
              } else {
                _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
              }
              // msisdn, which may be null, goes through the constructor, and the row id is applied
              // afterwards with the setter.
              _result = new UserDataEntity(_tmpMsisdn);
              final long _tmpRowId;
              _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              _result.setRowId(_tmpRowId);
            } else {
              _result = null;
            }
          } catch(Exception ex) {
            if (_span!=null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(ex);
            }
            throw ex;
          }
        } catch(Throwable ex) {
          _cursor.close();
          if (_span!=null) {
            _span.finish();
          }
          throw ex;
        }
        _cursor.close();
        if (_span!=null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  @Override
  public Completable insertResetPasswordAction(final ResetPasswordActionEntity action) {
    // fromCallable defers the work, so nothing is written until subscription, and the insert runs
    // on whatever thread the caller subscribes on.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final ISpan _parent = Sentry.getSpan();
        final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.UserTmpDao") : null;
        database.beginTransaction();
        try {
          // INSERT OR REPLACE: an action with an existing id overwrites that row rather than
          // adding a second one.
          resetPasswordAdapter.insert(action);
          database.setTransactionSuccessful();
          if (_span!=null) {
            _span.setStatus(SpanStatus.OK);
          }
        } catch(Exception ex) {
          if (_span!=null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(ex);
          }
          // Rethrown after it is recorded on the span, so the Completable completes with an error
          // instead of completing normally.
          throw ex;
        } finally {
          database.endTransaction();
          if (_span!=null) {
            _span.finish();
          }
        }
        // Callable<Void> must return a value, and null is the only one; the Completable ignores it
        // and completes.
        return null;
      }
    });
  }

  @Override
  public Completable insertUserData(final UserDataEntity userData) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final ISpan _parent = Sentry.getSpan();
        final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.UserTmpDao") : null;
        database.beginTransaction();
        try {
          // Same transaction and span pattern as insertResetPasswordAction, applied to the
          // `user_data` upsert.
          userDataAdapter.insert(userData);
          database.setTransactionSuccessful();
          if (_span!=null) {
            _span.setStatus(SpanStatus.OK);
          }
        } catch(Exception ex) {
          if (_span!=null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(ex);
          }
          throw ex;
        } finally {
          // Runs on success or failure; it commits only if setTransactionSuccessful was reached,
          // otherwise it rolls back.
          database.endTransaction();
          if (_span!=null) {
            _span.finish();
          }
        }
        return null;
      }
    });
  }
}
