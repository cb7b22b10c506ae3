/*
 * Reads and writes per-device MTU limits and a retry count in the MtuBean table through Room. The
 * constructor builds one insertion adapter that the write method reuses. Each public method
 * returns a cold Rx type whose Callable touches the database only when subscribed. A write runs
 * inside its own transaction, and a read reports an absent row as an EmptyResultSetException error
 * rather than a null value.
 */
package com.elmetra.devices.model.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmetra.devices.bean.MtuBean;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Room implementation of MtuDao for the MtuBean table, keyed by id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MtuDao_Impl implements MtuDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MtuBean> __insertionAdapterOfMtuBean;

  public MtuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert: Room compiles createQuery and calls bind per bean,
    // and OR REPLACE turns a second save under the same key into an overwrite of the earlier row
    // instead of a constraint error.
    this.__insertionAdapterOfMtuBean = new EntityInsertionAdapter<MtuBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MtuBean` (`id`,`maxReadMtu`,`maxWriteMtu`,`retryCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MtuBean value) {
        // A null id is bound as SQL NULL, since bindString would reject null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getMaxReadMtu());
        stmt.bindLong(3, value.getMaxWriteMtu());
        stmt.bindLong(4, value.getRetryCount());
      }
    };
  }

  @Override
  public Completable insertDeviceMtuBean(final MtuBean mtu) {
    // Nothing is written until the Completable is subscribed, and each new subscription inserts
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // exception from insert rolls the row back and reaches the subscriber as the Completable's
        // error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMtuBean.insert(mtu);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<MtuBean> getDeviceMtuBean(final String productId) {
    // MtuBean is keyed by id, which holds the product id of the device (or PHONE_ID for the
    // phone), so the product id is matched against that column.
    final String _sql = "SELECT * FROM MtuBean where id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // IS, unlike =, also matches NULL, so passing null finds a row whose id is NULL.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    return RxRoom.createSingle(new Callable<MtuBean>() {
      @Override
      public MtuBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMaxReadMtu = CursorUtil.getColumnIndexOrThrow(_cursor, "maxReadMtu");
          final int _cursorIndexOfMaxWriteMtu = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWriteMtu");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final MtuBean _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpMaxReadMtu;
            _tmpMaxReadMtu = _cursor.getInt(_cursorIndexOfMaxReadMtu);
            final int _tmpMaxWriteMtu;
            _tmpMaxWriteMtu = _cursor.getInt(_cursorIndexOfMaxWriteMtu);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            _result = new MtuBean(_tmpId,_tmpMaxReadMtu,_tmpMaxWriteMtu,_tmpRetryCount);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row becomes an error that subscribers must
          // handle.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the Callable becomes unreachable, because every
        // re-subscription runs this same bound statement again.
        _statement.release();
      }
    });
  }
}
