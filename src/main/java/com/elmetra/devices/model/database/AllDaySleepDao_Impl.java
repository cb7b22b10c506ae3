/*
 * Persists SleepBean records through Room and reads them back, with writes as deferred
 * Completables and reads as deferred Singles. Two adapters built in the constructor carry the
 * upsert SQL and the delete-by-uuid SQL. insert and delete each wrap one adapter call in a
 * transaction of their own. Queries bind their arguments at call time and, on each subscription,
 * map every row by column name into a SleepBean built from startTime, endTime and the decoded
 * segments. The rest of each bean is then filled through setters.
 */
package com.elmetra.devices.model.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmetra.devices.bean.SleepBean;
import com.elmetra.devices.bean.SleepSegment;
import com.elmetra.devices.bean.SleepSegmentConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of AllDaySleepDao for the SleepBean table, keyed by uuid. The sleep segments
 * are one JSON text column written through SleepSegmentConverter; a row is pending while isUpload
 * is 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AllDaySleepDao_Impl extends AllDaySleepDao {
  // Every adapter, transaction and query here runs against this single database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SleepBean> __insertionAdapterOfSleepBean;

  private final EntityDeletionOrUpdateAdapter<SleepBean> __deletionAdapterOfSleepBean;

  // One converter instance encodes segments for every insert and decodes them for every row read.
  private final SleepSegmentConverter __sleepSegmentConverter = new SleepSegmentConverter();

  public AllDaySleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created once and reused for every insert; bind fills the placeholders in the column order
    // listed in createQuery.
    this.__insertionAdapterOfSleepBean = new EntityInsertionAdapter<SleepBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE matches on uuid: a bean whose uuid is already stored replaces that whole row,
        // so isUpload and isDelete end up as the new bean holds them.
        return "INSERT OR REPLACE INTO `SleepBean` (`startTime`,`endTime`,`segments`,`uuid`,`isUpload`,`isDelete`,`userId`,`productId`,`isFraud`,`routeId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepBean value) {
        // startTime and endTime are stored exactly as given, as raw longs.
        stmt.bindLong(1, value.getStartTime());
        stmt.bindLong(2, value.getEndTime());
        final String _tmp;
        // A null from toJson becomes SQL NULL, and reading that row later hands fromJson a null
        // string.
        _tmp = __sleepSegmentConverter.toJson(value.getSegments());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        final int _tmp_1;
        // Stored as 1 or 0; the pending queries below select isUpload = 0, so only a false flag is
        // pending.
        _tmp_1 = value.isUpload() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDelete() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProductId());
        }
        final int _tmp_3;
        _tmp_3 = value.isFraud() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getRouteId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRouteId());
        }
      }
    };
    this.__deletionAdapterOfSleepBean = new EntityDeletionOrUpdateAdapter<SleepBean>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches uuid alone, regardless of the userId on the bean.
        return "DELETE FROM `SleepBean` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepBean value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
  }

  @Override
  public Completable insert(final SleepBean... sleepBean) {
    // Nothing runs until subscription, and every resubscription repeats the write.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Every bean from one call is written in one transaction: a failure on any of them rolls
          // back all. An empty call commits nothing and completes.
          __insertionAdapterOfSleepBean.insert(sleepBean);
          // Success must be marked before endTransaction to commit; an exception skips it, the
          // transaction rolls back and the subscriber receives the error.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final SleepBean allDayHeartBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // If no row carries that uuid, nothing is removed and the Completable still completes.
          __deletionAdapterOfSleepBean.handle(allDayHeartBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<SleepBean> getSingleByUUID(final String uuid, final String userId) {
    // uuid and userId must both match; a NULL bound for either never equals a stored value, so
    // that lookup finds nothing.
    final String _sql = "select * from SleepBean where uuid = ? and userId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<SleepBean>() {
      @Override
      public SleepBean call() throws Exception {
        // The same bound statement serves every subscription, so each run sees the current table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the mapping holds whatever the table's
          // column order; a missing column throws.
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final SleepBean _result;
          if(_cursor.moveToFirst()) {
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final List<SleepSegment> _tmpSegments;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSegments);
            _tmpSegments = __sleepSegmentConverter.fromJson(_tmp);
            // Only startTime, endTime and segments go through the constructor; the other seven
            // columns are set afterwards through setters.
            _result = new SleepBean(_tmpStartTime,_tmpEndTime,_tmpSegments);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpload);
            // Any nonzero stored value reads back as true.
            _tmpIsUpload = _tmp_1 != 0;
            _result.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_2 != 0;
            _result.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_3 != 0;
            _result.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _result.setRouteId(_tmpRouteId);
          } else {
            _result = null;
          }
          if(_result == null) {
            // No matching row makes the Single fail with EmptyResultSetException holding the SQL,
            // rather than emit null.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The finally block frees the cursor even if decoding segments throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is garbage-collected, so
        // resubscribing can rerun it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getUnUploadCount(final String userId) {
    // count(*) returns exactly one row, so with no pending sleep records the result is 0.
    final String _sql = "select count(*) from SleepBean where userId = ? and isUpload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Column 0 is the count, the only column selected.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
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
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SleepBean>> getUnUploadList(final String userId) {
    // There is no ORDER BY, so the order of pending rows is whatever SQLite produces.
    final String _sql = "select * from SleepBean where userId = ? and isUpload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<List<SleepBean>>() {
      @Override
      public List<SleepBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          // Presized from getCount; an empty table or no pending rows gives an empty list, never
          // null.
          final List<SleepBean> _result = new ArrayList<SleepBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SleepBean _item;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final List<SleepSegment> _tmpSegments;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSegments);
            _tmpSegments = __sleepSegmentConverter.fromJson(_tmp);
            // Built the same way as in getSingleByUUID: three columns go through the constructor
            // and the rest through setters.
            _item = new SleepBean(_tmpStartTime,_tmpEndTime,_tmpSegments);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpload);
            _tmpIsUpload = _tmp_1 != 0;
            _item.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_2 != 0;
            _item.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_3 != 0;
            _item.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _item.setRouteId(_tmpRouteId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement returns to the pool only on garbage collection, keeping it bound for every
        // subscription.
        _statement.release();
      }
    });
  }
}
