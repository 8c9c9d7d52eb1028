/*
 * Reads and writes rows of the marketing_preferences_tmp table through Room, where each row holds
 * a notification type and an opt-in flag. The notification type is stored as an integer through
 * MarketingPreferenceTypeConverter, and the flag is stored as 1 or 0. The constructor builds one
 * upsert adapter and one shared delete statement, and the write methods reuse both. Reads come out
 * as an RxJava Single or Flowable and writes as Completables, so no SQL runs until something
 * subscribes. Each operation opens a Sentry "db" child span when a span is active, and marks it
 * with the exception if the operation fails.
 */
package ie.evmeto.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ie.evmeto.cache.converters.MarketingPreferenceTypeConverter;
import ie.evmeto.marketingpreferences.model.MarketingPreferenceEntity;
import ie.evmeto.marketingpreferences.model.MarketingPreferenceType;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MarketingPreferencesTmpDaoImpl extends MarketingPreferenceDao {
  /**
   * Database that every query, statement and transaction below runs against; the adapter and the
   * shared statement are bound to it in the constructor.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MarketingPreferenceEntity> __insertionAdapterOfMarketingPreferenceEntity;

  /**
   * One converter instance is shared by the insert binding and the row mapping in
   * getMarketingPreferences, so writes and reads use the same integer mapping for
   * MarketingPreferenceType.
   */
  public final MarketingPreferenceTypeConverter __marketingPreferenceTypeConverter = new MarketingPreferenceTypeConverter();

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MarketingPreferencesTmpDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketingPreferenceEntity = new EntityInsertionAdapter<MarketingPreferenceEntity>(__db) {
      @Override
      public String createQuery() {
        // If a row clashes with an existing key, it replaces that row instead of failing on the
        // conflict.
        return "INSERT OR REPLACE INTO `marketing_preferences_tmp` (`notificationType`,`optIn`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketingPreferenceEntity value) {
        // Placeholders follow the column order of the query: 1 takes the converted notification
        // type and 2 takes the flag, where true binds 1 and false binds 0.
        final int _tmp = __marketingPreferenceTypeConverter.marketingPreferenceTypeToInt(value.getNotificationType());
        stmt.bindLong(1, _tmp);
        final int _tmp_1 = value.getOptIn() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM marketing_preferences_tmp";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<Boolean> hasMarketingPreferences() {
    // COUNT(*) always yields exactly one row, so an empty table gives 0 and the Single emits
    // false; three rows give 1 and the Single emits true.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM marketing_preferences_tmp";
    // The second argument is the number of bind placeholders, none here; the pooled query object
    // goes back to Room in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // Traced as a child of the current Sentry span, if there is one.
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.MarketingPreferencesTmpDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        Boolean _result = null;
        try {
          // The inner catch only tags the span with the exception. The outer catch then closes the
          // cursor and finishes the span for any Throwable, so the cursor is closed on every path.
          try {
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              if (_tmp != null) {
                _result = _tmp != 0;
              }
            }
            // This is reached only if no row came back or the value was NULL; the Single then
            // fails instead of emitting null.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
          } catch(Exception now) {
            if(_childSpan != null) {
              _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
              _childSpan.setThrowable(now);
            }
            throw now;
          }
        } catch(Throwable failure) {
          _cursor.close();
          if(_childSpan != null) {
            _childSpan.finish();
          }
          throw failure;
        }
        _cursor.close();
        if(_childSpan != null) {
          _childSpan.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteMarketingPreferences() {
    // Nothing runs until the Completable is subscribed, and each new subscription runs the delete
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.MarketingPreferencesTmpDao");
        }
        // The shared statement is taken before the transaction and handed back in finally, after
        // endTransaction, so later calls can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if(_childSpan != null) {
            _childSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } catch(Exception e) {
          if(_childSpan != null) {
            _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
            _childSpan.setThrowable(e);
          }
          throw e;
        } finally  {
          // If setTransactionSuccessful was not reached, endTransaction rolls the delete back.
          __db.endTransaction();
          if(_childSpan != null) {
            _childSpan.finish();
          }
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<MarketingPreferenceEntity>> getMarketingPreferences() {
    // Rows are sorted by the stored integer from the converter, not by the type's name.
    final String _sql = "SELECT * FROM marketing_preferences_tmp ORDER BY notificationType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the callable and emits a fresh list whenever marketing_preferences_tmp changes
    // through this database. The false means the query does not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"marketing_preferences_tmp"}, new Callable<List<MarketingPreferenceEntity>>() {
      @Override
      public List<MarketingPreferenceEntity> call() throws Exception {
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.MarketingPreferencesTmpDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<MarketingPreferenceEntity> _result;
        try {
          try {
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // SELECT *; a missing column throws before any row is read.
            final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
            final int _cursorIndexOfOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "optIn");
            // The list is sized to the row count; an empty table gives an empty list, not an
            // error.
            _result = new ArrayList<MarketingPreferenceEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MarketingPreferenceEntity _item;
              final MarketingPreferenceType _tmpNotificationType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfNotificationType);
              _tmpNotificationType = __marketingPreferenceTypeConverter.intToMarketingPreferenceType(_tmp);
              final boolean _tmpOptIn;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfOptIn);
              // Any non-zero value reads as opted in, so 1 and 2 both give true.
              _tmpOptIn = _tmp_1 != 0;
              _item = new MarketingPreferenceEntity(_tmpNotificationType,_tmpOptIn);
              _result.add(_item);
            }
          } catch(Exception now) {
            if(_childSpan != null) {
              _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
              _childSpan.setThrowable(now);
            }
            throw now;
          }
        } catch(Throwable failure) {
          _cursor.close();
          if(_childSpan != null) {
            _childSpan.finish();
          }
          throw failure;
        }
        _cursor.close();
        if(_childSpan != null) {
          _childSpan.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertMarketingPreference(final MarketingPreferenceEntity marketingPreferences) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.MarketingPreferencesTmpDao");
        }
        __db.beginTransaction();
        try {
          // The insert runs inside the transaction, so a failure leaves the table as it was when
          // endTransaction rolls back.
          __insertionAdapterOfMarketingPreferenceEntity.insert(marketingPreferences);
          __db.setTransactionSuccessful();
          if(_childSpan != null) {
            _childSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } catch(Exception e) {
          if(_childSpan != null) {
            _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
            _childSpan.setThrowable(e);
          }
          throw e;
        } finally  {
          __db.endTransaction();
          if(_childSpan != null) {
            _childSpan.finish();
          }
        }
      }
    });
  }

  @Override
  public Completable insertMarketingPreferences(final List<MarketingPreferenceEntity> marketingPreferences) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.MarketingPreferencesTmpDao");
        }
        __db.beginTransaction();
        try {
          // Every entity in the list is written in one transaction. If one row fails,
          // endTransaction rolls back the rows already written, so none of the list is kept.
          __insertionAdapterOfMarketingPreferenceEntity.insert(marketingPreferences);
          __db.setTransactionSuccessful();
          if(_childSpan != null) {
            _childSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } catch(Exception e) {
          if(_childSpan != null) {
            _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
            _childSpan.setThrowable(e);
          }
          throw e;
        } finally  {
          __db.endTransaction();
          if(_childSpan != null) {
            _childSpan.finish();
          }
        }
      }
    });
  }
}
