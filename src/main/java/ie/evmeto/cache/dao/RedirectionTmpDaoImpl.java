/*
 * Stores two kinds of temporary web-payment state through Room. A redirect flag goes into
 * redirection_entity_tmp, and a web payment record with its transaction, URL and order code goes
 * into navigate_to_web_payment_tmp. The two insert methods write synchronously on the caller's
 * thread, each in its own transaction. The delete is a Completable, and the two reads are
 * Flowables that query again when their table changes. The constructor prepares both upsert
 * adapters and the shared delete statement once, and every operation is wrapped in a Sentry "db"
 * child span when a span is active.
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

import ie.evmeto.billing.model.TransactionType;
import ie.evmeto.billing.model.WebPaymentBundle;
import ie.evmeto.cache.converters.TransactionConverter;
import ie.evmeto.cache.entities.NavigateToWebPaymentEntity;
import ie.evmeto.cache.entities.RedirectionEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RedirectionTmpDaoImpl extends WebPaymentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<RedirectionEntity> __insertionAdapterOfRedirectionEntity;

  public final EntityInsertionAdapter<NavigateToWebPaymentEntity> __insertionAdapterOfNavigateToWebPaymentEntity;

  /**
   * The converter is shared by the bind path and the read path, so a stored transaction string
   * maps back through the same converter to a TransactionType.
   */
  public final TransactionConverter __transactionConverter = new TransactionConverter();

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RedirectionTmpDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRedirectionEntity = new EntityInsertionAdapter<RedirectionEntity>(__db) {
      @Override
      public String createQuery() {
        // redirectEnabled is stored in the column named unauthorizedEventTrigger, as 1 or 0.
        // With INSERT OR REPLACE the same id overwrites the earlier flag.
        return "INSERT OR REPLACE INTO `redirection_entity_tmp` (`unauthorizedEventTrigger`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RedirectionEntity value) {
        // Placeholder 1 takes the flag as 1 or 0 and placeholder 2 takes the row id, matching the
        // column order of the query above.
        final int _tmp = value.getRedirectEnabled() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getRowId());
      }
    };
    this.__insertionAdapterOfNavigateToWebPaymentEntity = new EntityInsertionAdapter<NavigateToWebPaymentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `navigate_to_web_payment_tmp` (`id`,`transaction`,`webViewUrl`,`orderCode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavigateToWebPaymentEntity value) {
        // The id is always bound, while the three bundle columns depend on whether a bundle is
        // present.
        stmt.bindLong(1, value.getId());
        final WebPaymentBundle _tmpBundle = value.getBundle();
        if (_tmpBundle != null) {
          final String _tmp = __transactionConverter.transactionToString(_tmpBundle.getTransaction());
          // If the converter returns null, SQL NULL is stored instead of passing null to
          // bindString.
          if (_tmp == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp);
          }
          if (_tmpBundle.getWebViewUrl() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpBundle.getWebViewUrl());
          }
          if (_tmpBundle.getOrderCode() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpBundle.getOrderCode());
          }
        } else {
          // With no bundle, all three columns are NULL, and getNavigateToWebPayment reads that
          // back as a null bundle.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
      }
    };
    // This clears only navigate_to_web_payment_tmp; no statement in this class deletes from
    // redirection_entity_tmp.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM navigate_to_web_payment_tmp";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertRedirectionEntity(final RedirectionEntity redirectionEntity) {
    // Traced as a child of the current Sentry span, if there is one.
    final ISpan scope = Sentry.getSpan();
    ISpan _childSpan = null;
    if (scope != null) {
      _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.RedirectionTmpDao");
    }
    // Room checks that no suspending transaction is in progress before this blocking write. The
    // write runs on the caller's thread, and Room's beginTransaction rejects the main thread
    // unless the database allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRedirectionEntity.insert(redirectionEntity);
      __db.setTransactionSuccessful();
      if(_childSpan != null) {
        _childSpan.setStatus(SpanStatus.OK);
      }
    } catch(Exception e) {
      if(_childSpan != null) {
        _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _childSpan.setThrowable(e);
      }
      throw e;
    } finally  {
      // The transaction rolls back unless setTransactionSuccessful was reached, so a failed insert
      // leaves the table unchanged.
      __db.endTransaction();
      if(_childSpan != null) {
        _childSpan.finish();
      }
    }
  }

    @Override
    public Flowable<Boolean> getUnauthorizedEventTrigger() {
    // LIMIT 1 with no ORDER BY takes whichever row SQLite returns first, so the result is only
    // well defined while the table holds one row.
    final String _sql = "SELECT unauthorizedEventTrigger FROM redirection_entity_tmp LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again and emits a new value each time redirection_entity_tmp changes through
    // this database.
    return RxRoom.createFlowable(__db, false, new String[]{"redirection_entity_tmp"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.RedirectionTmpDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // This stays null when the table is empty or the column is NULL, and the callable then
        // returns null. Unlike a Single query, no EmptyResultSetException is raised here.
        Boolean _result = null;
        try {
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
  public void insertNavigateToWebPayment(final NavigateToWebPaymentEntity navigateToWebPaymentEntity) {
    final ISpan scope = Sentry.getSpan();
    ISpan _childSpan = null;
    if (scope != null) {
      _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.RedirectionTmpDao");
    }
    // The same thread and transaction checks apply as in insertRedirectionEntity; any exception is
    // recorded on the span and rethrown to the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavigateToWebPaymentEntity.insert(navigateToWebPaymentEntity);
      __db.setTransactionSuccessful();
      if(_childSpan != null) {
        _childSpan.setStatus(SpanStatus.OK);
      }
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

  @Override
  public Completable deleteNavigateToWebPayment() {
    // Nothing runs until the Completable is subscribed, and each subscription clears the table
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.RedirectionTmpDao");
        }
        // The statement is taken before the transaction and released in finally after it ends, so
        // it goes back to the shared slot even if the delete throws.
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
  public Flowable<NavigateToWebPaymentEntity> getNavigateToWebPayment() {
    // Only the first row is read; a table emptied by deleteNavigateToWebPayment makes the callable
    // return null.
    final String _sql = "SELECT * FROM navigate_to_web_payment_tmp LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"navigate_to_web_payment_tmp"}, new Callable<NavigateToWebPaymentEntity>() {
      @Override
      public NavigateToWebPaymentEntity call() throws Exception {
        final ISpan scope = Sentry.getSpan();
        ISpan _childSpan = null;
        if (scope != null) {
          _childSpan = scope.startChild("db", "ie.evmeto.cache.dao.RedirectionTmpDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        NavigateToWebPaymentEntity _result = null;
        try {
          try {
            // Columns are found by name, and each lookup throws if its column is missing, before
            // any row is read.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction");
            final int _cursorIndexOfWebViewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewUrl");
            final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orderCode");
            if(_cursor.moveToFirst()) {
              final int _tmpRowId;
              _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
              final WebPaymentBundle _tmpBundle;
              // The bundle is rebuilt if any of its three columns is non-NULL. A row with only
              // orderCode set gives a bundle with a null transaction and a null URL. Three NULLs
              // give a null bundle, so a stored bundle whose fields were all null comes back as
              // null.
              if (! (_cursor.isNull(_cursorIndexOfTransaction) && _cursor.isNull(_cursorIndexOfWebViewUrl) && _cursor.isNull(_cursorIndexOfOrderCode))) {
                final TransactionType _tmpTransaction;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTransaction)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfTransaction);
                }
                // This is called even when the column is NULL, so the converter receives null in
                // that case.
                _tmpTransaction = __transactionConverter.stringToTransaction(_tmp);
                final String _tmpWebViewUrl;
                if (_cursor.isNull(_cursorIndexOfWebViewUrl)) {
                  _tmpWebViewUrl = null;
                } else {
                  _tmpWebViewUrl = _cursor.getString(_cursorIndexOfWebViewUrl);
                }
                final String _tmpOrderCode;
                if (_cursor.isNull(_cursorIndexOfOrderCode)) {
                  _tmpOrderCode = null;
                } else {
                  _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
                }
                _tmpBundle = new WebPaymentBundle(_tmpTransaction,_tmpWebViewUrl,_tmpOrderCode);
              } else {
                _tmpBundle = null;
              }
              // The entity is built only when a row exists; otherwise _result stays null.
              _result = new NavigateToWebPaymentEntity(_tmpRowId,_tmpBundle);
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
}
