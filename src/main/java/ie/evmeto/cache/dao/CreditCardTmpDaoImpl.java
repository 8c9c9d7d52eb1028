/*
 * Stores and reads one saved card summary in the credit_card_tmp table through RxJava types that
 * do no work until subscribed. The constructor prepares a reusable insert-or-replace adapter and a
 * delete-all statement over the shared RoomDatabase. The two write methods run these inside a
 * database transaction, and the read method queries the first row and maps it to a
 * CreditCardEntity. Each operation opens a Sentry child span when a parent span exists, marks it
 * OK or INTERNAL_ERROR with the exception, and finishes it before returning or rethrowing.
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

import ie.evmeto.cache.entities.CreditCardEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CreditCardTmpDaoImpl extends CreditCardDao {
  // Shared database handle; every transaction and query in this class runs against it.
  public final RoomDatabase database;

  // Turns a CreditCardEntity into one INSERT OR REPLACE, so a row whose id already exists is
  // overwritten instead of raising a conflict error.
  public final EntityInsertionAdapter<CreditCardEntity> insertionAdapter;

  // Reusable compiled DELETE for the whole table; each acquire must be paired with a release so
  // the statement can be handed out again.
  public final SharedSQLiteStatement deleteStatement;

  // Creates the reusable statements bound to the given database; the class keeps no other state.
  public CreditCardTmpDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CreditCardEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `credit_card_tmp` (`cardTypeString`,`lastFourDigits`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CreditCardEntity value) {
        // Placeholders are 1-based and follow the column list in the query: for a card with type
        // null, digits "1234" and id 5, the row becomes (NULL, '1234', 5).
        if (value.getCardTypeString() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCardTypeString());
        }
        if (value.getLastFourDigits() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastFourDigits());
        }
        // The id is a primitive bound with bindLong and no null check, so it is always written.
        stmt.bindLong(3, value.getId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM credit_card_tmp";
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The Completable is cold: the delete runs again on each subscription, on the thread that
  // subscribes, and removes every row in the table.
  @Override
  public Completable deleteCreditCards() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // Each database operation is traced as a child of the active Sentry span, if any.
        final ISpan _span = Sentry.getSpan();
        final ISpan _childSpan;
        if (_span != null) {
          _childSpan = _span.startChild("db", "ie.evmeto.cache.dao.CreditCardTmpDao");
        } else {
          _childSpan = null;
        }
        // The statement is taken before the transaction starts and returned in the finally block,
        // so it is released on both success and failure.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marking success before endTransaction is what makes the delete commit; if
          // executeUpdateDelete throws, this is skipped and endTransaction rolls the change back.
          database.setTransactionSuccessful();
          if (_childSpan != null) {
            _childSpan.setStatus(SpanStatus.OK);
          }
        } catch (java.lang.Exception e) {
          if (_childSpan != null) {
            _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
            _childSpan.setThrowable(e);
          }
          // Rethrowing after recording lets the Completable terminate with the error.
          throw e;
        } finally {
          database.endTransaction();
          if (_childSpan != null) {
            _childSpan.finish();
          }
          deleteStatement.release(_stmt);
        }
        return null;
      }
    });
  }

  // Writes one entity; because of the REPLACE conflict rule, two calls with the same id leave a
  // single row holding the later values.
  @Override
  public Completable insertCreditCard(final CreditCardEntity creditCards) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _childSpan;
        if (_span != null) {
          _childSpan = _span.startChild("db", "ie.evmeto.cache.dao.CreditCardTmpDao");
        } else {
          _childSpan = null;
        }
        // No shared statement is acquired here; the adapter handles its own statement inside
        // insert.
        database.beginTransaction();
        try {
          insertionAdapter.insert(creditCards);
          database.setTransactionSuccessful();
          if (_childSpan != null) {
            _childSpan.setStatus(SpanStatus.OK);
          }
        } catch (java.lang.Exception e) {
          if (_childSpan != null) {
            _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
            _childSpan.setThrowable(e);
          }
          throw e;
        } finally {
          database.endTransaction();
          if (_childSpan != null) {
            _childSpan.finish();
          }
        }
        return null;
      }
    });
  }

  @Override
  public Single<CreditCardEntity> getCreditCard() {
    // LIMIT 1 means only the first row SQLite returns is read, even if the table holds several.
    final String _sql = "SELECT * FROM credit_card_tmp LIMIT 1";
    // The query comes from a shared pool with zero bound arguments and is returned in finalize
    // when the callable is garbage collected, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Single re-runs the query on each subscription; it does not watch the table for later
    // changes.
    return RxRoom.createSingle(new Callable<CreditCardEntity>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public CreditCardEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _childSpan;
        if (_span != null) {
          _childSpan = _span.startChild("db", "ie.evmeto.cache.dao.CreditCardTmpDao");
        } else {
          _childSpan = null;
        }
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final CreditCardEntity _result;
        try {
          try {
            // Columns are looked up by name, so a missing column fails here with an exception
            // instead of reading the wrong index.
            final int _cursorIndexOfCardTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTypeString");
            final int _cursorIndexOfLastFourDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFourDigits");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // An empty table leaves the result null, which is turned into an
            // EmptyResultSetException so the Single fails instead of emitting null.
            if(_cursor.moveToFirst()) {
              final String _tmpCardTypeString;
              if (_cursor.isNull(_cursorIndexOfCardTypeString)) {
                _tmpCardTypeString = null;
              } else {
                _tmpCardTypeString = _cursor.getString(_cursorIndexOfCardTypeString);
              }
              final String _tmpLastFourDigits;
              if (_cursor.isNull(_cursorIndexOfLastFourDigits)) {
                _tmpLastFourDigits = null;
              } else {
                _tmpLastFourDigits = _cursor.getString(_cursorIndexOfLastFourDigits);
              }
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _result = new CreditCardEntity(_tmpCardTypeString,_tmpLastFourDigits,_tmpId);
            } else {
              _result = null;
            }
            if (_result == null) {
              String _errorMessage = "Query returned empty result set: " + _statement.getSql();
              throw new EmptyResultSetException(_errorMessage);
            }
          } catch (java.lang.Exception e) {
            // Only Exceptions mark the span as failed here; the outer catch also handles Errors,
            // closing the cursor and finishing the span before rethrowing.
            if (_childSpan != null) {
              _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
              _childSpan.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable t) {
          _cursor.close();
          if (_childSpan != null) {
            _childSpan.finish();
          }
          throw t;
        }
        // On success the cursor is closed and the span finished with OK; the catch path above does
        // the same cleanup without overriding the status already set.
        _cursor.close();
        if (_childSpan != null) {
          _childSpan.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }
}
