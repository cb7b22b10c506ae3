/*
 * Persists and loads TrainingCoursesDetail rows in SQLite through Room, mapping each object to a
 * flat row of 26 columns. The constructor builds one insert, one delete and one update adapter
 * plus a shared clear-table statement, all tied to the same RoomDatabase. The Completable methods
 * run their adapter inside a transaction only when subscribed. Two list fields pass through JSON
 * converters on the way in and out, and the nested TrainingCoursesDescData is spread over six
 * columns. getCoursesById binds its id at once, reads one row on subscription and reports a
 * missing row as an EmptyResultSetException.
 */
package com.elmetra.training.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmetra.training.model.TrainingCoursesDescData;
import com.elmetra.training.model.TrainingCoursesDetail;
import com.elmetra.training.model.TrainingCoursesResourceData;
import com.elmetra.training.model.TrainingCoursesResourceDataConverter;
import com.elmetra.training.model.TrainingCoursesStepGroup;
import com.elmetra.training.model.TrainingCoursesStepGroupConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public final class TrainingCoursesDao_Impl extends TrainingCoursesDao {
  /**
   * The database that every adapter, shared statement and query here runs against; each write
   * method opens and closes its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertCourses call; writes all 26 columns
   * of an object.
   */
  private final EntityInsertionAdapter<TrainingCoursesDetail> __insertionAdapterOfTrainingCoursesDetail;

  /**
   * Reused by deleteCourses; matches rows by class_id alone.
   */
  private final EntityDeletionOrUpdateAdapter<TrainingCoursesDetail> __deletionAdapterOfTrainingCoursesDetail;

  /**
   * Reused by updateCourses; rewrites every column of the row whose class_id equals the object's.
   */
  private final EntityDeletionOrUpdateAdapter<TrainingCoursesDetail> __updateAdapterOfTrainingCoursesDetail;

  /**
   * Compiled DELETE of every row, shared between calls; nukeTable must acquire it before use and
   * release it afterwards so it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Converts the step group list to and from the text stored in the step_list column; shared by
   * the insert, update and read paths.
   */
  private final TrainingCoursesStepGroupConverter __trainingCoursesStepGroupConverter = new TrainingCoursesStepGroupConverter();

  /**
   * Converts the resource list to and from the text stored in the res_list column; shared by the
   * insert, update and read paths.
   */
  private final TrainingCoursesResourceDataConverter __trainingCoursesResourceDataConverter = new TrainingCoursesResourceDataConverter();

  public TrainingCoursesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind calls must match the 26 placeholders of the column list one for one; moving a
    // column in the SQL without moving its bind call would store values in the wrong columns.
    this.__insertionAdapterOfTrainingCoursesDetail = new EntityInsertionAdapter<TrainingCoursesDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that breaks a uniqueness constraint replaces the existing row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `TrainingCoursesDetail` (`resourseDownloadStatus`,`class_id`,`attr`,`name`,`sports_type`,`level`,`join`,`duration`,`detail_image_url`,`desc`,`complete_count`,`calories`,`step_list`,`userId`,`wear_wrist`,`support_product_type`,`version`,`res_list`,`jsBundleName`,`jsResourceFileName`,`forbid_people`,`suit_people`,`train_desc`,`train_notice`,`train_suggest`,`train_body`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainingCoursesDetail value) {
        stmt.bindLong(1, value.getResourseDownloadStatus());
        stmt.bindLong(2, value.getClass_id());
        stmt.bindLong(3, value.getAttr());
        // Each nullable text field is checked first so that a null value is written as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getSports_type());
        if (value.getLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLevel());
        }
        final int _tmp;
        // SQLite has no boolean type, so join is stored as 1 for true and 0 for false.
        _tmp = value.getJoin() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getDuration());
        if (value.getDetail_image_url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDetail_image_url());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDesc());
        }
        stmt.bindLong(11, value.getComplete_count());
        // Calories is bound as a double but read back with getFloat, so a round trip keeps float
        // precision only; the same holds for version.
        stmt.bindDouble(12, value.getCalories());
        final String _tmp_1;
        // The step group list is turned into a JSON string by the converter; if the converter
        // returns null the column is written as NULL.
        _tmp_1 = __trainingCoursesStepGroupConverter.toJson(value.getStep_list());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserId());
        }
        stmt.bindLong(15, value.getWear_wrist());
        if (value.getSupport_product_type() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSupport_product_type());
        }
        stmt.bindDouble(17, value.getVersion());
        final String _tmp_2;
        // The resource list goes through its own converter in the same way; a null result leaves
        // res_list NULL.
        _tmp_2 = __trainingCoursesResourceDataConverter.toJson(value.getRes_list());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        if (value.getJsBundleName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getJsBundleName());
        }
        if (value.getJsResourceFileName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJsResourceFileName());
        }
        // The nested detail object is flattened into columns 21 to 26; when it is null all six are
        // written as NULL, which getCoursesById later reads back as a null detail.
        final TrainingCoursesDescData _tmpDetail;
        _tmpDetail = value.getDetail();
        if (_tmpDetail != null) {
          if (_tmpDetail.getForbid_people() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpDetail.getForbid_people());
          }
          if (_tmpDetail.getSuit_people() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDetail.getSuit_people());
          }
          if (_tmpDetail.getTrain_desc() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpDetail.getTrain_desc());
          }
          if (_tmpDetail.getTrain_notice() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpDetail.getTrain_notice());
          }
          if (_tmpDetail.getTrain_suggest() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpDetail.getTrain_suggest());
          }
          if (_tmpDetail.getTrain_body() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpDetail.getTrain_body());
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    // Deletes by class_id only; the other fields of the passed object play no part.
    this.__deletionAdapterOfTrainingCoursesDetail = new EntityDeletionOrUpdateAdapter<TrainingCoursesDetail>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TrainingCoursesDetail` WHERE `class_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainingCoursesDetail value) {
        stmt.bindLong(1, value.getClass_id());
      }
    };
    this.__updateAdapterOfTrainingCoursesDetail = new EntityDeletionOrUpdateAdapter<TrainingCoursesDetail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement; the 27th placeholder is the
        // WHERE key, so the row changed is the one whose class_id equals the object's, and that
        // same id is also written back through column 2.
        return "UPDATE OR ABORT `TrainingCoursesDetail` SET `resourseDownloadStatus` = ?,`class_id` = ?,`attr` = ?,`name` = ?,`sports_type` = ?,`level` = ?,`join` = ?,`duration` = ?,`detail_image_url` = ?,`desc` = ?,`complete_count` = ?,`calories` = ?,`step_list` = ?,`userId` = ?,`wear_wrist` = ?,`support_product_type` = ?,`version` = ?,`res_list` = ?,`jsBundleName` = ?,`jsResourceFileName` = ?,`forbid_people` = ?,`suit_people` = ?,`train_desc` = ?,`train_notice` = ?,`train_suggest` = ?,`train_body` = ? WHERE `class_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainingCoursesDetail value) {
        stmt.bindLong(1, value.getResourseDownloadStatus());
        stmt.bindLong(2, value.getClass_id());
        stmt.bindLong(3, value.getAttr());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getSports_type());
        if (value.getLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLevel());
        }
        final int _tmp;
        _tmp = value.getJoin() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getDuration());
        if (value.getDetail_image_url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDetail_image_url());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDesc());
        }
        stmt.bindLong(11, value.getComplete_count());
        stmt.bindDouble(12, value.getCalories());
        final String _tmp_1;
        _tmp_1 = __trainingCoursesStepGroupConverter.toJson(value.getStep_list());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserId());
        }
        stmt.bindLong(15, value.getWear_wrist());
        if (value.getSupport_product_type() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSupport_product_type());
        }
        stmt.bindDouble(17, value.getVersion());
        final String _tmp_2;
        _tmp_2 = __trainingCoursesResourceDataConverter.toJson(value.getRes_list());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        if (value.getJsBundleName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getJsBundleName());
        }
        if (value.getJsResourceFileName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJsResourceFileName());
        }
        final TrainingCoursesDescData _tmpDetail;
        _tmpDetail = value.getDetail();
        if (_tmpDetail != null) {
          if (_tmpDetail.getForbid_people() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpDetail.getForbid_people());
          }
          if (_tmpDetail.getSuit_people() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDetail.getSuit_people());
          }
          if (_tmpDetail.getTrain_desc() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpDetail.getTrain_desc());
          }
          if (_tmpDetail.getTrain_notice() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpDetail.getTrain_notice());
          }
          if (_tmpDetail.getTrain_suggest() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpDetail.getTrain_suggest());
          }
          if (_tmpDetail.getTrain_body() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpDetail.getTrain_body());
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // Fills the 27th placeholder used by WHERE, so it must stay after the 26 column values.
        stmt.bindLong(27, value.getClass_id());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM TrainingCoursesDetail";
        return _query;
      }
    };
  }

  @Override
  public Completable insertCourses(final TrainingCoursesDetail data) {
    // Nothing runs until the Completable is subscribed, and each subscription inserts again; the
    // work happens on whatever scheduler the caller subscribes on.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful is reached only if the insert does not throw; otherwise
        // endTransaction in finally rolls the change back and the exception reaches the subscriber
        // as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrainingCoursesDetail.insert(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteCourses(final TrainingCoursesDetail data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of deleted rows, which is discarded here, so an object whose
          // class_id matches no row still completes normally.
          __deletionAdapterOfTrainingCoursesDetail.handle(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateCourses(final TrainingCoursesDetail data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // An object with no matching row completes without error as well, since the affected-row
          // count is not checked; a conflict under OR ABORT throws and finally rolls the
          // transaction back.
          __updateAdapterOfTrainingCoursesDetail.handle(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void nukeTable() {
    // Runs synchronously on the calling thread, unlike the other write methods; this Room check
    // rejects calls made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends and inside finally, so a failed
      // delete still returns it for reuse.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public Single<TrainingCoursesDetail> getCoursesById(final long class_id) {
    final String _sql = "SELECT * FROM TrainingCoursesDetail WHERE class_id = ?";
    // The id is bound now, when the Single is created, not when it is subscribed; every later
    // subscription reruns this same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, class_id);
    return RxRoom.createSingle(new Callable<TrainingCoursesDetail>() {
      @Override
      public TrainingCoursesDetail call() throws Exception {
        // The query runs on each subscription; the cursor is closed in finally whether a row is
        // found, missing, or an exception is thrown.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 26 column indexes are looked up before checking for a row, so a table lacking any
          // of these columns throws even when the id is absent.
          final int _cursorIndexOfResourseDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resourseDownloadStatus");
          final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_id");
          final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "attr");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSportsType = CursorUtil.getColumnIndexOrThrow(_cursor, "sports_type");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfJoin = CursorUtil.getColumnIndexOrThrow(_cursor, "join");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDetailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_image_url");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfCompleteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_count");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfStepList = CursorUtil.getColumnIndexOrThrow(_cursor, "step_list");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWearWrist = CursorUtil.getColumnIndexOrThrow(_cursor, "wear_wrist");
          final int _cursorIndexOfSupportProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "support_product_type");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfResList = CursorUtil.getColumnIndexOrThrow(_cursor, "res_list");
          final int _cursorIndexOfJsBundleName = CursorUtil.getColumnIndexOrThrow(_cursor, "jsBundleName");
          final int _cursorIndexOfJsResourceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "jsResourceFileName");
          final int _cursorIndexOfForbidPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "forbid_people");
          final int _cursorIndexOfSuitPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_people");
          final int _cursorIndexOfTrainDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "train_desc");
          final int _cursorIndexOfTrainNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "train_notice");
          final int _cursorIndexOfTrainSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "train_suggest");
          final int _cursorIndexOfTrainBody = CursorUtil.getColumnIndexOrThrow(_cursor, "train_body");
          final TrainingCoursesDetail _result;
          // Only the first row is read, and any further rows are ignored; if the cursor is empty
          // the result stays null and is turned into an error below.
          if(_cursor.moveToFirst()) {
            final long _tmpClass_id;
            _tmpClass_id = _cursor.getLong(_cursorIndexOfClassId);
            final int _tmpAttr;
            _tmpAttr = _cursor.getInt(_cursorIndexOfAttr);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpSports_type;
            _tmpSports_type = _cursor.getInt(_cursorIndexOfSportsType);
            final String _tmpLevel;
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            final boolean _tmpJoin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfJoin);
            // Any non-zero stored value reads as true, so 2 gives true just as 1 does.
            _tmpJoin = _tmp != 0;
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpDetail_image_url;
            _tmpDetail_image_url = _cursor.getString(_cursorIndexOfDetailImageUrl);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            final long _tmpComplete_count;
            _tmpComplete_count = _cursor.getLong(_cursorIndexOfCompleteCount);
            final float _tmpCalories;
            _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            final List<TrainingCoursesStepGroup> _tmpStep_list;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfStepList);
            // The converter receives the raw column text, which is null when the column is NULL.
            _tmpStep_list = __trainingCoursesStepGroupConverter.fromJson(_tmp_1);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpWear_wrist;
            _tmpWear_wrist = _cursor.getInt(_cursorIndexOfWearWrist);
            final String _tmpSupport_product_type;
            _tmpSupport_product_type = _cursor.getString(_cursorIndexOfSupportProductType);
            final float _tmpVersion;
            _tmpVersion = _cursor.getFloat(_cursorIndexOfVersion);
            final List<TrainingCoursesResourceData> _tmpRes_list;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfResList);
            _tmpRes_list = __trainingCoursesResourceDataConverter.fromJson(_tmp_2);
            final String _tmpJsBundleName;
            _tmpJsBundleName = _cursor.getString(_cursorIndexOfJsBundleName);
            final String _tmpJsResourceFileName;
            _tmpJsResourceFileName = _cursor.getString(_cursorIndexOfJsResourceFileName);
            final TrainingCoursesDescData _tmpDetail;
            // The detail object is built when at least one of its six columns is non-null; for
            // example a row with only train_body set yields a detail whose other five fields are
            // null, while a row with all six NULL yields a null detail, even if a detail holding
            // only nulls was saved.
            if (! (_cursor.isNull(_cursorIndexOfForbidPeople) && _cursor.isNull(_cursorIndexOfSuitPeople) && _cursor.isNull(_cursorIndexOfTrainDesc) && _cursor.isNull(_cursorIndexOfTrainNotice) && _cursor.isNull(_cursorIndexOfTrainSuggest) && _cursor.isNull(_cursorIndexOfTrainBody))) {
              final String _tmpForbid_people;
              _tmpForbid_people = _cursor.getString(_cursorIndexOfForbidPeople);
              final String _tmpSuit_people;
              _tmpSuit_people = _cursor.getString(_cursorIndexOfSuitPeople);
              final String _tmpTrain_desc;
              _tmpTrain_desc = _cursor.getString(_cursorIndexOfTrainDesc);
              final String _tmpTrain_notice;
              _tmpTrain_notice = _cursor.getString(_cursorIndexOfTrainNotice);
              final String _tmpTrain_suggest;
              _tmpTrain_suggest = _cursor.getString(_cursorIndexOfTrainSuggest);
              final String _tmpTrain_body;
              _tmpTrain_body = _cursor.getString(_cursorIndexOfTrainBody);
              _tmpDetail = new TrainingCoursesDescData(_tmpForbid_people,_tmpSuit_people,_tmpTrain_desc,_tmpTrain_notice,_tmpTrain_suggest,_tmpTrain_body);
            } else {
              _tmpDetail = null;
            }
            // resourseDownloadStatus is not a constructor argument, so it is applied through the
            // setter after the object is built.
            _result = new TrainingCoursesDetail(_tmpClass_id,_tmpAttr,_tmpName,_tmpSports_type,_tmpLevel,_tmpJoin,_tmpDuration,_tmpDetail_image_url,_tmpDesc,_tmpComplete_count,_tmpCalories,_tmpStep_list,_tmpUserId,_tmpWear_wrist,_tmpSupport_product_type,_tmpVersion,_tmpRes_list,_tmpJsBundleName,_tmpJsResourceFileName,_tmpDetail);
            final int _tmpResourseDownloadStatus;
            _tmpResourseDownloadStatus = _cursor.getInt(_cursorIndexOfResourseDownloadStatus);
            _result.setResourseDownloadStatus(_tmpResourseDownloadStatus);
          } else {
            _result = null;
          }
          if(_result == null) {
            // Thrown inside the callable, this reaches the Single's subscribers as an error rather
            // than as a null value; the message carries the SQL text.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to Room only when this callable object is finalized, not
        // after each run, which is what lets repeated subscriptions reuse the bound id.
        _statement.release();
      }
    });
  }
}
