/*
 * Maps DeviceBean objects to rows of one SQLite table and back through Room, with writes as RxJava
 * Completables and reads as Singles or Maybes that do no work until subscribed. The constructor
 * builds two adapters once; they hold the insert and delete SQL and bind a bean's fields into it.
 * Each write wraps one adapter call in its own transaction. Each read binds its arguments when the
 * method is called, then on subscription runs the query, maps every cursor row through the
 * six-argument DeviceBean constructor and closes the cursor.
 */
package com.elmetra.devices.device;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmetra.devices.bean.DeviceBean;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of DeviceDao for the DeviceBean table: the devices bound by each user, keyed
 * by (productId, userId) like DeviceBean's equals. status is transient and not stored. The Maybe
 * lookups complete empty when no row matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl extends DeviceDao {
  // Every adapter, transaction and query in this class runs against this one database instance.
  private final RoomDatabase __db;

  // Built once and reused for every bindDevice call; Room compiles the statement from createQuery
  // and refills it through bind for each bean.
  private final EntityInsertionAdapter<DeviceBean> __insertionAdapterOfDeviceBean;

  // Matches on the two key columns only, so the other fields of the bean passed to unbindDevice
  // play no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<DeviceBean> __deletionAdapterOfDeviceBean;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceBean = new EntityInsertionAdapter<DeviceBean>(__db) {
      @Override
      public String createQuery() {
        // The placeholders are filled by bind below in exactly this column order, so reordering
        // columns here means renumbering every bind index. OR REPLACE makes a second bind of the
        // same productId and userId overwrite the earlier row instead of failing: binding again
        // with mtu 247 after mtu 23 leaves one row holding 247.
        return "INSERT OR REPLACE INTO `DeviceBean` (`productId`,`userId`,`type`,`mac`,`isBle`,`mtu`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBean value) {
        // Null strings go through bindNull so the column holds SQL NULL.
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindLong(3, value.getType());
        if (value.getMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMac());
        }
        final int _tmp;
        // SQLite has no boolean type, so isBle is stored as 1 or 0, and the queries below read any
        // nonzero value back as true.
        _tmp = value.isBle() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getMtu());
      }
    };
    this.__deletionAdapterOfDeviceBean = new EntityDeletionOrUpdateAdapter<DeviceBean>(__db) {
      @Override
      public String createQuery() {
        // A null productId or userId binds NULL, which never equals anything under SQL's =
        // operator, so no row is deleted.
        return "DELETE FROM `DeviceBean` WHERE `productId` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBean value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
      }
    };
  }

  @Override
  public Completable bindDevice(final DeviceBean deviceBean) {
    // fromCallable defers the work: nothing touches the database until the Completable is
    // subscribed, and every new subscription runs the insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDeviceBean.insert(deviceBean);
          // Marking success before endTransaction is what commits. If insert throws, this line is
          // skipped, endTransaction rolls back, and the exception reaches the subscriber as an
          // error.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable unbindDevice(final DeviceBean deviceBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle deletes whichever row matches the bean's key; when none does, nothing changes
          // and the Completable still completes normally.
          __deletionAdapterOfDeviceBean.handle(deviceBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  protected Single<List<DeviceBean>> getAllBoundDevicesInternal(final String userId) {
    // Rows come back in the order they were written. bindDevice replaces a row, which moves it
    // to the end, so the last element is the device bound most recently.
    final String _sql = "SELECT * FROM DeviceBean WHERE userId = ? ORDER BY rowid";
    // The statement is taken from Room's pool with one argument slot and is bound right here, when
    // the method is called, not at subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and userId = NULL is never true in SQL, so the list comes back
    // empty rather than holding rows whose userId is null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The callable keeps the bound statement, so each subscription reruns the same query and sees
    // the table as it is at that moment.
    return RxRoom.createSingle(new Callable<List<DeviceBean>>() {
      @Override
      public List<DeviceBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the mapping holds whatever order SELECT
          // * returns them in; a missing column throws.
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfIsBle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBle");
          final int _cursorIndexOfMtu = CursorUtil.getColumnIndexOrThrow(_cursor, "mtu");
          // getCount sizes the list to the row count up front; with no matching rows the list is
          // empty, never null.
          final List<DeviceBean> _result = new ArrayList<DeviceBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceBean _item;
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final boolean _tmpIsBle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBle);
            _tmpIsBle = _tmp != 0;
            final int _tmpMtu;
            _tmpMtu = _cursor.getInt(_cursorIndexOfMtu);
            // Arguments follow the DeviceBean constructor's order, not the order of the columns in
            // the table.
            _item = new DeviceBean(_tmpProductId,_tmpUserId,_tmpType,_tmpMac,_tmpIsBle,_tmpMtu);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is garbage-collected, because
        // every subscription needs it still bound.
        _statement.release();
      }
    });
  }

  @Override
  protected Maybe<DeviceBean> getFirstBoundDeviceInternal(final String userId, final int type) {
    // ORDER BY rowid with LIMIT 1 picks the earliest-written row of that type. If devices A and
    // then B of type 2 are bound, A is returned; binding A again writes it after B, and B is
    // returned.
    final String _sql = "SELECT * FROM DeviceBean WHERE userId = ? AND type = ? ORDER BY rowid LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Any int is accepted; a type that no stored row has simply yields no row.
    _statement.bindLong(_argIndex, type);
    return Maybe.fromCallable(new Callable<DeviceBean>() {
      @Override
      public DeviceBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfIsBle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBle");
          final int _cursorIndexOfMtu = CursorUtil.getColumnIndexOrThrow(_cursor, "mtu");
          final DeviceBean _result;
          // Only the first row is read, and LIMIT 1 already ensures there is at most one.
          if(_cursor.moveToFirst()) {
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final boolean _tmpIsBle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBle);
            _tmpIsBle = _tmp != 0;
            final int _tmpMtu;
            _tmpMtu = _cursor.getInt(_cursorIndexOfMtu);
            _result = new DeviceBean(_tmpProductId,_tmpUserId,_tmpType,_tmpMac,_tmpIsBle,_tmpMtu);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected Maybe<DeviceBean> getBoundDeviceByProductIdInternal(final String userId, final String productId) {
    // LIMIT 1 caps the result at one row; with no ORDER BY, the choice among several matching rows
    // would be left to SQLite.
    final String _sql = "SELECT * FROM DeviceBean WHERE userId = ? AND productId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null productId binds NULL, which no row equals, so the lookup finds nothing.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    return Maybe.fromCallable(new Callable<DeviceBean>() {
      @Override
      public DeviceBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfIsBle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBle");
          final int _cursorIndexOfMtu = CursorUtil.getColumnIndexOrThrow(_cursor, "mtu");
          final DeviceBean _result;
          if(_cursor.moveToFirst()) {
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final boolean _tmpIsBle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBle);
            _tmpIsBle = _tmp != 0;
            final int _tmpMtu;
            _tmpMtu = _cursor.getInt(_cursorIndexOfMtu);
            _result = new DeviceBean(_tmpProductId,_tmpUserId,_tmpType,_tmpMac,_tmpIsBle,_tmpMtu);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected Single<List<DeviceBean>> getBoundDevicesInternal(final String userId, final int... type) {
    // The SQL is built on every call because the IN list needs one placeholder per requested type.
    // Types {1, 3} give "... WHERE userId = ? AND type IN (?,?) ORDER BY rowid".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DeviceBean WHERE userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    // With no types the list is empty; SQLite accepts IN () and matches no row there, so the
    // result is an empty list.
    final int _inputSize = type.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY rowid");
    final String _sql = _stringBuilder.toString();
    // One slot for userId plus one per type: {1, 3} gives 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // userId holds slot 1, so the types start at slot 2 in the order given; for {1, 3}, slot 2
    // gets 1 and slot 3 gets 3.
    _argIndex = 2;
    for (int _item : type) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<DeviceBean>>() {
      @Override
      public List<DeviceBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfIsBle = CursorUtil.getColumnIndexOrThrow(_cursor, "isBle");
          final int _cursorIndexOfMtu = CursorUtil.getColumnIndexOrThrow(_cursor, "mtu");
          final List<DeviceBean> _result = new ArrayList<DeviceBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Named _item_1 so it does not clash with the loop variable _item used for binding
            // above.
            final DeviceBean _item_1;
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final boolean _tmpIsBle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBle);
            _tmpIsBle = _tmp != 0;
            final int _tmpMtu;
            _tmpMtu = _cursor.getInt(_cursorIndexOfMtu);
            _item_1 = new DeviceBean(_tmpProductId,_tmpUserId,_tmpType,_tmpMac,_tmpIsBle,_tmpMtu);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only once the callable is collected, because
        // resubscribing reruns it with the same bound types.
        _statement.release();
      }
    });
  }
}
