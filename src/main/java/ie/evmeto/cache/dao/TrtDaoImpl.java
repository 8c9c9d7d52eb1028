/*
 * Reads and writes the `trt` table through Room for the `TrtDao` interface, and times each
 * database call as a Sentry span. Writes go through a prepared INSERT OR REPLACE adapter and a
 * shared DELETE statement, which the constructor builds once and every later call reuses. Reads
 * return an RxJava Flowable that re-runs the query whenever Room reports a change to `trt`. Each
 * write opens its own transaction and commits it only if the write returns normally. When there is
 * no current span, no span is created and the database work runs unchanged.
 */
package ie.evmeto.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ie.evmeto.cache.entities.TrtEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TrtDaoImpl implements TrtDao {
  public final RoomDatabase database;

  /**
   * Compiled INSERT OR REPLACE for `trt`, so a row that conflicts on a unique key is overwritten
   * rather than failing; used by insertTrt.
   */
  public final EntityInsertionAdapter<TrtEntity> insertionAdapter;

  /**
   * Shared DELETE statement used by deleteTrt; each use must pair acquire with release so the
   * pooled statement can be reused.
   */
  public final SharedSQLiteStatement deleteStatement;

  public TrtDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TrtEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trt` (`position`,`msisdn`,`chargeAccountId`,`paymentProfile`,`lastTopupDate`,`nextTopupDate`,`chargedAmount`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TrtEntity entity) {
        // Parameter indexes follow the column order in createQuery, position=1 through
        // chargedAmount=7; changing one side without the other would store values in the wrong
        // columns.
        statement.bindLong(1, entity.getPosition());
        // The four reference-typed fields bind SQL NULL when null; for example an entity with no
        // lastTopupDate writes NULL to parameter 5, and getTrt reads it back as a null Long.
        if (entity.getMsisdn() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMsisdn());
        }
        if (entity.getChargeAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getChargeAccountId());
        }
        if (entity.getPaymentProfile() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPaymentProfile());
        }
        if (entity.getLastTopupDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLastTopupDate());
        }
        // nextTopupDate and chargedAmount are primitives here, so they are always bound and have
        // no null branch.
        statement.bindLong(6, entity.getNextTopupDate());
        statement.bindDouble(7, entity.getChargedAmount());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trt";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertTrtTransaction(List<TrtEntity> trt) {
    final ISpan _parent = Sentry.getSpan();
    // A child span is opened only under an existing span, with operation "db" and the DAO name as
    // its description; every later span call is guarded by the null check.
    final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.TrtDao") : null;
    database.beginTransaction();
    try {
      // The interface's default implementation runs inside this transaction, so all the writes it
      // makes commit together or roll back together.
      TrtDao.DefaultImpls.insertTrtTransaction(TrtDaoImpl.this, trt);
      // Reached only if the delegate returned; endTransaction in the finally block then commits,
      // while an exception skips this line and the same endTransaction rolls back.
      database.setTransactionSuccessful();
      if (_span!=null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch(Exception ex) {
      if (_span!=null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(ex);
      }
      // Rethrown after it is recorded on the span, so the caller still receives the original
      // failure.
      throw ex;
    } finally {
      database.endTransaction();
      if (_span!=null) {
        _span.finish();
      }
    }
  }

  @Override
  public Flowable<List<TrtEntity>> getTrt() {
    // LIMIT 1 means the returned list holds at most one entity.
    final String _sql = "SELECT * "
            + " FROM trt LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call() on each invalidation of the `trt` table, so every emission is a fresh
    // query result.
    return RxRoom.createFlowable(database, false, new String[] {"trt"}, new Callable<List<TrtEntity>>() {
      @Override
      public void finalize() {
        // Every re-run reuses the same pooled query, so it is released only when this callable is
        // garbage-collected.
        _statement.release();
      }

      @Override
      public List<TrtEntity> call() {
        final ISpan _parent = Sentry.getSpan();
        final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.TrtDao") : null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final List<TrtEntity> _result;
        try {
          try {
            // Column indexes are resolved once per run, before the row loop; a missing column
            // throws here before any entity is built.
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
            final int _cursorIndexOfChargeAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeAccountId");
            final int _cursorIndexOfPaymentProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentProfile");
            final int _cursorIndexOfLastTopupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTopupDate");
            final int _cursorIndexOfNextTopupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTopupDate");
            final int _cursorIndexOfChargedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "chargedAmount");
            // Sized from the cursor count, which is 0 or 1 because of LIMIT 1.
            _result = new ArrayList<TrtEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final TrtEntity _item;
              final int _tmpPosition;
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
              final String _tmpMsisdn;
              if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                _tmpMsisdn = null;
              } else {
                _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
              }
              final String _tmpChargeAccountId;
              if (_cursor.isNull(_cursorIndexOfChargeAccountId)) {
                _tmpChargeAccountId = null;
              } else {
                _tmpChargeAccountId = _cursor.getString(_cursorIndexOfChargeAccountId);
              }
              final String _tmpPaymentProfile;
              if (_cursor.isNull(_cursorIndexOfPaymentProfile)) {
                _tmpPaymentProfile = null;
              } else {
                _tmpPaymentProfile = _cursor.getString(_cursorIndexOfPaymentProfile);
              }
              final Long _tmpLastTopupDate;
              // The isNull check keeps a stored NULL as a null Long instead of turning it into a
              // number, matching bindNull(5) on insert.
              if (_cursor.isNull(_cursorIndexOfLastTopupDate)) {
                _tmpLastTopupDate = null;
              } else {
                _tmpLastTopupDate = _cursor.getLong(_cursorIndexOfLastTopupDate);
              }
              final long _tmpNextTopupDate;
              _tmpNextTopupDate = _cursor.getLong(_cursorIndexOfNextTopupDate);
              final double _tmpChargedAmount;
              _tmpChargedAmount = _cursor.getDouble(_cursorIndexOfChargedAmount);
              _item = new TrtEntity(_tmpPosition,_tmpMsisdn,_tmpChargeAccountId,_tmpPaymentProfile,_tmpLastTopupDate,_tmpNextTopupDate,_tmpChargedAmount);
              _result.add(_item);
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
        // Success path: the cursor is closed and the span is finished with OK only after every row
        // has been mapped.
        _cursor.close();
        if (_span!=null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  @Override
  public void insertTrt(List<TrtEntity> trt) {
    final ISpan _parent = Sentry.getSpan();
    final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.TrtDao") : null;
    // Room check that this blocking write is not being run inside a suspending transaction; it
    // runs before this method opens its own transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each entity in the list is written with the upsert adapter inside one transaction; an
      // empty list writes nothing and commits an empty transaction.
      insertionAdapter.insert(trt);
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
      database.endTransaction();
      if (_span!=null) {
        _span.finish();
      }
    }
  }

  @Override
  public void deleteTrt() {
    final ISpan _parent = Sentry.getSpan();
    final ISpan _span = _parent != null ? _parent.startChild("db","ie.evmeto.cache.dao.TrtDao") : null;
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block,
    // so it returns to the pool whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      // Removes every row of `trt`, since the statement has no WHERE clause.
      _stmt.executeUpdateDelete();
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
      database.endTransaction();
      if (_span!=null) {
        _span.finish();
      }
      // Released last, after endTransaction, so a failed commit or rollback cannot skip the
      // release.
      deleteStatement.release(_stmt);
    }
  }
}
