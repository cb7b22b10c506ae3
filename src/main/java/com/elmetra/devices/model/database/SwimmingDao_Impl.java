/*
 * Stores swimming workout records and the upload state used to sync them, through Room. The
 * constructor prepares an insert-or-replace adapter covering all 22 columns and a delete adapter
 * that matches on uuid only, and each runs inside a transaction opened by the Rx method that uses
 * it. Both readers share one column-to-field mapping that parses the JSON lap column back into a
 * list and turns the 0/1 integer columns back into booleans. Every returned Completable or Single
 * is cold: its SQL runs on each subscription, and the bound query object is kept until the
 * callable is collected.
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

import com.elmetra.devices.bean.SwimmingBean;
import com.elmetra.devices.bean.SwimmingLapInfoBean;
import com.elmetra.devices.bean.SwimmingLapInfoBeanListCnverters;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of SwimmingDao for the SwimmingBean table, keyed by uuid. The lap list is
 * one JSON text column written through SwimmingLapInfoBeanListCnverters; a row is pending while
 * isUpload is 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SwimmingDao_Impl extends SwimmingDao {
  // Database passed in by the caller; every transaction and query in this class runs on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SwimmingBean> __insertionAdapterOfSwimmingBean;

  private final EntityDeletionOrUpdateAdapter<SwimmingBean> __deletionAdapterOfSwimmingBean;

  // One converter instance serves the insert binding and both readers, so the lap list is written
  // and read back with the same JSON mapping.
  private final SwimmingLapInfoBeanListCnverters __swimmingLapInfoBeanListCnverters = new SwimmingLapInfoBeanListCnverters();

  public SwimmingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSwimmingBean = new EntityInsertionAdapter<SwimmingBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices used in bind below: index n fills the nth
        // listed column, so adding or reordering a column means renumbering every bind call. OR
        // REPLACE turns a key conflict into an overwrite of the earlier row instead of an error.
        return "INSERT OR REPLACE INTO `SwimmingBean` (`id`,`type`,`startTime`,`endTime`,`duration`,`distance`,`calories`,`posture`,`laps`,`poolLength`,`armPullCount`,`armPullFrequency`,`avgSpace`,`avgSwolf`,`lapsInfo`,`uuid`,`isUpload`,`isDelete`,`userId`,`productId`,`isFraud`,`routeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SwimmingBean value) {
        // The id is bound exactly as the bean holds it, with no null or zero case, so SQLite never
        // chooses the stored id for this insert.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getDistance());
        // Calories is a float widened to double for binding; the readers narrow it back with
        // getFloat, so a stored value comes back as the same float.
        stmt.bindDouble(7, value.getCalories());
        stmt.bindLong(8, value.getPosture());
        stmt.bindLong(9, value.getLaps());
        stmt.bindLong(10, value.getPoolLength());
        stmt.bindLong(11, value.getArmPullCount());
        stmt.bindLong(12, value.getArmPullFrequency());
        stmt.bindLong(13, value.getAvgSpace());
        stmt.bindLong(14, value.getAvgSwolf());
        final String _tmp;
        // The lap list is stored as one text value. When the converter returns null, the column is
        // stored as NULL, and the readers pass that null back to fromJson.
        _tmp = __swimmingLapInfoBeanListCnverters.toJson(value.getLapsInfo());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUuid());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so flags are stored as 1 or 0; the readers treat any
        // non-zero value as true.
        _tmp_1 = value.isUpload() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDelete() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        if (value.getUserId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUserId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProductId());
        }
        final int _tmp_3;
        _tmp_3 = value.isFraud() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        if (value.getRouteId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRouteId());
        }
      }
    };
    // Deletion matches on uuid alone, so the other fields of the passed bean are ignored and every
    // row with that uuid is removed.
    this.__deletionAdapterOfSwimmingBean = new EntityDeletionOrUpdateAdapter<SwimmingBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SwimmingBean` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SwimmingBean value) {
        // With a null uuid the condition becomes uuid = NULL, which SQLite never evaluates as
        // true, so nothing is deleted and no error is raised.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
  }

  @Override
  public Completable insert(final SwimmingBean... swimmingBean) {
    // Varargs lets callers save several workouts in one call, all inside the single transaction
    // opened below.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Ending the transaction in finally commits only after setTransactionSuccessful, so if
        // binding or converting any bean throws, the whole batch rolls back and the error reaches
        // the subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSwimmingBean.insert(swimmingBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final SwimmingBean swimmingBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the delete and returns the affected row count, which this Completable
          // discards, so deleting a uuid that is not stored still completes normally.
          __deletionAdapterOfSwimmingBean.handle(swimmingBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<SwimmingBean> getSingleByUUID(final String uuid, final String userId) {
    // LIKE with no wildcard acts as an equality test that ignores ASCII case, while a percent sign
    // or underscore inside either argument acts as a pattern. A null argument makes the condition
    // NULL, so such a call matches no row.
    final String _sql = "select * from SwimmingBean where uuid like ? and userId like ?";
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
    // Deferred: the query runs only when the Single is subscribed, and again on each new
    // subscription, always with the arguments bound above.
    return RxRoom.createSingle(new Callable<SwimmingBean>() {
      @Override
      public SwimmingBean call() throws Exception {
        // The false argument asks DBUtil for the cursor as returned rather than a copied one, and
        // the null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name rather than assumed, because SELECT * returns
          // columns in table order; a missing column throws IllegalArgumentException here, before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfPosture = CursorUtil.getColumnIndexOrThrow(_cursor, "posture");
          final int _cursorIndexOfLaps = CursorUtil.getColumnIndexOrThrow(_cursor, "laps");
          final int _cursorIndexOfPoolLength = CursorUtil.getColumnIndexOrThrow(_cursor, "poolLength");
          final int _cursorIndexOfArmPullCount = CursorUtil.getColumnIndexOrThrow(_cursor, "armPullCount");
          final int _cursorIndexOfArmPullFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "armPullFrequency");
          final int _cursorIndexOfAvgSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpace");
          final int _cursorIndexOfAvgSwolf = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSwolf");
          final int _cursorIndexOfLapsInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "lapsInfo");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final SwimmingBean _result;
          // Only the first matching row is mapped; any further rows with the same uuid and user
          // are ignored, in whatever order SQLite returns them.
          if(_cursor.moveToFirst()) {
            _result = new SwimmingBean();
            final int _tmpId;
            // A NULL stored in a numeric column reads back as 0, because getInt and getLong do not
            // report nulls.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _result.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _result.setEndTime(_tmpEndTime);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _result.setDistance(_tmpDistance);
            final float _tmpCalories;
            _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            _result.setCalories(_tmpCalories);
            final int _tmpPosture;
            _tmpPosture = _cursor.getInt(_cursorIndexOfPosture);
            _result.setPosture(_tmpPosture);
            final int _tmpLaps;
            _tmpLaps = _cursor.getInt(_cursorIndexOfLaps);
            _result.setLaps(_tmpLaps);
            final int _tmpPoolLength;
            _tmpPoolLength = _cursor.getInt(_cursorIndexOfPoolLength);
            _result.setPoolLength(_tmpPoolLength);
            final int _tmpArmPullCount;
            _tmpArmPullCount = _cursor.getInt(_cursorIndexOfArmPullCount);
            _result.setArmPullCount(_tmpArmPullCount);
            final int _tmpArmPullFrequency;
            _tmpArmPullFrequency = _cursor.getInt(_cursorIndexOfArmPullFrequency);
            _result.setArmPullFrequency(_tmpArmPullFrequency);
            final int _tmpAvgSpace;
            _tmpAvgSpace = _cursor.getInt(_cursorIndexOfAvgSpace);
            _result.setAvgSpace(_tmpAvgSpace);
            final int _tmpAvgSwolf;
            _tmpAvgSwolf = _cursor.getInt(_cursorIndexOfAvgSwolf);
            _result.setAvgSwolf(_tmpAvgSwolf);
            final List<SwimmingLapInfoBean> _tmpLapsInfo;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLapsInfo);
            // The stored JSON text, or null for a NULL column, is parsed back into a list by the
            // same converter instance used when binding.
            _tmpLapsInfo = __swimmingLapInfoBeanListCnverters.fromJson(_tmp);
            _result.setLapsInfo(_tmpLapsInfo);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpload);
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
          // A Single cannot emit null, so no matching row is reported as an
          // EmptyResultSetException carrying the SQL text rather than as an empty value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only once the callable becomes unreachable, because every
      // resubscription reuses the same bound statement; releasing it after the first run could let
      // another query take and rebind it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SwimmingBean>> getUnUploadList(final String userId) {
    // isUpload holds 0 or 1, so = 0 selects records not yet marked uploaded. userId follows the
    // same LIKE rules as in getSingleByUUID, and a null userId selects nothing.
    final String _sql = "select * from SwimmingBean where isUpload = 0 and userId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<List<SwimmingBean>>() {
      @Override
      public List<SwimmingBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfPosture = CursorUtil.getColumnIndexOrThrow(_cursor, "posture");
          final int _cursorIndexOfLaps = CursorUtil.getColumnIndexOrThrow(_cursor, "laps");
          final int _cursorIndexOfPoolLength = CursorUtil.getColumnIndexOrThrow(_cursor, "poolLength");
          final int _cursorIndexOfArmPullCount = CursorUtil.getColumnIndexOrThrow(_cursor, "armPullCount");
          final int _cursorIndexOfArmPullFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "armPullFrequency");
          final int _cursorIndexOfAvgSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpace");
          final int _cursorIndexOfAvgSwolf = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSwolf");
          final int _cursorIndexOfLapsInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "lapsInfo");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          // The list is sized from the row count up front. With zero rows the Single emits an
          // empty list rather than an error, unlike the single-row query.
          final List<SwimmingBean> _result = new ArrayList<SwimmingBean>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once,
          // in the order SQLite returns them.
          while(_cursor.moveToNext()) {
            final SwimmingBean _item;
            _item = new SwimmingBean();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
            final float _tmpCalories;
            _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpPosture;
            _tmpPosture = _cursor.getInt(_cursorIndexOfPosture);
            _item.setPosture(_tmpPosture);
            final int _tmpLaps;
            _tmpLaps = _cursor.getInt(_cursorIndexOfLaps);
            _item.setLaps(_tmpLaps);
            final int _tmpPoolLength;
            _tmpPoolLength = _cursor.getInt(_cursorIndexOfPoolLength);
            _item.setPoolLength(_tmpPoolLength);
            final int _tmpArmPullCount;
            _tmpArmPullCount = _cursor.getInt(_cursorIndexOfArmPullCount);
            _item.setArmPullCount(_tmpArmPullCount);
            final int _tmpArmPullFrequency;
            _tmpArmPullFrequency = _cursor.getInt(_cursorIndexOfArmPullFrequency);
            _item.setArmPullFrequency(_tmpArmPullFrequency);
            final int _tmpAvgSpace;
            _tmpAvgSpace = _cursor.getInt(_cursorIndexOfAvgSpace);
            _item.setAvgSpace(_tmpAvgSpace);
            final int _tmpAvgSwolf;
            _tmpAvgSwolf = _cursor.getInt(_cursorIndexOfAvgSwolf);
            _item.setAvgSwolf(_tmpAvgSwolf);
            final List<SwimmingLapInfoBean> _tmpLapsInfo;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLapsInfo);
            _tmpLapsInfo = __swimmingLapInfoBeanListCnverters.fromJson(_tmp);
            _item.setLapsInfo(_tmpLapsInfo);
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
            // Each row is mapped into a fresh bean, so no two list entries share an object.
            _result.add(_item);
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
  public Single<Integer> getUnUploadCount(final String userId) {
    // count(*) without GROUP BY always yields exactly one row, so nothing pending gives 0, and the
    // empty-result error below is not reached.
    final String _sql = "select count(*) from SwimmingBean where isUpload = 0 and userId like ?";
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
            // Column 0 is the count; the null check comes with the Integer result type, since
            // count never returns NULL.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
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

      // As in the other queries, the statement stays bound for every subscription to this Single
      // until the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
