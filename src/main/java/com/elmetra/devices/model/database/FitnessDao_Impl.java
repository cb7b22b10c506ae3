/*
 * Stores, deletes and reads workout records in one SQLite table through Room, and hands every
 * operation back as an RxJava Completable or Single so no SQL runs until a subscriber arrives.
 * Writes go through two adapters built once in the constructor: an upsert that binds all 24
 * columns in a fixed order, and a delete that binds only uuid. Each read binds its arguments when
 * the method is called, then rebuilds beans column by column inside a deferred callable. The three
 * converter fields are shared by the write path, which turns lists and arrays into text, and the
 * read path, which parses that text back.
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

import com.elmetra.devices.bean.ActionBean;
import com.elmetra.devices.bean.ActionConverter;
import com.elmetra.devices.bean.FitnessBean;
import com.elmetra.devices.bean.HeartRateBean;
import com.elmetra.devices.bean.HeartRateBeanListConverter;
import com.elmetra.devices.bean.ScoresConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of FitnessDao for the FitnessBean table, keyed by uuid. actions, scores and
 * heartRate are JSON text columns written through ActionConverter, ScoresConverter and
 * HeartRateBeanListConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FitnessDao_Impl extends FitnessDao {
  // Shared database handle; the write methods open transactions on it and the read callables run
  // their queries through it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert call; its SQL and bind order must
  // stay in step with each other.
  private final EntityInsertionAdapter<FitnessBean> __insertionAdapterOfFitnessBean;

  // Built once in the constructor and reused for every delete call; it matches rows by uuid alone.
  private final EntityDeletionOrUpdateAdapter<FitnessBean> __deletionAdapterOfFitnessBean;

  // Each converter instance serves both directions, toJson when binding and fromJson when reading,
  // so what one writes the other must be able to parse.
  private final ActionConverter __actionConverter = new ActionConverter();

  private final ScoresConverter __scoresConverter = new ScoresConverter();

  private final HeartRateBeanListConverter __heartRateBeanListConverter = new HeartRateBeanListConverter();

  // Only stores the database and builds the two adapters; no SQL runs here, because the adapters
  // compile their statements when they are first used.
  public FitnessDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFitnessBean = new EntityInsertionAdapter<FitnessBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert: a row that clashes with an existing key is removed and
        // the new one is written. The 24 placeholders follow the column list, so the bind indices
        // below must keep the same order.
        return "INSERT OR REPLACE INTO `FitnessBean` (`courseId`,`courseName`,`completeCount`,`imageUrl`,`calories`,`totalScore`,`actions`,`scores`,`startTime`,`endTime`,`type`,`from`,`duration`,`feeling`,`mood`,`canModify`,`heartRate`,`uuid`,`isUpload`,`isDelete`,`userId`,`productId`,`isFraud`,`routeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FitnessBean value) {
        // Indices are 1-based and follow the column list in createQuery, so courseId is 1 and
        // routeId is 24.
        stmt.bindLong(1, value.getCourseId());
        // Nullable strings are bound with bindNull instead of passing null to bindString, so a
        // missing name is stored as SQL NULL.
        if (value.getCourseName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseName());
        }
        stmt.bindLong(3, value.getCompleteCount());
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        // Calories are written as a double but read back with getFloat, so any precision beyond a
        // float is lost on the way back.
        stmt.bindDouble(5, value.getCalories());
        stmt.bindLong(6, value.getTotalScore());
        final String _tmp;
        // The converter's output is bound as text; if it returns null, the column gets SQL NULL
        // and the read side passes that null to fromJson.
        _tmp = __actionConverter.toJson(value.getActions());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __scoresConverter.toJson(value.getScores());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getStartTime());
        stmt.bindLong(10, value.getEndTime());
        stmt.bindLong(11, value.getType());
        stmt.bindLong(12, value.getFrom());
        stmt.bindLong(13, value.getDuration());
        stmt.bindLong(14, value.getFeeling());
        stmt.bindLong(15, value.getMood());
        final int _tmp_2;
        // SQLite has no boolean type, so flags are stored as 1 or 0; the read side treats any
        // nonzero value as true.
        _tmp_2 = value.getCanModify() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final String _tmp_3;
        _tmp_3 = __heartRateBeanListConverter.toJson(value.getHeartRate());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        // uuid is the value the delete adapter matches on, so a bean stored with a null uuid can't
        // later be removed through delete.
        if (value.getUuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUuid());
        }
        // Upload and delete flags use the same 1/0 encoding; the unsent-row queries filter on
        // isUpload = 0 and isDelete = 0.
        final int _tmp_4;
        _tmp_4 = value.isUpload() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDelete() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        if (value.getUserId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getProductId());
        }
        // isFraud is stored as 1 or 0, and the unsent-row queries drop rows where it equals 1.
        final int _tmp_6;
        _tmp_6 = value.isFraud() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        if (value.getRouteId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRouteId());
        }
      }
    };
    this.__deletionAdapterOfFitnessBean = new EntityDeletionOrUpdateAdapter<FitnessBean>(__db) {
      @Override
      public String createQuery() {
        // Deletes by uuid alone, so the bean's other fields play no part in which row goes.
        return "DELETE FROM `FitnessBean` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FitnessBean value) {
        // A null uuid binds NULL, and in SQL "uuid = NULL" is never true, so deleting such a bean
        // removes no row and raises no error.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
  }

  // Nothing happens until the Completable is subscribed. Every bean in the varargs is written
  // inside one transaction, so either all are upserted or none are; an empty array commits an
  // empty transaction.
  @Override
  public Completable insert(final FitnessBean... fitnessBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction wraps the whole batch, so a failure on one bean can't leave earlier
        // beans in the batch committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFitnessBean.insert(fitnessBean);
          // Marking success before endTransaction is what commits; if insert throws, this line is
          // skipped, endTransaction rolls back, and the exception reaches the subscriber as
          // onError.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // endTransaction sits in finally so the transaction is always closed, committed or
          // rolled back, whether insert returned or threw.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final FitnessBean fitnessBean) {
    // Deferred like insert: the delete runs on subscription, and the Completable completes even
    // when no row matched.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, but it is dropped, so callers can't tell
          // whether a row existed.
          __deletionAdapterOfFitnessBean.handle(fitnessBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns this user's rows that are not uploaded, not deleted and not fraud. A null userId binds
  // NULL, which "userId = ?" never matches, so the list comes back empty rather than failing.
  @Override
  public Single<List<FitnessBean>> getUnUploadList(final String userId) {
    final String _sql = "SELECT * FROM FitnessBean WHERE (isUpload = 0 AND isDelete = 0 AND isFraud <> 1 AND userId = ?)";
    // The statement comes from Room's shared pool with room for one argument; it is bound now and
    // given back in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // createSingle defers the callable to subscription time, so the query reads the table as it is
    // then, not when this method was called.
    return RxRoom.createSingle(new Callable<List<FitnessBean>>() {
      @Override
      public List<FitnessBean> call() throws Exception {
        // The false and null arguments ask for no cursor copy and no cancellation signal, so the
        // cursor is read directly and must be closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws if
          // a column is missing, so a schema change without a matching change here fails every
          // read.
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseName");
          final int _cursorIndexOfCompleteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completeCount");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalScore");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfScores = CursorUtil.getColumnIndexOrThrow(_cursor, "scores");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
          final int _cursorIndexOfCanModify = CursorUtil.getColumnIndexOrThrow(_cursor, "canModify");
          final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          // getCount sizes the list up front, so no resizing happens while rows are added.
          final List<FitnessBean> _result = new ArrayList<FitnessBean>(_cursor.getCount());
          // Each pass turns the current row into one bean; when no rows match, the loop never runs
          // and an empty list is returned.
          while(_cursor.moveToNext()) {
            final FitnessBean _item;
            final int _tmpCourseId;
            _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
            final String _tmpCourseName;
            _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
            final int _tmpCompleteCount;
            _tmpCompleteCount = _cursor.getInt(_cursorIndexOfCompleteCount);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final float _tmpCalories;
            _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            final int _tmpTotalScore;
            _tmpTotalScore = _cursor.getInt(_cursorIndexOfTotalScore);
            final List<ActionBean> _tmpActions;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfActions);
            // A NULL column gives getString a null, and that null goes straight to fromJson, so
            // the converter decides what a missing list becomes.
            _tmpActions = __actionConverter.fromJson(_tmp);
            final int[] _tmpScores;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfScores);
            _tmpScores = __scoresConverter.fromJson(_tmp_1);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpFrom;
            _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpFeeling;
            _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
            final int _tmpMood;
            _tmpMood = _cursor.getInt(_cursorIndexOfMood);
            final boolean _tmpCanModify;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanModify);
            // Any nonzero value reads as true, the inverse of the 1/0 written on insert.
            _tmpCanModify = _tmp_2 != 0;
            final List<HeartRateBean> _tmpHeartRate;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfHeartRate);
            _tmpHeartRate = __heartRateBeanListConverter.fromJson(_tmp_3);
            // The constructor takes only the first 17 columns; uuid, the three flags, userId,
            // productId and routeId are filled in through setters below, so changing the
            // constructor's parameters means changing this call in all three readers.
            _item = new FitnessBean(_tmpCourseId,_tmpCourseName,_tmpCompleteCount,_tmpImageUrl,_tmpCalories,_tmpTotalScore,_tmpActions,_tmpScores,_tmpStartTime,_tmpEndTime,_tmpType,_tmpFrom,_tmpDuration,_tmpFeeling,_tmpMood,_tmpCanModify,_tmpHeartRate);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUpload);
            _tmpIsUpload = _tmp_4 != 0;
            _item.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_5 != 0;
            _item.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_6 != 0;
            _item.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _item.setRouteId(_tmpRouteId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a converter or column lookup throws
          // partway through a row.
          _cursor.close();
        }
      }

      // The pooled statement is given back only when this callable is garbage-collected, so a
      // Single that is subscribed again reruns the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the same rows getUnUploadList returns, using the same filter, but only those whose uuid
  // is not NULL, because COUNT(uuid) skips NULLs.
  @Override
  public Single<Integer> getUnUploadCount(final String userId) {
    // COUNT always gives exactly one non-null row, so with no matching rows the Single emits 0;
    // the empty-result error below isn't reached for this query.
    final String _sql = "SELECT COUNT(uuid) FROM FitnessBean WHERE (isUpload = 0 AND isDelete = 0 AND  isFraud <> 1 AND userId = ?)";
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
          // A row is expected; if none comes back or its value is NULL, the result stays null and
          // turns into an error below.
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
          // Room's check for single-value queries: a null result fails the Single with
          // EmptyResultSetException instead of emitting null, which RxJava forbids.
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

  // Returns this user's row whose uuid matches the argument under LIKE, so % and _ in the argument
  // act as wildcards, and SQLite's default LIKE ignores ASCII letter case. If nothing matches, the
  // Single fails with EmptyResultSetException.
  @Override
  public Single<FitnessBean> getSingleByUUID(final String uuid, final String userId) {
    final String _sql = "SELECT * FROM FitnessBean WHERE (uuid LIKE ? AND userId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Arguments are bound in placeholder order: uuid goes into the LIKE slot first, then userId.
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<FitnessBean>() {
      @Override
      public FitnessBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseName");
          final int _cursorIndexOfCompleteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completeCount");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalScore");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfScores = CursorUtil.getColumnIndexOrThrow(_cursor, "scores");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
          final int _cursorIndexOfCanModify = CursorUtil.getColumnIndexOrThrow(_cursor, "canModify");
          final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final FitnessBean _result;
          // Only the first row is read; with no ORDER BY, if the pattern matches several rows,
          // which one comes back depends on SQLite's scan order.
          if(_cursor.moveToFirst()) {
            final int _tmpCourseId;
            _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
            final String _tmpCourseName;
            _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
            final int _tmpCompleteCount;
            _tmpCompleteCount = _cursor.getInt(_cursorIndexOfCompleteCount);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final float _tmpCalories;
            _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            final int _tmpTotalScore;
            _tmpTotalScore = _cursor.getInt(_cursorIndexOfTotalScore);
            final List<ActionBean> _tmpActions;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfActions);
            _tmpActions = __actionConverter.fromJson(_tmp);
            final int[] _tmpScores;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfScores);
            _tmpScores = __scoresConverter.fromJson(_tmp_1);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpFrom;
            _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpFeeling;
            _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
            final int _tmpMood;
            _tmpMood = _cursor.getInt(_cursorIndexOfMood);
            final boolean _tmpCanModify;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanModify);
            _tmpCanModify = _tmp_2 != 0;
            final List<HeartRateBean> _tmpHeartRate;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfHeartRate);
            _tmpHeartRate = __heartRateBeanListConverter.fromJson(_tmp_3);
            // Same two-step build as the list reader: 17 constructor values first, then seven
            // setters.
            _result = new FitnessBean(_tmpCourseId,_tmpCourseName,_tmpCompleteCount,_tmpImageUrl,_tmpCalories,_tmpTotalScore,_tmpActions,_tmpScores,_tmpStartTime,_tmpEndTime,_tmpType,_tmpFrom,_tmpDuration,_tmpFeeling,_tmpMood,_tmpCanModify,_tmpHeartRate);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUpload);
            _tmpIsUpload = _tmp_4 != 0;
            _result.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_5 != 0;
            _result.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_6 != 0;
            _result.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _result.setRouteId(_tmpRouteId);
          } else {
            _result = null;
          }
          // An empty result becomes an error, not null, so callers must handle onError for a
          // missing record.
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

  // Same as getSingleByUUID but matches routeId with LIKE, so wildcard and ASCII letter-case rules
  // apply to the route argument, and a missing match fails the Single.
  @Override
  public Single<FitnessBean> getSingleByRouteId(final String routeId, final String userId) {
    final String _sql = "SELECT * FROM FitnessBean WHERE (routeId LIKE ? AND userId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (routeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, routeId);
    }
    // The routeId pattern fills placeholder 1 and userId fills placeholder 2, following their
    // order in the SQL.
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<FitnessBean>() {
      @Override
      public FitnessBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseName");
          final int _cursorIndexOfCompleteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completeCount");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalScore");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfScores = CursorUtil.getColumnIndexOrThrow(_cursor, "scores");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfMood = CursorUtil.getColumnIndexOrThrow(_cursor, "mood");
          final int _cursorIndexOfCanModify = CursorUtil.getColumnIndexOrThrow(_cursor, "canModify");
          final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfIsFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraud");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
          final FitnessBean _result;
          // Only the first matching row is turned into a bean; any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpCourseId;
            _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
            final String _tmpCourseName;
            _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
            final int _tmpCompleteCount;
            _tmpCompleteCount = _cursor.getInt(_cursorIndexOfCompleteCount);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final float _tmpCalories;
            _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            final int _tmpTotalScore;
            _tmpTotalScore = _cursor.getInt(_cursorIndexOfTotalScore);
            final List<ActionBean> _tmpActions;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfActions);
            _tmpActions = __actionConverter.fromJson(_tmp);
            final int[] _tmpScores;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfScores);
            _tmpScores = __scoresConverter.fromJson(_tmp_1);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpFrom;
            _tmpFrom = _cursor.getInt(_cursorIndexOfFrom);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpFeeling;
            _tmpFeeling = _cursor.getInt(_cursorIndexOfFeeling);
            final int _tmpMood;
            _tmpMood = _cursor.getInt(_cursorIndexOfMood);
            final boolean _tmpCanModify;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanModify);
            _tmpCanModify = _tmp_2 != 0;
            final List<HeartRateBean> _tmpHeartRate;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfHeartRate);
            _tmpHeartRate = __heartRateBeanListConverter.fromJson(_tmp_3);
            _result = new FitnessBean(_tmpCourseId,_tmpCourseName,_tmpCompleteCount,_tmpImageUrl,_tmpCalories,_tmpTotalScore,_tmpActions,_tmpScores,_tmpStartTime,_tmpEndTime,_tmpType,_tmpFrom,_tmpDuration,_tmpFeeling,_tmpMood,_tmpCanModify,_tmpHeartRate);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final boolean _tmpIsUpload;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUpload);
            _tmpIsUpload = _tmp_4 != 0;
            _result.setUpload(_tmpIsUpload);
            final boolean _tmpIsDelete;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_5 != 0;
            _result.setDelete(_tmpIsDelete);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final boolean _tmpIsFraud;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFraud);
            _tmpIsFraud = _tmp_6 != 0;
            _result.setFraud(_tmpIsFraud);
            final String _tmpRouteId;
            _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
            _result.setRouteId(_tmpRouteId);
          } else {
            _result = null;
          }
          // No matching row, or a null or wrong userId, ends here as EmptyResultSetException,
          // which names the SQL but not the bound values.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the pooled statement back once the callable is collected, as in the other readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
