/*
 * Saves, clears and reads club card rows in the clubcard_card_tmp table through Room, with each
 * operation exposed as an RxJava Completable or Flowable. The constructor also builds an insertion
 * adapter for clubcard_event_tmp rows. The insert and the delete each run in their own transaction
 * inside an optional Sentry child span. The Flowable read runs without a transaction and
 * re-queries whenever clubcard_card_tmp changes.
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

import ie.evmeto.cache.converters.BigDecimalConverter;
import ie.evmeto.clubcard.model.ClubCardCard;
import ie.evmeto.clubcard.model.ClubCardEvent;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ClubCardTmpDao_Impl extends ClubcardCardDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ClubCardCard> __cardInsertionAdapter;

  public final EntityInsertionAdapter<ClubCardEvent> __eventInsertionAdapter;

  public final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Turns event amounts from BigDecimal into the string bound to the amount column.
   */
  public final BigDecimalConverter __bigDecimalConverter = new BigDecimalConverter();

  public ClubCardTmpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__cardInsertionAdapter = new EntityInsertionAdapter<ClubCardCard>(__db) {
      @Override
      public String createQuery() {
        // getPrimary() fills the isForUpdate column; on read, that column is passed back as the
        // second ClubCardCard constructor argument.
        return "INSERT OR REPLACE INTO `clubcard_card_tmp` (`number`,`isForUpdate`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClubCardCard value) {
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNumber());
        }
        final int _tmp;
        _tmp = value.getPrimary() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // The row id is bound directly, so a rowId of 0 is written as 0.
        stmt.bindLong(3, value.getRowId());
      }
    };
    this.__eventInsertionAdapter = new EntityInsertionAdapter<ClubCardEvent>(__db) {
      @Override
      public String createQuery() {
        // The entity's rowId is bound as the key, like the other columns under its field names.
        return "INSERT OR REPLACE INTO `clubcard_event_tmp` (`rowId`,`points`,`amount`,`reason`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClubCardEvent value) {
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getPoints());
        final String _tmp;
        // A null string from the converter is stored as NULL; points is always bound as an
        // integer.
        _tmp = __bigDecimalConverter.bigDecimalToString(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getReason() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReason());
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only card rows are removed; clubcard_event_tmp is not touched.
        final String _query = "DELETE FROM clubcard_card_tmp";
        return _query;
      }
    };
  }

  @Override
  public Completable deleteClubcardCards() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan _sentry_dao_span = Sentry.getSpan();
        ISpan _sentry_db_span = null;
        if(_sentry_dao_span != null) {
          _sentry_db_span = _sentry_dao_span.startChild("db", "ie.evmeto.cache.dao.ClubCardTmpDao");
        }
        // Acquired before the transaction and released last in finally, so the shared statement is
        // returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this mark, endTransaction rolls the delete back, which is what happens when
          // executeUpdateDelete throws.
          __db.setTransactionSuccessful();
          if(_sentry_db_span != null) {
            _sentry_db_span.setStatus(SpanStatus.OK);
          }
          return null;
        } catch (Exception _ex) {
          if(_sentry_db_span != null) {
            _sentry_db_span.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_db_span.setThrowable(_ex);
          }
          throw _ex;
        } finally {
          __db.endTransaction();
          if (_sentry_db_span != null) {
            _sentry_db_span.finish();
          }
          __deleteAllStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable insertClubcardCard(final ClubCardCard clubCard) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan _sentry_dao_span = Sentry.getSpan();
        ISpan _sentry_db_span = null;
        if(_sentry_dao_span != null) {
          _sentry_db_span = _sentry_dao_span.startChild("db", "ie.evmeto.cache.dao.ClubCardTmpDao");
        }
        __db.beginTransaction();
        try {
          __cardInsertionAdapter.insert(clubCard);
          __db.setTransactionSuccessful();
          if(_sentry_db_span != null) {
            _sentry_db_span.setStatus(SpanStatus.OK);
          }
          return null;
        } catch (Exception _ex) {
          if(_sentry_db_span != null) {
            _sentry_db_span.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_db_span.setThrowable(_ex);
          }
          throw _ex;
        } finally {
          __db.endTransaction();
          if (_sentry_db_span != null) {
            _sentry_db_span.finish();
          }
        }
      }
    });
  }

  @Override
  public Flowable<List<ClubCardCard>> getClubcardCards() {
    final String _sql = "SELECT * FROM clubcard_card_tmp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means no transaction is opened, and only clubcard_card_tmp is observed, so
    // event-table changes do not re-run the query.
    return RxRoom.createFlowable(__db, false, new String[]{"clubcard_card_tmp"}, new Callable<List<ClubCardCard>>() {
      @Override
      public List<ClubCardCard> call() throws Exception {
        final ISpan _sentry_dao_span = Sentry.getSpan();
        ISpan _sentry_db_span = null;
        if(_sentry_dao_span != null) {
          _sentry_db_span = _sentry_dao_span.startChild("db", "ie.evmeto.cache.dao.ClubCardTmpDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<ClubCardCard> _result;
        try {
          try {
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfIsForUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isForUpdate");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sized from the row count; an empty table yields an empty list, not null.
            _result = new ArrayList<ClubCardCard>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ClubCardCard _item;
              final String _tmpNumber;
              if (_cursor.isNull(_cursorIndexOfNumber)) {
                _tmpNumber = null;
              } else {
                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
              }
              final boolean _tmpIsForUpdate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsForUpdate);
              _tmpIsForUpdate = _tmp != 0;
              _item = new ClubCardCard(_tmpNumber,_tmpIsForUpdate);
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              // The row id is not a constructor argument and is set after construction.
              _item.setRowId(_tmpId);
              _result.add(_item);
            }
          } catch (Exception _ex) {
            if(_sentry_db_span != null) {
              _sentry_db_span.setStatus(SpanStatus.INTERNAL_ERROR);
              _sentry_db_span.setThrowable(_ex);
            }
            throw _ex;
          }
        } catch (Throwable _ex) {
          _cursor.close();
          if (_sentry_db_span != null) {
            _sentry_db_span.finish();
          }
          throw _ex;
        }
        // The success path closes the cursor and finishes the span with OK before returning the
        // list.
        _cursor.close();
        if(_sentry_db_span != null) {
          _sentry_db_span.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      public void finalize() {
        // Returns the query to Room's pool once the callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * An empty list: this DAO declares no converters that must be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
