/*
 * Keeps one customer-details record in the extended_details_tmp table and exposes it through
 * RxJava: Completables for inserting, deleting all rows and updating address fields, and a
 * Flowable for reading. The constructor compiles three reusable statements over the shared
 * RoomDatabase: an insert-or-replace adapter covering all nineteen columns, a delete-all statement
 * and an update keyed by id. Each write binds its values and runs inside a transaction that
 * commits only when marked successful, and it releases any shared statement afterwards. The read
 * maps the first row back into an ExtendedDetailsEntity, and a setter rather than the constructor
 * copies in the row id. All four operations record a Sentry child span when a parent span is
 * active.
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

import ie.evmeto.cache.entities.ExtendedDetailsEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExtendedDetailsTmpDaoImpl extends ExtendedDetailsDao {
  // Shared database handle used for every transaction and query below, and for watching the table
  // in the Flowable.
  public final RoomDatabase database;

  // Writes a full ExtendedDetailsEntity; the OR REPLACE rule makes an insert with an existing id
  // overwrite that row.
  public final EntityInsertionAdapter<ExtendedDetailsEntity> insertionAdapter;

  // Compiled once and reused; removes every row of the table each time it runs.
  public final SharedSQLiteStatement deleteStatement;

  // Overwrites six address and contact columns of the row matching an id; the remaining columns
  // are left as they are.
  public final SharedSQLiteStatement updateStatement;

  public ExtendedDetailsTmpDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ExtendedDetailsEntity>(database) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions used below: positions 5 and 6 are the two
        // amounts and position 19 is id.
        return "INSERT OR REPLACE INTO `extended_details_tmp` (`msisdn`,`firstName`,`lastName`,`ratePlan`,`lastBillOpenAmount`,`lastBillTotalAmount`,`email`,`address2`,`streetName`,`streetNumber`,`city`,`county`,`country`,`postCode`,`pin1`,`pin2`,`puk1`,`puk2`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtendedDetailsEntity value) {
        // Each String getter is checked for null and bound as SQL NULL when absent, since
        // bindString does not accept a null value.
        if (value.getMsisdn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsisdn());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getRatePlan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRatePlan());
        }
        // The two bill amounts are primitives bound without a null check, so they are always
        // stored as numbers.
        stmt.bindDouble(5, value.getLastBillOpenAmount());
        stmt.bindDouble(6, value.getLastBillTotalAmount());
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress2());
        }
        if (value.getStreetName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStreetName());
        }
        if (value.getStreetNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStreetNumber());
        }
        if (value.getCity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCity());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCounty());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountry());
        }
        if (value.getPostCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPostCode());
        }
        if (value.getPin1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPin1());
        }
        if (value.getPin2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPin2());
        }
        if (value.getPuk1() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPuk1());
        }
        if (value.getPuk2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPuk2());
        }
        // The entity's row id fills the id column; reading back restores it through setRowId.
        stmt.bindLong(19, value.getRowId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM extended_details_tmp";
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholders run in the order streetName, streetNumber, address2, city, county, email,
        // then id for the WHERE clause, and updateAddress binds them in that order. The trailing
        // newline and spaces are part of the SQL text and do not change its meaning.
        return "UPDATE extended_details_tmp SET\n"
            + "            streetName = ?,\n"
            + "            streetNumber = ?,\n"
            + "            address2 = ?,\n"
            + "            city = ?,\n"
            + "            county = ?,\n"
            + "            email = ?\n"
            + "            WHERE id = ?\n"
            + "            ";
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Clearing the table also triggers a fresh read for subscribers of getExtendedDetails, because
  // that Flowable watches this table.
  @Override
  public Completable deleteExtendedDetails() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // Each database operation is traced as a child of the active Sentry span, if any.
        final ISpan _span = Sentry.getSpan();
        final ISpan _childSpan;
        if (_span != null) {
          _childSpan = _span.startChild("db", "ie.evmeto.cache.dao.ExtendedDetailsTmpDao");
        } else {
          _childSpan = null;
        }
        // Acquired before the transaction and released in finally, so the shared statement is
        // handed back even when the delete fails.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this mark, endTransaction would roll the delete back; an exception skips it,
          // which is how a failure undoes the change.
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
          deleteStatement.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Flowable<ExtendedDetailsEntity> getExtendedDetails() {
    // LIMIT 1 means at most one row is read even if several ids are stored.
    final String _sql = "SELECT * FROM extended_details_tmp LIMIT 1";
    // Pooled query with no arguments; it goes back to the pool in finalize once the callable is
    // collected, so it lives as long as the Flowable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable whenever it reports a change to extended_details_tmp, so each
    // committed insert, update or delete leads to a new read. The false flag means the query is
    // not wrapped in a transaction.
    return RxRoom.createFlowable(database, false, new String[]{"extended_details_tmp"}, new Callable<ExtendedDetailsEntity>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public ExtendedDetailsEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _childSpan;
        if (_span != null) {
          _childSpan = _span.startChild("db", "ie.evmeto.cache.dao.ExtendedDetailsTmpDao");
        } else {
          _childSpan = null;
        }
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final ExtendedDetailsEntity _result;
        try {
          try {
            // Each column is looked up by name before the cursor moves, so a schema missing any of
            // them fails with an exception even on an empty table.
            final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfRatePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "ratePlan");
            final int _cursorIndexOfLastBillOpenAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBillOpenAmount");
            final int _cursorIndexOfLastBillTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBillTotalAmount");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
            final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "streetName");
            final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "streetNumber");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postCode");
            final int _cursorIndexOfPin1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pin1");
            final int _cursorIndexOfPin2 = CursorUtil.getColumnIndexOrThrow(_cursor, "pin2");
            final int _cursorIndexOfPuk1 = CursorUtil.getColumnIndexOrThrow(_cursor, "puk1");
            final int _cursorIndexOfPuk2 = CursorUtil.getColumnIndexOrThrow(_cursor, "puk2");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // With no row the result stays null and no exception is thrown here.
            if(_cursor.moveToFirst()) {
              final String _tmpMsisdn;
              if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                _tmpMsisdn = null;
              } else {
                _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
              }
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpRatePlan;
              if (_cursor.isNull(_cursorIndexOfRatePlan)) {
                _tmpRatePlan = null;
              } else {
                _tmpRatePlan = _cursor.getString(_cursorIndexOfRatePlan);
              }
              // Amounts are read as doubles without a null check, matching how they are written.
              final double _tmpLastBillOpenAmount;
              _tmpLastBillOpenAmount = _cursor.getDouble(_cursorIndexOfLastBillOpenAmount);
              final double _tmpLastBillTotalAmount;
              _tmpLastBillTotalAmount = _cursor.getDouble(_cursorIndexOfLastBillTotalAmount);
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpAddress2;
              if (_cursor.isNull(_cursorIndexOfAddress2)) {
                _tmpAddress2 = null;
              } else {
                _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
              }
              final String _tmpStreetName;
              if (_cursor.isNull(_cursorIndexOfStreetName)) {
                _tmpStreetName = null;
              } else {
                _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
              }
              final String _tmpStreetNumber;
              if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
                _tmpStreetNumber = null;
              } else {
                _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpCounty;
              if (_cursor.isNull(_cursorIndexOfCounty)) {
                _tmpCounty = null;
              } else {
                _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
              }
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              final String _tmpPostCode;
              if (_cursor.isNull(_cursorIndexOfPostCode)) {
                _tmpPostCode = null;
              } else {
                _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
              }
              final String _tmpPin1;
              if (_cursor.isNull(_cursorIndexOfPin1)) {
                _tmpPin1 = null;
              } else {
                _tmpPin1 = _cursor.getString(_cursorIndexOfPin1);
              }
              final String _tmpPin2;
              if (_cursor.isNull(_cursorIndexOfPin2)) {
                _tmpPin2 = null;
              } else {
                _tmpPin2 = _cursor.getString(_cursorIndexOfPin2);
              }
              final String _tmpPuk1;
              if (_cursor.isNull(_cursorIndexOfPuk1)) {
                _tmpPuk1 = null;
              } else {
                _tmpPuk1 = _cursor.getString(_cursorIndexOfPuk1);
              }
              final String _tmpPuk2;
              if (_cursor.isNull(_cursorIndexOfPuk2)) {
                _tmpPuk2 = null;
              } else {
                _tmpPuk2 = _cursor.getString(_cursorIndexOfPuk2);
              }
              // The constructor takes eighteen values in column order and no id; the id is set
              // separately on the next line.
              _result = new ExtendedDetailsEntity(_tmpMsisdn,_tmpFirstName,_tmpLastName,_tmpRatePlan,_tmpLastBillOpenAmount,_tmpLastBillTotalAmount,_tmpEmail,_tmpAddress2,_tmpStreetName,_tmpStreetNumber,_tmpCity,_tmpCounty,_tmpCountry,_tmpPostCode,_tmpPin1,_tmpPin2,_tmpPuk1,_tmpPuk2);
              // id is read as a long here and written with bindLong, so the full 64-bit value
              // round-trips.
              _result.setRowId(_cursor.getLong(_cursorIndexOfId));
            } else {
              _result = null;
            }
          } catch (java.lang.Exception e) {
            // Exceptions from reading mark the span failed and are rethrown; the outer catch then
            // closes the cursor and finishes the span for any Throwable.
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
        // On success the cursor is closed and the span finished with OK before the mapped entity,
        // or null, is returned.
        _cursor.close();
        if (_childSpan != null) {
          _childSpan.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  // Inserts or replaces one record inside a transaction; subscribers of getExtendedDetails see the
  // new values once it commits.
  @Override
  public Completable insertExtendedDetails(final ExtendedDetailsEntity extendedDetailsCache) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _childSpan;
        if (_span != null) {
          _childSpan = _span.startChild("db", "ie.evmeto.cache.dao.ExtendedDetailsTmpDao");
        } else {
          _childSpan = null;
        }
        database.beginTransaction();
        try {
          // insert binds the entity through the adapter above and executes it. Any SQLite error
          // propagates to the catch and leaves the transaction unmarked, so it rolls back.
          insertionAdapter.insert(extendedDetailsCache);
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

  // Updates only the row whose id equals the given value: for id 7, a call with streetName "Main
  // St" and email null writes 'Main St' to streetName and NULL to email on row 7. A null argument
  // stores NULL instead of keeping the old value, and if no row has that id nothing changes and
  // the Completable still completes.
  @Override
  public Completable updateAddress(final long id, final String streetName,
      final String streetNumber, final String address2, final String city, final String county,
      final String email) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _childSpan;
        if (_span != null) {
          _childSpan = _span.startChild("db", "ie.evmeto.cache.dao.ExtendedDetailsTmpDao");
        } else {
          _childSpan = null;
        }
        // Arguments are bound before the transaction begins; the statement is released in the
        // finally block after execution.
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        // _argIndex walks positions 1 to 7 in the same order as the placeholders in
        // updateStatement's SQL.
        int _argIndex = 1;
        if (streetName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, streetName);
        }
        _argIndex = 2;
        if (streetNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, streetNumber);
        }
        _argIndex = 3;
        if (address2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, address2);
        }
        _argIndex = 4;
        if (city == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, city);
        }
        _argIndex = 5;
        if (county == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, county);
        }
        _argIndex = 6;
        if (email == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, email);
        }
        // Position 7 is the WHERE id value.
        _argIndex = 7;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          // The count of updated rows returned here is not checked, so zero matches is not treated
          // as an error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          if (_childSpan != null) {
            _childSpan.setStatus(SpanStatus.OK);
          }
        } catch (java.lang.Exception e) {
          if (_childSpan != null) {
            _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
            _childSpan.setThrowable(e);
          }
          // Rethrowing lets the Completable report the failure to its subscriber after the span
          // has recorded it.
          throw e;
        } finally {
          database.endTransaction();
          if (_childSpan != null) {
            _childSpan.finish();
          }
          // Releasing returns the compiled statement to its shared holder so later calls can reuse
          // it.
          updateStatement.release(_stmt);
        }
        return null;
      }
    });
  }
}
