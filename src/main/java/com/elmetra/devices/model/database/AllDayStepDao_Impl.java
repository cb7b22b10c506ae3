/*
 * Stores and reads daily step records, turning each AllDayStepBean into a thirteen-column row and
 * back. Writes go through two adapters built once in the constructor and run inside a transaction
 * when the returned Completable is subscribed. Reads bind their arguments into a pooled
 * RoomSQLiteQuery when the method is called, then run it each time the returned Single is
 * subscribed. Every read finds columns by name, builds the bean from five constructor values and
 * fills the rest through setters, sharing one StepSegmentConverter for the segment JSON.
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

import com.elmetra.devices.bean.AllDayStepBean;
import com.elmetra.devices.bean.StepSegmentBean;
import com.elmetra.devices.bean.StepSegmentConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of AllDayStepDao for the AllDayStepBean table, keyed by uuid. The step
 * segments are one JSON text column written through StepSegmentConverter; the upload state is the
 * isUpload column (0 while pending).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AllDayStepDao_Impl extends AllDayStepDao {
  // The database every adapter and query runs against; it also supplies the transaction that
  // insert and delete wrap their work in.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert call, so its SQL and bind positions
  // are fixed for the life of this object.
  private final EntityInsertionAdapter<AllDayStepBean> __insertionAdapterOfAllDayStepBean;

  // Deletes by uuid alone; every other field of the bean passed to delete is ignored.
  private final EntityDeletionOrUpdateAdapter<AllDayStepBean> __deletionAdapterOfAllDayStepBean;

  // One converter serves both the write path in bind and every read below, so a change to its JSON
  // format affects how rows are written and how they are read back.
  private final StepSegmentConverter __stepSegmentConverter = new StepSegmentConverter();

  // Only sets up the two adapters around the given database; no rows are read or written here.
  public AllDayStepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllDayStepBean = new EntityInsertionAdapter<AllDayStepBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a bean whose uuid already has a row overwrites that row
        // instead of failing, so saving a day a second time updates it. The column order here
        // fixes placeholder positions 1 to 13 used in bind.
        return "INSERT OR REPLACE INTO `AllDayStepBean` (`date`,`time`,`totalDistance`,`totalCalories`,`totalSteps`,`stepSegments`,`uuid`,`isUpload`,`isDelete`,`userId`,`productId`,`isFraud`,`routeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllDayStepBean value) {
        // bindString is never given null; each absent string is bound as SQL NULL instead, and the
        // same pattern repeats for uuid, userId, productId and routeId.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, value.getTotalDistance());
        // Calories are bound as a double but every read takes them back with getFloat, so any
        // precision beyond a float is dropped when the row is read.
        stmt.bindDouble(4, value.getTotalCalories());
        stmt.bindLong(5, value.getTotalSteps());
        final String _tmp;
        // The whole segment list becomes one JSON string in column 6; a null result from the
        // converter is stored as NULL.
        _tmp = __stepSegmentConverter.toJson(value.getStepSegments());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid());
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0; the readers below treat any nonzero value as true, so 1
        // reads back as true and 0 as false.
        _tmp_1 = value.isUpload() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDelete() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductId());
        }
        final int _tmp_3;
        _tmp_3 = value.isFraud() ? 1 : 0;
        // Position 12 must stay paired with isFraud in the column list above; shifting one without
        // the other would write values into the wrong columns.
        stmt.bindLong(12, _tmp_3);
        if (value.getRouteId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRouteId());
        }
      }
    };
    this.__deletionAdapterOfAllDayStepBean = new EntityDeletionOrUpdateAdapter<AllDayStepBean>(__db) {
      @Override
      public String createQuery() {
        // Matching on uuid alone means two beans with the same uuid refer to the same row for this
        // adapter.
        return "DELETE FROM `AllDayStepBean` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllDayStepBean value) {
        // A null uuid binds NULL, and uuid = NULL is never true in SQL, so such a bean deletes
        // nothing.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
  }

  @Override
  public Completable insert(final AllDayStepBean... allDayStepBean) {
    // fromCallable defers the work: nothing is written until the Completable is subscribed, and
    // each subscription runs the insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction makes a call with several beans all-or-nothing: if any row fails, the
        // exception skips setTransactionSuccessful and endTransaction rolls back every row of that
        // call. An empty array commits an empty transaction and completes.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAllDayStepBean.insert(allDayStepBean);
          // Only marking the transaction successful before endTransaction in the finally block
          // commits the work; reaching finally without it rolls back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final AllDayStepBean allDayStepBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is dropped here, so deleting a bean
          // that has no stored row still completes normally.
          __deletionAdapterOfAllDayStepBean.handle(allDayStepBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<AllDayStepBean> getSingleByUUID(final String uuid, final String userId) {
    // Both uuid and userId must match, so a uuid stored under another user is treated as absent;
    // limit 1 caps the cursor at one row.
    final String _sql = "select * from AllDayStepBean where uuid = ? and userId = ? limit 1";
    // The statement is taken from Room's pool and bound now, at call time; the bound values stay
    // with it for every later subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uuid or userId binds NULL, and = NULL matches no row, so either null always ends in
    // EmptyResultSetException.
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
    // createSingle runs the callable on each subscription, so subscribing twice reads the database
    // twice.
    return RxRoom.createSingle(new Callable<AllDayStepBean>() {
      @Override
      public AllDayStepBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order produced by select * doesn't matter; a
          // column that is missing throws here rather than reading the wrong field.
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalories");
          final int _cursorIndexOfTotalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSteps");
          final int _cursorIndexOfStepSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "stepSegments");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final AllDayStepBean _result;
          // moveToFirst is false when nothing matched, which leaves _result null and leads to the
          // error below.
          if(_cursor.moveToFirst()) {
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
            final float _tmpTotalCalories;
            _tmpTotalCalories = _cursor.getFloat(_cursorIndexOfTotalCalories);
            final int _tmpTotalSteps;
            _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
            final List<StepSegmentBean> _tmpStepSegments;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStepSegments);
            _tmpStepSegments = __stepSegmentConverter.fromJson(_tmp);
            // The bean gets time, distance, calories, steps and segments through its constructor;
            // the other eight columns are applied by setters afterward, so a new column needs a
            // bind position above and a setter call here and in each list reader.
            _result = new AllDayStepBean(_tmpTime,_tmpTotalDistance,_tmpTotalCalories,_tmpTotalSteps,_tmpStepSegments);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpload);
            // Any nonzero stored value reads as true.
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
            // A missing record surfaces as an error on the Single rather than as a value, since a
            // Single can't emit null; subscribers must handle onError for the not-found case.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping throws or the empty-result error
          // is raised.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement returns to the pool only when this callable is garbage-collected, not
        // after each run, which is why one Single can be subscribed many times with its bound
        // arguments intact.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getUnUploadCount(final String userId) {
    // count(*) always yields exactly one row, so with no pending rows the Single emits 0 instead
    // of erroring. Example: a user with three rows, one of them uploaded, gets 2.
    final String _sql = "select count(*) from AllDayStepBean where userId = ? and isUpload = 0";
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
          // With count(*) the cursor always has its single row, and column 0 holds the count.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<AllDayStepBean>> getUnUploadList(final String userId) {
    // Unlike getSingleByUUID, an empty match is not an error here: the loop adds nothing and the
    // Single emits an empty list. There is no ORDER BY, so callers can't rely on the order of
    // rows.
    final String _sql = "select * from AllDayStepBean where userId = ? and isUpload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<List<AllDayStepBean>>() {
      @Override
      public List<AllDayStepBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalories");
          final int _cursorIndexOfTotalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSteps");
          final int _cursorIndexOfStepSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "stepSegments");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          // The list is presized to the cursor's row count; moveToNext starts before the first
          // row, so each row is visited exactly once.
          final List<AllDayStepBean> _result = new ArrayList<AllDayStepBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AllDayStepBean _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
            final float _tmpTotalCalories;
            _tmpTotalCalories = _cursor.getFloat(_cursorIndexOfTotalCalories);
            final int _tmpTotalSteps;
            _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
            final List<StepSegmentBean> _tmpStepSegments;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStepSegments);
            // Each row's JSON is parsed on its own, so a result of n rows parses n segment
            // strings.
            _tmpStepSegments = __stepSegmentConverter.fromJson(_tmp);
            _item = new AllDayStepBean(_tmpTime,_tmpTotalDistance,_tmpTotalCalories,_tmpTotalSteps,_tmpStepSegments);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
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
            // Each row becomes a separate bean; the list keeps the order in which the cursor
            // returned the rows.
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
  public Single<List<AllDayStepBean>> getUnUploadList(final long startTime, final long endTime, final String userId) {
    // The table keeps one day start per row in time (seconds), so the two bounds select the
    // rows whose day lies between them, both included.
    final String _sql = "select * from AllDayStepBean where userId = ? and time >= ? and time <= ? and isUpload = 0";
    // Three placeholders: userId at position 1, then the two time bounds at 2 and 3, bound as
    // plain longs that can't be null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Example: startTime 100 and endTime 200 select rows whose time is 100, 150 or 200; if
    // startTime is greater than endTime no row passes both tests and the list is empty.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    // Row mapping is the same as in the userId-only list; only the WHERE clause and its bound
    // arguments differ.
    return RxRoom.createSingle(new Callable<List<AllDayStepBean>>() {
      @Override
      public List<AllDayStepBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalories");
          final int _cursorIndexOfTotalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSteps");
          final int _cursorIndexOfStepSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "stepSegments");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          // No match yields an empty list, not EmptyResultSetException.
          final List<AllDayStepBean> _result = new ArrayList<AllDayStepBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AllDayStepBean _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
            final float _tmpTotalCalories;
            _tmpTotalCalories = _cursor.getFloat(_cursorIndexOfTotalCalories);
            final int _tmpTotalSteps;
            _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
            final List<StepSegmentBean> _tmpStepSegments;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStepSegments);
            _tmpStepSegments = __stepSegmentConverter.fromJson(_tmp);
            _item = new AllDayStepBean(_tmpTime,_tmpTotalDistance,_tmpTotalCalories,_tmpTotalSteps,_tmpStepSegments);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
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
        // As in the other readers, the bound statement lives until this callable is collected, so
        // the range arguments survive repeated subscriptions.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<AllDayStepBean>> getTodayUnUploadList(final String date, final String userId) {
    // date holds the yyyy-MM-dd text the bean formats from time, and is compared as text.
    final String _sql = "select * from AllDayStepBean where userId = ? and date = ? and isUpload = 0";
    // userId binds first and date second, following the placeholder order in the SQL rather than
    // the order of the method's parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null date binds NULL, which matches nothing, so the result is an empty list rather than an
    // error; a date written in any other text form likewise matches nothing.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return RxRoom.createSingle(new Callable<List<AllDayStepBean>>() {
      @Override
      public List<AllDayStepBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalories");
          final int _cursorIndexOfTotalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSteps");
          final int _cursorIndexOfStepSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "stepSegments");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final List<AllDayStepBean> _result = new ArrayList<AllDayStepBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AllDayStepBean _item;
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
            final float _tmpTotalCalories;
            _tmpTotalCalories = _cursor.getFloat(_cursorIndexOfTotalCalories);
            final int _tmpTotalSteps;
            _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
            final List<StepSegmentBean> _tmpStepSegments;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStepSegments);
            // A row whose stepSegments column is NULL hands null to fromJson, so what the bean
            // receives then depends on the converter.
            _tmpStepSegments = __stepSegmentConverter.fromJson(_tmp);
            _item = new AllDayStepBean(_tmpTime,_tmpTotalDistance,_tmpTotalCalories,_tmpTotalSteps,_tmpStepSegments);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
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
          // The Single emits the filled list, or an empty one when that user has no pending row
          // for the given date.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool once this callable is no longer referenced.
        _statement.release();
      }
    });
  }
}
