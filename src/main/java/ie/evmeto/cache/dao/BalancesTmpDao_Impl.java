/*
 * Saves and reads one balances record and its add-ons in a Room SQLite database, with each
 * operation wrapped as an RxJava Completable, Single or Flowable so that no work runs until
 * subscription. Writes use two INSERT OR REPLACE adapters and a shared DELETE statement. Each
 * write runs in its own transaction inside an optional Sentry child span, which is marked OK or
 * INTERNAL_ERROR and finished in a finally block. The read loads the balances rows and collects
 * their ids into a LongSparseArray. __fetchAddonsChunk then fills each id's list from the addon
 * table using IN queries, and only the first balances row becomes the result.
 */
package ie.evmeto.cache.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ie.evmeto.cache.converters.BigDecimalConverter;
import ie.evmeto.cache.entities.AddonEntity;
import ie.evmeto.cache.entities.BalancesEntity;
import ie.evmeto.cache.entities.BalancesWithAddons;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BalancesTmpDao_Impl extends BalanceDao {
  /**
   * The database that every statement, query and transaction here runs on; the adapters and the
   * delete statement are bound to it in the constructor.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BalancesEntity> __balanceInsertionAdapter;

  public final EntityInsertionAdapter<AddonEntity> __addonInsertionAdapter;

  public final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Converts openBillAmount between BigDecimal and the string stored in its column, both when
   * binding an insert and when reading a row back.
   */
  public final BigDecimalConverter __bigDecimalConverter = new BigDecimalConverter();

  public BalancesTmpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__balanceInsertionAdapter = new EntityInsertionAdapter<BalancesEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose id already exists is replaced rather than failing on the
        // conflict.
        return "INSERT OR REPLACE INTO `balances` (`mainBalance`,`bonusBalance`,`billCycle`,`openBillAmount`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BalancesEntity value) {
        // The two balances are primitive doubles and always bound, while billCycle and
        // openBillAmount may be null and are then bound as SQL NULL.
        stmt.bindDouble(1, value.getMainBalance());
        stmt.bindDouble(2, value.getBonusBalance());
        if (value.getBillCycle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBillCycle());
        }
        final String _tmp;
        // The converter's output is checked, not the BigDecimal itself, so a null string from the
        // converter becomes NULL in the column.
        _tmp = __bigDecimalConverter.bigDecimalToString(value.getOpenBillAmount());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // The id is bound as it is, so an entity with id 0 is written with id 0, unlike the addon
        // insert below.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__addonInsertionAdapter = new EntityInsertionAdapter<AddonEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL and passes any other value through; for
        // example, rowId 7 is written as 7 and rowId 0 as NULL.
        return "INSERT OR REPLACE INTO `addon` (`balancesId`,`addonId`,`label`,`balance`,`allowance`,`unit`,`expiryDate`,`type`,`active`,`unlimited`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddonEntity value) {
        // balancesId links the add-on to a balances row; __fetchAddonsChunk later groups add-ons
        // by this column.
        stmt.bindLong(1, value.getBalancesId());
        if (value.getAddonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddonId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindDouble(4, value.getBalance());
        stmt.bindDouble(5, value.getAllowance());
        if (value.getUnit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnit());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getExpiryDate());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and the read side treats any nonzero value as true.
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getUnlimited() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The rowId fills the eleventh placeholder, which is the one wrapped in nullif.
        stmt.bindLong(11, value.getRowId());
      }
    };
    // One reusable statement; deleteBalances must acquire it before use and release it afterwards.
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the balances table is cleared; addon rows are left as they are.
        final String _query = "DELETE FROM balances";
        return _query;
      }
    };
  }

  @Override
  public Completable deleteBalances() {
    // Completable.fromCallable defers the delete until subscription and signals completion or the
    // thrown exception.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // A child span is started only when a span is already active, which is why every later use
        // of the span is null-checked.
        final ISpan _sentry_dao_span = Sentry.getSpan();
        ISpan _sentry_db_span = null;
        if(_sentry_dao_span != null) {
          _sentry_db_span = _sentry_dao_span.startChild("db", "ie.evmeto.cache.dao.BalancesTmpDao");
        }
        // The statement is acquired before the transaction and released last in finally, so it
        // goes back to the shared pool on failure too.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // The transaction is marked successful only after the delete returns; if the delete
          // throws, endTransaction runs without this mark and the change is rolled back.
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
          // Rethrowing makes the Completable emit the error after the span has recorded it.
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
  public Flowable<BalancesWithAddons> getBalances() {
    final String _sql = "SELECT * FROM balances";
    // The query takes no arguments; it is held for the Flowable's lifetime and released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag runs the callable in a transaction, and listing both addon and balances makes
    // a change to either table re-run the query.
    return RxRoom.createFlowable(__db, true, new String[]{"addon","balances"}, new Callable<BalancesWithAddons>() {
      @Override
      public BalancesWithAddons call() throws Exception {
        final ISpan _sentry_dao_span = Sentry.getSpan();
        ISpan _sentry_db_span = null;
        if(_sentry_dao_span != null) {
          _sentry_db_span = _sentry_dao_span.startChild("db", "ie.evmeto.cache.dao.BalancesTmpDao");
        }
        // One transaction covers the balances read and the add-on queries, so both see the same
        // database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMainBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "mainBalance");
            final int _cursorIndexOfBonusBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusBalance");
            final int _cursorIndexOfBillCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "billCycle");
            final int _cursorIndexOfOpenBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "openBillAmount");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Maps each balances id to the list its add-ons will be appended to.
            final LongSparseArray<ArrayList<AddonEntity>> _collectionAddons = new LongSparseArray<ArrayList<AddonEntity>>();
            // The first pass only registers ids: each distinct id gets one empty list, and a
            // repeated id reuses the list it already has.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<AddonEntity> _tmpAddonsCollection = _collectionAddons.get(_tmpKey);
              if (_tmpAddonsCollection == null) {
                _tmpAddonsCollection = new ArrayList<AddonEntity>();
                _collectionAddons.put(_tmpKey, _tmpAddonsCollection);
              }
            }
            // Resets the cursor after the first pass so the rows can be read again.
            _cursor.moveToPosition(-1);
            // Fills the lists in place; the map keeps the same list objects, so the lookup below
            // finds them populated.
            __fetchAddonsChunk(_collectionAddons);
            final BalancesWithAddons _result;
            // Only the first balances row is turned into the result, and any further rows are
            // ignored; an empty table gives a null result.
            if(_cursor.moveToFirst()) {
              final BalancesEntity _tmpBalances;
              // If all five columns of the row are NULL, the balances part becomes null, but a
              // BalancesWithAddons is still built with that id's add-on list.
              if (!(_cursor.isNull(_cursorIndexOfMainBalance) && _cursor.isNull(_cursorIndexOfBonusBalance) && _cursor.isNull(_cursorIndexOfBillCycle) && _cursor.isNull(_cursorIndexOfOpenBillAmount) && _cursor.isNull(_cursorIndexOfId))) {
                final double _tmpMainBalance;
                _tmpMainBalance = _cursor.getDouble(_cursorIndexOfMainBalance);
                final double _tmpBonusBalance;
                _tmpBonusBalance = _cursor.getDouble(_cursorIndexOfBonusBalance);
                final String _tmpBillCycle;
                if (_cursor.isNull(_cursorIndexOfBillCycle)) {
                  _tmpBillCycle = null;
                } else {
                  _tmpBillCycle = _cursor.getString(_cursorIndexOfBillCycle);
                }
                final BigDecimal _tmpOpenBillAmount;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOpenBillAmount)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfOpenBillAmount);
                }
                // The converter receives null when the column is NULL.
                _tmpOpenBillAmount = __bigDecimalConverter.stringToBigDecimal(_tmp);
                _tmpBalances = new BalancesEntity(_tmpMainBalance,_tmpBonusBalance,_tmpBillCycle,_tmpOpenBillAmount);
                // The id is not a constructor argument, so it is set after construction.
                _tmpBalances.setId(_cursor.getLong(_cursorIndexOfId));
              }  else  {
                _tmpBalances = null;
              }
              // Falls back to a new empty list when no list is found for the id, so the result
              // never carries a null add-on list.
              final ArrayList<AddonEntity> _tmpAddonsCollection_1 = _collectionAddons.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<AddonEntity> _tmpAddonsList;
              if (_tmpAddonsCollection_1 != null) {
                _tmpAddonsList = _tmpAddonsCollection_1;
              } else {
                _tmpAddonsList = new ArrayList<AddonEntity>();
              }
              _result = new BalancesWithAddons(_tmpBalances,_tmpAddonsList);
            } else {
              _result = null;
            }
            // Marked successful before the cursor closes in the inner finally; endTransaction in
            // the outer finally then ends the read transaction.
            __db.setTransactionSuccessful();
            if(_sentry_db_span != null) {
              _sentry_db_span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            _cursor.close();
          }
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

      // Returns the query to Room's pool once the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertBalances(final List<AddonEntity> addon) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan _sentry_dao_span = Sentry.getSpan();
        ISpan _sentry_db_span = null;
        if(_sentry_dao_span != null) {
          _sentry_db_span = _sentry_dao_span.startChild("db", "ie.evmeto.cache.dao.BalancesTmpDao");
        }
        __db.beginTransaction();
        try {
          // An empty list inserts nothing, and the transaction still commits.
          __addonInsertionAdapter.insert(addon);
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
  public Single<Long> insertBalance(final BalancesEntity model) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _sentry_dao_span = Sentry.getSpan();
        ISpan _sentry_db_span = null;
        if(_sentry_dao_span != null) {
          _sentry_db_span = _sentry_dao_span.startChild("db", "ie.evmeto.cache.dao.BalancesTmpDao");
        }
        __db.beginTransaction();
        try {
          long _result = __balanceInsertionAdapter.insertAndReturnId(model);
          __db.setTransactionSuccessful();
          if(_sentry_db_span != null) {
            _sentry_db_span.setStatus(SpanStatus.OK);
          }
          return _result;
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

  /**
   * Appends to the map's lists the add-ons whose balancesId is one of the map's keys, and returns
   * at once when the map is empty.
   */
  public final void __fetchAddonsChunk(final LongSparseArray<ArrayList<AddonEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Larger key sets are queried in batches of at most 999 keys.
    if (_map.size() > 999) {
      // The 999 limit keeps each IN list within SQLite's default bound-parameter limit. For
      // example, 2500 keys give calls of 999, 999 and then the remaining 502 from the check after
      // the loop.
      final LongSparseArray<ArrayList<AddonEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<AddonEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the caller's list objects, not copies, so the add-ons fetched for a
        // chunk land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchAddonsChunk(_tmpInnerMap);
          // Cleared after each recursive call so the same map can hold the next chunk.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchAddonsChunk(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is added per key; three keys, for example, give IN (?,?,?).
    _stringBuilder.append("SELECT `balancesId`,`addonId`,`label`,`balance`,`allowance`,`unit`,`expiryDate`,`type`,`active`,`unlimited`,`id` FROM `addon` WHERE `balancesId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite argument indexes start at 1.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "balancesId");
      // If the result has no balancesId column, the lists are left as they are; the finally block
      // still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indices are valid because the SELECT names its columns in exactly this order.
      final int _cursorIndexOfBalancesId = 0;
      final int _cursorIndexOfAddonId = 1;
      final int _cursorIndexOfLabel = 2;
      final int _cursorIndexOfBalance = 3;
      final int _cursorIndexOfAllowance = 4;
      final int _cursorIndexOfUnit = 5;
      final int _cursorIndexOfExpiryDate = 6;
      final int _cursorIndexOfType = 7;
      final int _cursorIndexOfActive = 8;
      final int _cursorIndexOfUnlimited = 9;
      final int _cursorIndexOfId = 10;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<AddonEntity> _tmpRelation = _map.get(_tmpKey);
        // A row whose balancesId has no list in the map is skipped.
        if (_tmpRelation != null) {
          final long _tmpBalancesId;
          _tmpBalancesId = _cursor.getLong(_cursorIndexOfBalancesId);
          final String _tmpAddonId;
          if (_cursor.isNull(_cursorIndexOfAddonId)) {
            _tmpAddonId = null;
          } else {
            _tmpAddonId = _cursor.getString(_cursorIndexOfAddonId);
          }
          final String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          }
          final double _tmpBalance;
          _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
          final double _tmpAllowance;
          _tmpAllowance = _cursor.getDouble(_cursorIndexOfAllowance);
          final String _tmpUnit;
          if (_cursor.isNull(_cursorIndexOfUnit)) {
            _tmpUnit = null;
          } else {
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
          }
          // expiryDate is a nullable Long, so NULL stays null instead of becoming 0.
          final Long _tmpExpiryDate;
          if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
            _tmpExpiryDate = null;
          } else {
            _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfActive);
          _tmpActive = _tmp != 0;
          final boolean _tmpUnlimited;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfUnlimited);
          _tmpUnlimited = _tmp_1 != 0;
          final AddonEntity _item_1;
          _item_1 = new AddonEntity(_tmpBalancesId,_tmpAddonId,_tmpLabel,_tmpBalance,_tmpAllowance,_tmpUnit,_tmpExpiryDate,_tmpType,_tmpActive,_tmpUnlimited);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          // The row id is not a constructor argument and is set afterwards.
          _item_1.setRowId(_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list, so this DAO declares no converters that must be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
