/*
 * Stores and reads add-on rows in the SQLite table add_on_tmp through Room, exposing each
 * operation as an RxJava Single, Completable or Flowable that does its work only once subscribed.
 * Writes go through a prepared INSERT OR REPLACE adapter or a shared DELETE statement, each inside
 * a database transaction, while reads build a query and map cursor rows back into AddOnTmp
 * objects. One BigDecimalConverter turns the cost and promotion cost into text on the way in and
 * back into BigDecimal on the way out. Every operation opens a child Sentry span under the current
 * span, when there is one, and marks it OK or failed.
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

import ie.evmeto.addons.model.AddOnTmp;
import ie.evmeto.cache.converters.BigDecimalConverter;

import io.reactivex.rxjava3.core.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddOnsSectionTmpDaoImpl extends AddOnDao {

	// Shared by every query and transaction here; the reactive wrappers also use it to learn when
	// add_on_tmp changes.
	public final RoomDatabase database;

	// Binds one AddOnTmp onto the nine placeholders of its INSERT; the same adapter serves both
	// the single-item and list inserts.
	public final EntityInsertionAdapter<AddOnTmp> insertionAdapter;

	// The same converter writes in bind and reads in getAddOns, so any text it stores must be
	// readable again by stringToBigDecimal.
	public final BigDecimalConverter converter = new BigDecimalConverter();

	// Prepared once and reused; every acquire must be paired with a release so the next delete can
	// reuse the statement.
	public final SharedSQLiteStatement deleteStatement;

	public AddOnsSectionTmpDaoImpl(final RoomDatabase database) {
		this.database = database;
		// INSERT OR REPLACE means a row that conflicts on a unique constraint is overwritten
		// instead of failing the insert.
		this.insertionAdapter = new EntityInsertionAdapter<AddOnTmp>(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `add_on_tmp` (`id`,`name`,`balance`,`cost`,`active`,`timeRecurring`,`isPromotion`,`promotionCost`,`position`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AddOnTmp value) {
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getId());
				}

				if (value.getName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getName());
				}

				if (value.getBalance() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getBalance());
				}

				final String _tmp = converter.bigDecimalToString(value.getCost());
				if (_tmp == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, _tmp);
				}

				// Booleans are stored as integers, for example active true binds 1 and false binds
				// 0; getAddOns reads any nonzero value back as true.
				final int _tmp_1 = value.getActive() ? 1 : 0;
				stmt.bindLong(5, _tmp_1);

				final int _tmp_2 = value.getTimeRecurring() ? 1 : 0;
				stmt.bindLong(6, _tmp_2);

				final int _tmp_3 = value.isPromotion() ? 1 : 0;
				stmt.bindLong(7, _tmp_3);

				final String promotionCost = converter.bigDecimalToString(value.getPromotionCost());
				if (promotionCost == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, promotionCost);
				}

				// Position is a non-null int, so it is bound directly with no null branch;
				// getAddOns sorts on this column.
				stmt.bindLong(9, value.getPosition());
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				final String query = "DELETE FROM add_on_tmp";
				return query;
			}
		};
	}

	// Returns an empty list, so this DAO declares no extra type converters for Room to supply.
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public Single<Boolean> hasAddOns() {
		// COUNT(*) with no GROUP BY yields one row, and the CASE maps it to 1 when the table has
		// any row and 0 when it is empty.
		final String sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM add_on_tmp";
		// Zero bind arguments; the pooled query object is returned to Room's pool in finalize
		// below, not after each call.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
		Callable<Boolean> callable = new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				ISpan span = Sentry.getSpan();
				ISpan _span = span == null ? null : span.startChild("db", "ie.evmeto.cache.dao.AddOnsSectionTmpDao");
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				final Boolean _result;
				// The inner catch only tags the span with the error; the outer catch closes the
				// cursor and finishes the span on any failure before rethrowing.
				try {
					try {
						if (_cursor.moveToFirst()) {
							final Integer _tmp;
							if (_cursor.isNull(0)) {
								_tmp = null;
							} else {
								_tmp = _cursor.getInt(0);
							}
							if (_tmp == null) {
								_result = null;
							} else {
								// Converts the integer to a Boolean, so 1 gives true and 0 gives
								// false.
								_result = _tmp != 0;
							}
						} else {
							_result = null;
						}
						// A missing row or a NULL value both leave _result null, which is reported
						// as EmptyResultSetException so the Single errors instead of emitting
						// null.
						if (_result == null) {
							throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
						}
					} catch (Exception e) {
						if (_span != null) {
							_span.setStatus(io.sentry.SpanStatus.INTERNAL_ERROR);
							_span.setThrowable(e);
						}
						throw e;
					}
				} catch (Throwable t) {
					_cursor.close();
					if (_span != null) {
						_span.finish();
					}
					throw t;
				}
				_cursor.close();
				if (_span != null) {
					_span.finish(io.sentry.SpanStatus.OK);
				}
				return _result;
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		};
		// createSingle runs the callable on each subscription, so every subscriber sees the
		// table's current state.
		return RxRoom.createSingle(callable);
	}

	@Override
	public io.reactivex.rxjava3.core.Completable deleteAddOns() {
		Callable<Void> callable = new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				ISpan span = Sentry.getSpan();
				ISpan _span = span == null ? null : span.startChild("db", "ie.evmeto.cache.dao.AddOnsSectionTmpDao");
				// Taking the shared statement before the transaction begins lets the finally block
				// release it on both success and failure.
				final SupportSQLiteStatement _stmt = deleteStatement.acquire();
				database.beginTransaction();
				try {
					_stmt.executeUpdateDelete();
					// Without this mark, endTransaction rolls the delete back.
					database.setTransactionSuccessful();
					if (_span != null) {
						_span.setStatus(io.sentry.SpanStatus.OK);
					}
					return null;
				} catch (Exception e) {
					if (_span != null) {
						_span.setStatus(io.sentry.SpanStatus.INTERNAL_ERROR);
						_span.setThrowable(e);
					}
					throw e;
				} finally {
					database.endTransaction();
					if (_span != null) {
						_span.finish();
					}
					deleteStatement.release(_stmt);
				}
			}
		};
		// Nothing is deleted until the Completable is subscribed.
		return io.reactivex.rxjava3.core.Completable.fromCallable(callable);
	}

	@Override
	public io.reactivex.rxjava3.core.Flowable<List<AddOnTmp>> getAddOns() {
		// SELECT * returns columns by name, so indexes are looked up below rather than assumed;
		// rows come back in ascending position order.
		final String sql = "SELECT * FROM add_on_tmp ORDER BY position";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
		Callable<List<AddOnTmp>> callable = new Callable<List<AddOnTmp>>() {
			@Override
			public List<AddOnTmp> call() throws Exception {
				ISpan span = Sentry.getSpan();
				ISpan _span = span == null ? null : span.startChild("db", "ie.evmeto.cache.dao.AddOnsSectionTmpDao");
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				final java.util.ArrayList<AddOnTmp> _result;
				try {
					try {
						// getColumnIndexOrThrow fails fast when the table lacks an expected
						// column, instead of reading the wrong field.
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
						final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
						final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
						final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
						final int _cursorIndexOfTimeRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRecurring");
						final int _cursorIndexOfIsPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromotion");
						final int _cursorIndexOfPromotionCost = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCost");
						final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
						// Pre-sized to the row count; an empty table yields an empty list, not an
						// error.
						_result = new ArrayList<AddOnTmp>(_cursor.getCount());
						while (_cursor.moveToNext()) {
							final String _tmpId;
							if (_cursor.isNull(_cursorIndexOfId)) {
								_tmpId = null;
							} else {
								_tmpId = _cursor.getString(_cursorIndexOfId);
							}
							final String _tmpName;
							if (_cursor.isNull(_cursorIndexOfName)) {
								_tmpName = null;
							} else {
								_tmpName = _cursor.getString(_cursorIndexOfName);
							}
							final String _tmpBalance;
							if (_cursor.isNull(_cursorIndexOfBalance)) {
								_tmpBalance = null;
							} else {
								_tmpBalance = _cursor.getString(_cursorIndexOfBalance);
							}
							final String _tmp;
							if (_cursor.isNull(_cursorIndexOfCost)) {
								_tmp = null;
							} else {
								_tmp = _cursor.getString(_cursorIndexOfCost);
							}
							final java.math.BigDecimal _tmpCost;
							// A NULL cost column becomes null text, which is handed to the
							// converter to produce the BigDecimal.
							_tmpCost = converter.stringToBigDecimal(_tmp);
							final boolean _tmpActive;
							final int _tmp_1;
							_tmp_1 = _cursor.getInt(_cursorIndexOfActive);
							_tmpActive = _tmp_1 != 0;
							final boolean _tmpTimeRecurring;
							final int _tmp_2;
							_tmp_2 = _cursor.getInt(_cursorIndexOfTimeRecurring);
							_tmpTimeRecurring = _tmp_2 != 0;
							final boolean isPromotion;
							final int isPromotionInt;
							isPromotionInt = _cursor.getInt(_cursorIndexOfIsPromotion);
							isPromotion = isPromotionInt != 0;

							final String promotionCostString;
							if (_cursor.isNull(_cursorIndexOfPromotionCost)) {
								promotionCostString = null;
							} else {
								promotionCostString = _cursor.getString(_cursorIndexOfPromotionCost);
							}
							final java.math.BigDecimal promotionCost;
							promotionCost = converter.stringToBigDecimal(promotionCostString);
							final int position;
							position = _cursor.getInt(_cursorIndexOfPosition);
							_result.add(new AddOnTmp(_tmpId, _tmpName, _tmpBalance, _tmpCost, _tmpActive, _tmpTimeRecurring, isPromotion, promotionCost, position));
						}
					} catch (Exception e) {
						if (_span != null) {
							_span.setStatus(io.sentry.SpanStatus.INTERNAL_ERROR);
							_span.setThrowable(e);
						}
						throw e;
					}
				} catch (Throwable t) {
					_cursor.close();
					if (_span != null) {
						_span.finish();
					}
					throw t;
				}
				_cursor.close();
				if (_span != null) {
					_span.finish(io.sentry.SpanStatus.OK);
				}
				return _result;
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		};
		// The Flowable re-runs the callable and emits a fresh list each time Room reports a change
		// to add_on_tmp; the false flag runs the query outside a transaction.
		return RxRoom.createFlowable(database, false, new String[]{"add_on_tmp"}, callable);
	}

	@Override
	public io.reactivex.rxjava3.core.Completable insertAddOn(final AddOnTmp addOn) {
		Callable<Void> callable = new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				ISpan span = Sentry.getSpan();
				ISpan _span = span == null ? null : span.startChild("db", "ie.evmeto.cache.dao.AddOnsSectionTmpDao");
				database.beginTransaction();
				try {
					// Runs inside the transaction, so a failed insert is rolled back by
					// endTransaction because setTransactionSuccessful was never reached.
					insertionAdapter.insert(addOn);
					database.setTransactionSuccessful();
					if (_span != null) {
						_span.setStatus(io.sentry.SpanStatus.OK);
					}
					return null;
				} catch (Exception e) {
					if (_span != null) {
						_span.setStatus(io.sentry.SpanStatus.INTERNAL_ERROR);
						_span.setThrowable(e);
					}
					throw e;
				} finally {
					database.endTransaction();
					if (_span != null) {
						_span.finish();
					}
				}
			}
		};
		return io.reactivex.rxjava3.core.Completable.fromCallable(callable);
	}

	@Override
	public io.reactivex.rxjava3.core.Completable insertAddOns(final List<AddOnTmp> addOns) {
		Callable<Void> callable = new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				ISpan span = Sentry.getSpan();
				ISpan _span = span == null ? null : span.startChild("db", "ie.evmeto.cache.dao.AddOnsSectionTmpDao");
				database.beginTransaction();
				try {
					// All items share one transaction: if any insert fails, none of the list is
					// kept.
					insertionAdapter.insert(addOns);
					database.setTransactionSuccessful();
					if (_span != null) {
						_span.setStatus(io.sentry.SpanStatus.OK);
					}
					return null;
				} catch (Exception e) {
					if (_span != null) {
						_span.setStatus(io.sentry.SpanStatus.INTERNAL_ERROR);
						_span.setThrowable(e);
					}
					throw e;
				} finally {
					// Runs on both paths, committing only when setTransactionSuccessful was
					// reached, and closing the span in either case.
					database.endTransaction();
					if (_span != null) {
						_span.finish();
					}
				}
			}
		};
		return io.reactivex.rxjava3.core.Completable.fromCallable(callable);
	}
}
