/*
 * Stores and reads workout records (GpsSportBean rows) in a SQLite table through Room, and exposes
 * them to RxJava callers. The constructor builds two statement adapters that share the database
 * handle. One is an insert-or-replace that flattens a bean into a single 27-parameter row: its
 * four lists become strings through the converter fields, and its SummaryInfo becomes sixteen
 * columns. The other is a delete keyed on uuid. Writes run inside a transaction when the returned
 * Completable is subscribed. Reads bind their arguments when the method is called, then run the
 * query and map cursor columns back into beans each time the returned Single is subscribed.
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

import com.elmetra.devices.bean.GpsSegmentBean;
import com.elmetra.devices.bean.GpsSegmentBeanListConverter;
import com.elmetra.devices.bean.GpsSportBean;
import com.elmetra.devices.bean.HeartRateBean;
import com.elmetra.devices.bean.HeartRateBeanListConverter;
import com.elmetra.devices.bean.PerKmInfoBean;
import com.elmetra.devices.bean.PerKmInfoBeanListConverter;
import com.elmetra.devices.bean.StepCountBean;
import com.elmetra.devices.bean.StepCountBeanListConverter;
import com.elmetra.devices.bean.SummaryInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation whose read methods all filter to rows with isUpload = 0 and isDelete = 0
 * for one userId, so uploaded or flagged rows stay in the table but are not returned by any read
 * here.
 */
@SuppressWarnings("unchecked")
public final class GpsSportDao_Impl extends GpsSportDao {
  /**
   * Shared by both adapters and every query, so all transactions and cursors in this class go
   * through this one database.
   */
  private final RoomDatabase __db;

  /**
   * Write adapter built in the constructor; because its SQL is INSERT OR REPLACE, a row that
   * conflicts with an existing one replaces it instead of failing the insert.
   */
  private final EntityInsertionAdapter<GpsSportBean> __insertionAdapterOfGpsSportBean;

  /**
   * Delete adapter built in the constructor; it reads only the uuid of the bean it is given.
   */
  private final EntityDeletionOrUpdateAdapter<GpsSportBean> __deletionAdapterOfGpsSportBean;

  /**
   * Converts the segment list to a string for column 1 on write, and converts it back with
   * fromJson on read; the same instance serves every adapter call and every query.
   */
  private final GpsSegmentBeanListConverter __gpsSegmentBeanListConverter = new GpsSegmentBeanListConverter();

  /**
   * Handles the per-km list, stored in column 2, in both directions.
   */
  private final PerKmInfoBeanListConverter __perKmInfoBeanListConverter = new PerKmInfoBeanListConverter();

  /**
   * Handles the heart-rate list, stored in column 3, in both directions.
   */
  private final HeartRateBeanListConverter __heartRateBeanListConverter = new HeartRateBeanListConverter();

  /**
   * Handles the step-count list, stored in column 4, in both directions.
   */
  private final StepCountBeanListConverter __stepCountBeanListConverter = new StepCountBeanListConverter();

  /**
   * Builds both adapters around the given database, and they keep using it for their whole life;
   * the query methods below also read from this same handle.
   */
  public GpsSportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGpsSportBean = new EntityInsertionAdapter<GpsSportBean>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder indices used in bind below:
        // gpsSegmentBeen is 1, uuid is 5, id is 12, imageUrl is 27. Adding or moving a column
        // means changing this list and every bind index together, or values land in the wrong
        // column.
        return "INSERT OR REPLACE INTO `GpsSportBean` (`gpsSegmentBeen`,`perKmInfoBeen`,`heartRateBeen`,`stepCountBeen`,`uuid`,`isUpload`,`isDelete`,`userId`,`productId`,`isFraud`,`routeId`,`id`,`sportType`,`startTime`,`endTime`,`duration`,`distance`,`calories`,`maxSpeed`,`avgSpeed`,`halfMarathonTime`,`marathonTime`,`maxO2`,`hardware`,`updateAGPSTime`,`isInRoom`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 27 placeholders for one bean. Each nullable value is checked first, so a missing
      // value is written as SQL NULL rather than being passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, GpsSportBean value) {
        // The four list columns come first; each list is turned into a string by its converter,
        // and a null string from toJson is stored as NULL.
        final String _tmp;
        _tmp = __gpsSegmentBeanListConverter.toJson(value.getGpsSegmentBeen());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __perKmInfoBeanListConverter.toJson(value.getPerKmInfoBeen());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __heartRateBeanListConverter.toJson(value.getHeartRateBeen());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stepCountBeanListConverter.toJson(value.getStepCountBeen());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        // A null uuid is stored as NULL; the delete adapter and getSingleByUUID match on this
        // column.
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        // Booleans are stored as 1 or 0. For example, isUpload() true binds 1, and the read
        // queries below, which require isUpload = 0, then no longer return that row.
        final int _tmp_4;
        _tmp_4 = value.isUpload() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDelete() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        // userId, productId and routeId are optional strings; a null becomes NULL. A row stored
        // with a NULL userId is never matched by the "userId = ?" filters below.
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductId());
        }
        final int _tmp_6;
        _tmp_6 = value.isFraud() ? 1 : 0;
        stmt.bindLong(10, _tmp_6);
        if (value.getRouteId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRouteId());
        }
        // The embedded SummaryInfo fills columns 12 to 27. Its int and long getters go through
        // bindLong, and calories, maxSpeed and avgSpeed go through bindDouble.
        final SummaryInfo _summaryInfo = value.getSummaryInfo();
        if (_summaryInfo != null) {
          stmt.bindLong(12, _summaryInfo.getId());
          stmt.bindLong(13, _summaryInfo.getSportType());
          stmt.bindLong(14, _summaryInfo.getStartTime());
          stmt.bindLong(15, _summaryInfo.getEndTime());
          stmt.bindLong(16, _summaryInfo.getDuration());
          stmt.bindLong(17, _summaryInfo.getDistance());
          stmt.bindDouble(18, _summaryInfo.getCalories());
          stmt.bindDouble(19, _summaryInfo.getMaxSpeed());
          stmt.bindDouble(20, _summaryInfo.getAvgSpeed());
          stmt.bindLong(21, _summaryInfo.getHalfMarathonTime());
          stmt.bindLong(22, _summaryInfo.getMarathonTime());
          stmt.bindLong(23, _summaryInfo.getMaxO2());
          stmt.bindLong(24, _summaryInfo.getHardware());
          stmt.bindLong(25, _summaryInfo.getUpdateAGPSTime());
          // isInRoom follows the same 1/0 rule as the top-level flags.
          final int _tmp_7;
          _tmp_7 = _summaryInfo.isInRoom() ? 1 : 0;
          stmt.bindLong(26, _tmp_7);
          // imageUrl is the only nullable field inside SummaryInfo, so it is the only one with a
          // null check in this branch.
          if (_summaryInfo.getImageUrl() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _summaryInfo.getImageUrl());
          }
        } else {
          // With no SummaryInfo, all sixteen of its columns are written as NULL. The readers
          // rebuild a null SummaryInfo only when every one of those columns is NULL, so a null
          // summary survives a write and read round trip.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
      }
    };
    // Delete adapter. handle() binds the given bean and runs this statement once, returning the
    // number of rows removed.
    this.__deletionAdapterOfGpsSportBean = new EntityDeletionOrUpdateAdapter<GpsSportBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on uuid alone; every other field of the passed bean is ignored, so a stale copy
        // of a record still deletes the stored row.
        return "DELETE FROM `GpsSportBean` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GpsSportBean value) {
        // A null uuid binds NULL, and in SQL "uuid = NULL" is never true, so such a delete removes
        // no rows and raises no error.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
  }

  /**
   * Nothing is written until the Completable is subscribed, and each subscription repeats the
   * write. All given beans are written in one transaction, so either every bean is committed or
   * none is.
   */
  @Override
  public Completable insert(final GpsSportBean... gpsSportBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // beginTransaction is paired with the endTransaction in finally. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGpsSportBean.insert(gpsSportBean);
          // Must come after the insert and before endTransaction; without it, endTransaction
          // discards the writes.
          __db.setTransactionSuccessful();
          // The value is returned only to satisfy Callable<Void>; Completable ignores it and
          // completes normally.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Same transaction pattern as insert. If no row has the bean's uuid, zero rows are removed and
   * the Completable still completes without error.
   */
  @Override
  public Completable delete(final GpsSportBean gpsSportBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of removed rows is discarded, so callers cannot tell whether a row was
          // actually deleted.
          __deletionAdapterOfGpsSportBean.handle(gpsSportBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Lists this user's rows that are not uploaded and not deleted, limited to one sportType.
   * Arguments are bound when this method is called, not when the Single is subscribed, so later
   * changes to the caller's variables have no effect.
   */
  @Override
  public Single<List<GpsSportBean>> getUnUploadList(final int sportType, final String userId) {
    final String _sql = "SELECT * FROM GpsSportBean WHERE isUpload = 0 AND userId = ? AND sportType = ? AND isDelete = 0";
    // Takes a statement with two argument slots from Room's shared pool. Because every
    // subscription of the returned Single reuses it, it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind order follows the placeholders in the SQL, not the parameter order: userId is slot 1
    // and sportType is slot 2.
    int _argIndex = 1;
    // A null userId binds NULL, so "userId = ?" matches nothing and the Single emits an empty
    // list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, sportType);
    // createSingle runs the callable on each subscription, and its exceptions reach the subscriber
    // as onError.
    return RxRoom.createSingle(new Callable<List<GpsSportBean>>() {
      @Override
      public List<GpsSportBean> call() throws Exception {
        // Runs the query directly on the shared database with no cursor copy and no cancellation
        // signal; the cursor is closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up each column position by name once per query instead of once per row.
          // getColumnIndexOrThrow throws if the table has lost a column, so a schema mismatch ends
          // in onError instead of wrong values.
          final int _cursorIndexOfGpsSegmentBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSegmentBeen");
          final int _cursorIndexOfPerKmInfoBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "perKmInfoBeen");
          final int _cursorIndexOfHeartRateBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateBeen");
          final int _cursorIndexOfStepCountBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCountBeen");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfHalfMarathonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "halfMarathonTime");
          final int _cursorIndexOfMarathonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "marathonTime");
          final int _cursorIndexOfMaxO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "maxO2");
          final int _cursorIndexOfHardware = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware");
          final int _cursorIndexOfUpdateAGPSTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAGPSTime");
          final int _cursorIndexOfIsInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "isInRoom");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          // Pre-sizes the list to the row count. No matching rows gives an empty list, not an
          // error.
          final List<GpsSportBean> _result = new ArrayList<GpsSportBean>(_cursor.getCount());
          // Each row becomes one bean. The four list columns are decoded first because the
          // GpsSportBean constructor needs them.
          while(_cursor.moveToNext()) {
            final List<GpsSegmentBean> _tmpGpsSegmentBeen;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGpsSegmentBeen);
            _tmpGpsSegmentBeen = __gpsSegmentBeanListConverter.fromJson(_tmp);
            final List<PerKmInfoBean> _tmpPerKmInfoBeen;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPerKmInfoBeen);
            _tmpPerKmInfoBeen = __perKmInfoBeanListConverter.fromJson(_tmp_1);
            final List<HeartRateBean> _tmpHeartRateBeen;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHeartRateBeen);
            _tmpHeartRateBeen = __heartRateBeanListConverter.fromJson(_tmp_2);
            final List<StepCountBean> _tmpStepCountBeen;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfStepCountBeen);
            _tmpStepCountBeen = __stepCountBeanListConverter.fromJson(_tmp_3);
            // SummaryInfo is rebuilt unless all sixteen of its columns are NULL. For example, a
            // row written with a null summary, where columns 12 to 27 are all NULL, reads back as
            // null; a row with only imageUrl set still produces a SummaryInfo object.
            final SummaryInfo _tmpSummaryInfo;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSportType) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfAvgSpeed) && _cursor.isNull(_cursorIndexOfHalfMarathonTime) && _cursor.isNull(_cursorIndexOfMarathonTime) && _cursor.isNull(_cursorIndexOfMaxO2) && _cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfUpdateAGPSTime) && _cursor.isNull(_cursorIndexOfIsInRoom) && _cursor.isNull(_cursorIndexOfImageUrl))) {
              _tmpSummaryInfo = new SummaryInfo();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpSummaryInfo.setId(_tmpId);
              final int _tmpSportType;
              _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
              _tmpSummaryInfo.setSportType(_tmpSportType);
              final long _tmpStartTime;
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
              _tmpSummaryInfo.setStartTime(_tmpStartTime);
              final long _tmpEndTime;
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
              _tmpSummaryInfo.setEndTime(_tmpEndTime);
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              _tmpSummaryInfo.setDuration(_tmpDuration);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpSummaryInfo.setDistance(_tmpDistance);
              final float _tmpCalories;
              // calories, maxSpeed and avgSpeed were written with bindDouble but are read back
              // with getFloat, so each comes back at float precision.
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
              _tmpSummaryInfo.setCalories(_tmpCalories);
              final float _tmpMaxSpeed;
              _tmpMaxSpeed = _cursor.getFloat(_cursorIndexOfMaxSpeed);
              _tmpSummaryInfo.setMaxSpeed(_tmpMaxSpeed);
              final float _tmpAvgSpeed;
              _tmpAvgSpeed = _cursor.getFloat(_cursorIndexOfAvgSpeed);
              _tmpSummaryInfo.setAvgSpeed(_tmpAvgSpeed);
              final int _tmpHalfMarathonTime;
              _tmpHalfMarathonTime = _cursor.getInt(_cursorIndexOfHalfMarathonTime);
              _tmpSummaryInfo.setHalfMarathonTime(_tmpHalfMarathonTime);
              final int _tmpMarathonTime;
              _tmpMarathonTime = _cursor.getInt(_cursorIndexOfMarathonTime);
              _tmpSummaryInfo.setMarathonTime(_tmpMarathonTime);
              final int _tmpMaxO2;
              _tmpMaxO2 = _cursor.getInt(_cursorIndexOfMaxO2);
              _tmpSummaryInfo.setMaxO2(_tmpMaxO2);
              final int _tmpHardware;
              _tmpHardware = _cursor.getInt(_cursorIndexOfHardware);
              _tmpSummaryInfo.setHardware(_tmpHardware);
              final long _tmpUpdateAGPSTime;
              _tmpUpdateAGPSTime = _cursor.getLong(_cursorIndexOfUpdateAGPSTime);
              _tmpSummaryInfo.setUpdateAGPSTime(_tmpUpdateAGPSTime);
              final boolean _tmpIsInRoom;
              final int _tmp_4;
              // Any non-zero stored value counts as true; the writer only ever stores 1 or 0.
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsInRoom);
              _tmpIsInRoom = _tmp_4 != 0;
              _tmpSummaryInfo.setInRoom(_tmpIsInRoom);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              _tmpSummaryInfo.setImageUrl(_tmpImageUrl);
            }  else  {
              _tmpSummaryInfo = null;
            }
            final GpsSportBean _item;
            // The summary and the four lists go through the constructor; the plain columns below
            // are set afterwards through setters.
            _item = new GpsSportBean(_tmpSummaryInfo,_tmpGpsSegmentBeen,_tmpPerKmInfoBeen,_tmpHeartRateBeen,_tmpStepCountBeen);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_5;
            // Because of the WHERE clause, isUpload and isDelete are 0 in every row returned here,
            // so both setters always receive false.
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUpload);
            _tmpIsUpload = _tmp_5 != 0;
            _item.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_6 != 0;
            _item.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_7 != 0;
            _item.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _item.setRouteId(_tmpRouteId);
            _result.add(_item);
          }
          // The finally block closes the cursor even when a converter or a column lookup throws
          // during mapping.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is shared by every subscription, so it cannot be released after one
      // call. It goes back to the pool only when this callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mapping as the sportType overload, but covers all sport types for this user. The single
   * placeholder is userId; a null userId yields an empty list.
   */
  @Override
  public Single<List<GpsSportBean>> getUnUploadList(final String userId) {
    final String _sql = "SELECT * FROM GpsSportBean WHERE isUpload = 0 AND userId = ? AND isDelete = 0";
    // Acquires a statement with one argument slot, matching the single "?" in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The query runs again on each subscription against the current table contents, while the
    // bound userId stays the one given here.
    return RxRoom.createSingle(new Callable<List<GpsSportBean>>() {
      @Override
      public List<GpsSportBean> call() throws Exception {
        // The cursor is read and closed within the same subscription; no rows leave it open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGpsSegmentBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSegmentBeen");
          final int _cursorIndexOfPerKmInfoBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "perKmInfoBeen");
          final int _cursorIndexOfHeartRateBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateBeen");
          final int _cursorIndexOfStepCountBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCountBeen");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfHalfMarathonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "halfMarathonTime");
          final int _cursorIndexOfMarathonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "marathonTime");
          final int _cursorIndexOfMaxO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "maxO2");
          final int _cursorIndexOfHardware = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware");
          final int _cursorIndexOfUpdateAGPSTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAGPSTime");
          final int _cursorIndexOfIsInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "isInRoom");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          // Rows are appended in cursor order. The SQL has no ORDER BY, so the list order is
          // whatever SQLite returns.
          final List<GpsSportBean> _result = new ArrayList<GpsSportBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final List<GpsSegmentBean> _tmpGpsSegmentBeen;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGpsSegmentBeen);
            _tmpGpsSegmentBeen = __gpsSegmentBeanListConverter.fromJson(_tmp);
            final List<PerKmInfoBean> _tmpPerKmInfoBeen;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPerKmInfoBeen);
            _tmpPerKmInfoBeen = __perKmInfoBeanListConverter.fromJson(_tmp_1);
            final List<HeartRateBean> _tmpHeartRateBeen;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHeartRateBeen);
            _tmpHeartRateBeen = __heartRateBeanListConverter.fromJson(_tmp_2);
            final List<StepCountBean> _tmpStepCountBeen;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfStepCountBeen);
            _tmpStepCountBeen = __stepCountBeanListConverter.fromJson(_tmp_3);
            final SummaryInfo _tmpSummaryInfo;
            // The same all-NULL test as the other readers decides between a null SummaryInfo and a
            // filled one.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSportType) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfAvgSpeed) && _cursor.isNull(_cursorIndexOfHalfMarathonTime) && _cursor.isNull(_cursorIndexOfMarathonTime) && _cursor.isNull(_cursorIndexOfMaxO2) && _cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfUpdateAGPSTime) && _cursor.isNull(_cursorIndexOfIsInRoom) && _cursor.isNull(_cursorIndexOfImageUrl))) {
              _tmpSummaryInfo = new SummaryInfo();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpSummaryInfo.setId(_tmpId);
              final int _tmpSportType;
              _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
              _tmpSummaryInfo.setSportType(_tmpSportType);
              final long _tmpStartTime;
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
              _tmpSummaryInfo.setStartTime(_tmpStartTime);
              final long _tmpEndTime;
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
              _tmpSummaryInfo.setEndTime(_tmpEndTime);
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              _tmpSummaryInfo.setDuration(_tmpDuration);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpSummaryInfo.setDistance(_tmpDistance);
              final float _tmpCalories;
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
              _tmpSummaryInfo.setCalories(_tmpCalories);
              final float _tmpMaxSpeed;
              _tmpMaxSpeed = _cursor.getFloat(_cursorIndexOfMaxSpeed);
              _tmpSummaryInfo.setMaxSpeed(_tmpMaxSpeed);
              final float _tmpAvgSpeed;
              _tmpAvgSpeed = _cursor.getFloat(_cursorIndexOfAvgSpeed);
              _tmpSummaryInfo.setAvgSpeed(_tmpAvgSpeed);
              final int _tmpHalfMarathonTime;
              _tmpHalfMarathonTime = _cursor.getInt(_cursorIndexOfHalfMarathonTime);
              _tmpSummaryInfo.setHalfMarathonTime(_tmpHalfMarathonTime);
              final int _tmpMarathonTime;
              _tmpMarathonTime = _cursor.getInt(_cursorIndexOfMarathonTime);
              _tmpSummaryInfo.setMarathonTime(_tmpMarathonTime);
              final int _tmpMaxO2;
              _tmpMaxO2 = _cursor.getInt(_cursorIndexOfMaxO2);
              _tmpSummaryInfo.setMaxO2(_tmpMaxO2);
              final int _tmpHardware;
              _tmpHardware = _cursor.getInt(_cursorIndexOfHardware);
              _tmpSummaryInfo.setHardware(_tmpHardware);
              final long _tmpUpdateAGPSTime;
              _tmpUpdateAGPSTime = _cursor.getLong(_cursorIndexOfUpdateAGPSTime);
              _tmpSummaryInfo.setUpdateAGPSTime(_tmpUpdateAGPSTime);
              final boolean _tmpIsInRoom;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsInRoom);
              _tmpIsInRoom = _tmp_4 != 0;
              _tmpSummaryInfo.setInRoom(_tmpIsInRoom);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              _tmpSummaryInfo.setImageUrl(_tmpImageUrl);
            }  else  {
              _tmpSummaryInfo = null;
            }
            final GpsSportBean _item;
            // The constructor receives the decoded lists; a null list string from the cursor is
            // passed to fromJson unchanged.
            _item = new GpsSportBean(_tmpSummaryInfo,_tmpGpsSegmentBeen,_tmpPerKmInfoBeen,_tmpHeartRateBeen,_tmpStepCountBeen);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUpload);
            _tmpIsUpload = _tmp_5 != 0;
            _item.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_6 != 0;
            _item.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_7 != 0;
            _item.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _item.setRouteId(_tmpRouteId);
            _result.add(_item);
          }
          // An empty list is a normal result here; only the single-row and count queries turn "no
          // row" into an error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the one-slot statement to Room's pool when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one pending row by uuid for this user. A row that is already uploaded or marked
   * deleted is not found, even if its uuid matches.
   */
  @Override
  public Single<GpsSportBean> getSingleByUUID(final String uuid, final String userId) {
    // LIMIT 1 means at most one row is mapped; if several rows share the uuid, one of them is
    // returned.
    final String _sql = "SELECT * FROM GpsSportBean WHERE isUpload = 0 AND userId = ? AND uuid = ? AND isDelete = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // userId goes into slot 1 and uuid into slot 2, the reverse of the parameter order. Swapping
    // them silently finds nothing.
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null uuid binds NULL and can never match, so the Single fails with
    // EmptyResultSetException.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    return RxRoom.createSingle(new Callable<GpsSportBean>() {
      @Override
      public GpsSportBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGpsSegmentBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSegmentBeen");
          final int _cursorIndexOfPerKmInfoBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "perKmInfoBeen");
          final int _cursorIndexOfHeartRateBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateBeen");
          final int _cursorIndexOfStepCountBeen = CursorUtil.getColumnIndexOrThrow(_cursor, "stepCountBeen");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeed");
          final int _cursorIndexOfHalfMarathonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "halfMarathonTime");
          final int _cursorIndexOfMarathonTime = CursorUtil.getColumnIndexOrThrow(_cursor, "marathonTime");
          final int _cursorIndexOfMaxO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "maxO2");
          final int _cursorIndexOfHardware = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware");
          final int _cursorIndexOfUpdateAGPSTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAGPSTime");
          final int _cursorIndexOfIsInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "isInRoom");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final GpsSportBean _result;
          // moveToFirst is false when no row matched, which leads to the exception below rather
          // than a null emission.
          if(_cursor.moveToFirst()) {
            final List<GpsSegmentBean> _tmpGpsSegmentBeen;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGpsSegmentBeen);
            _tmpGpsSegmentBeen = __gpsSegmentBeanListConverter.fromJson(_tmp);
            final List<PerKmInfoBean> _tmpPerKmInfoBeen;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPerKmInfoBeen);
            _tmpPerKmInfoBeen = __perKmInfoBeanListConverter.fromJson(_tmp_1);
            final List<HeartRateBean> _tmpHeartRateBeen;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHeartRateBeen);
            _tmpHeartRateBeen = __heartRateBeanListConverter.fromJson(_tmp_2);
            final List<StepCountBean> _tmpStepCountBeen;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfStepCountBeen);
            _tmpStepCountBeen = __stepCountBeanListConverter.fromJson(_tmp_3);
            final SummaryInfo _tmpSummaryInfo;
            // A null summary is detected the same way as in the list queries, by all sixteen
            // summary columns being NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSportType) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfAvgSpeed) && _cursor.isNull(_cursorIndexOfHalfMarathonTime) && _cursor.isNull(_cursorIndexOfMarathonTime) && _cursor.isNull(_cursorIndexOfMaxO2) && _cursor.isNull(_cursorIndexOfHardware) && _cursor.isNull(_cursorIndexOfUpdateAGPSTime) && _cursor.isNull(_cursorIndexOfIsInRoom) && _cursor.isNull(_cursorIndexOfImageUrl))) {
              _tmpSummaryInfo = new SummaryInfo();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _tmpSummaryInfo.setId(_tmpId);
              final int _tmpSportType;
              _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
              _tmpSummaryInfo.setSportType(_tmpSportType);
              final long _tmpStartTime;
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
              _tmpSummaryInfo.setStartTime(_tmpStartTime);
              final long _tmpEndTime;
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
              _tmpSummaryInfo.setEndTime(_tmpEndTime);
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              _tmpSummaryInfo.setDuration(_tmpDuration);
              final int _tmpDistance;
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
              _tmpSummaryInfo.setDistance(_tmpDistance);
              final float _tmpCalories;
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
              _tmpSummaryInfo.setCalories(_tmpCalories);
              final float _tmpMaxSpeed;
              _tmpMaxSpeed = _cursor.getFloat(_cursorIndexOfMaxSpeed);
              _tmpSummaryInfo.setMaxSpeed(_tmpMaxSpeed);
              final float _tmpAvgSpeed;
              _tmpAvgSpeed = _cursor.getFloat(_cursorIndexOfAvgSpeed);
              _tmpSummaryInfo.setAvgSpeed(_tmpAvgSpeed);
              final int _tmpHalfMarathonTime;
              _tmpHalfMarathonTime = _cursor.getInt(_cursorIndexOfHalfMarathonTime);
              _tmpSummaryInfo.setHalfMarathonTime(_tmpHalfMarathonTime);
              final int _tmpMarathonTime;
              _tmpMarathonTime = _cursor.getInt(_cursorIndexOfMarathonTime);
              _tmpSummaryInfo.setMarathonTime(_tmpMarathonTime);
              final int _tmpMaxO2;
              _tmpMaxO2 = _cursor.getInt(_cursorIndexOfMaxO2);
              _tmpSummaryInfo.setMaxO2(_tmpMaxO2);
              final int _tmpHardware;
              _tmpHardware = _cursor.getInt(_cursorIndexOfHardware);
              _tmpSummaryInfo.setHardware(_tmpHardware);
              final long _tmpUpdateAGPSTime;
              _tmpUpdateAGPSTime = _cursor.getLong(_cursorIndexOfUpdateAGPSTime);
              _tmpSummaryInfo.setUpdateAGPSTime(_tmpUpdateAGPSTime);
              final boolean _tmpIsInRoom;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsInRoom);
              _tmpIsInRoom = _tmp_4 != 0;
              _tmpSummaryInfo.setInRoom(_tmpIsInRoom);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              _tmpSummaryInfo.setImageUrl(_tmpImageUrl);
            }  else  {
              _tmpSummaryInfo = null;
            }
            // The bean is built straight into _result, and the remaining setters fill it from the
            // same row.
            _result = new GpsSportBean(_tmpSummaryInfo,_tmpGpsSegmentBeen,_tmpPerKmInfoBeen,_tmpHeartRateBeen,_tmpStepCountBeen);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUpload);
            _tmpIsUpload = _tmp_5 != 0;
            _result.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_6 != 0;
            _result.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_7 != 0;
            _result.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _result.setRouteId(_tmpRouteId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so "no row" is reported as EmptyResultSetException through
          // onError. Its message includes the SQL text, not the bound values.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether the row was mapped, missing, or failed during conversion.
          _cursor.close();
        }
      }

      // Releases the two-slot statement when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts this user's pending rows with the same filters as getUnUploadList(userId). For example,
   * five matching rows emit 5, and no matching rows emit 0.
   */
  @Override
  public Single<Integer> getUnUploadCount(final String userId) {
    // COUNT(*) returns one row even when nothing matches, so the count is always present and zero
    // comes out as 0, not as an error.
    final String _sql = "SELECT COUNT(*) FROM GpsSportBean WHERE isUpload = 0 AND userId = ? AND isDelete = 0";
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
        // Reads only column 0 of the result, which holds the count.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The value is boxed as Integer so that a NULL can reach the empty-result check below.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Only a missing or NULL value raises EmptyResultSetException; a count of 0 is returned
          // normally.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the one-slot count statement to the pool when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
