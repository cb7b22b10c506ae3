/*
 * Defines the Room database at schema version 1, holding a course-detail table and a
 * course-resource table. The open helper built in createOpenHelper creates both tables with their
 * indexes and drops them on a destructive migration. On each open it checks the live schema
 * against the expected columns and indexes, and it forwards lifecycle events to any registered
 * callbacks. The invalidation tracker watches both tables, and clearAllTables empties them. The
 * two accessors each lazily build a single DAO that shares this database.
 */
package com.elmetra.training.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrainingDatabase_Impl extends TrainingDatabase {
  // Volatile so that a DAO published inside the synchronized block is seen fully built by threads
  // taking the unlocked fast path.
  private volatile TrainingCoursesDao _trainingCoursesDao;

  private volatile TrainingCoursesResourceDao _trainingCoursesResourceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version. The two strings after the delegate are identity hashes
    // that RoomOpenHelper compares with the one stored in room_master_table to tell whether the
    // on-disk schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by class_id; the unique index on the same column is redundant with the key but is
        // still part of what validation expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrainingCoursesDetail` (`resourseDownloadStatus` INTEGER NOT NULL, `class_id` INTEGER NOT NULL, `attr` INTEGER NOT NULL, `name` TEXT NOT NULL, `sports_type` INTEGER NOT NULL, `level` TEXT NOT NULL, `join` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `detail_image_url` TEXT NOT NULL, `desc` TEXT NOT NULL, `complete_count` INTEGER NOT NULL, `calories` REAL NOT NULL, `step_list` TEXT, `userId` TEXT NOT NULL, `wear_wrist` INTEGER NOT NULL, `support_product_type` TEXT NOT NULL, `version` REAL NOT NULL, `res_list` TEXT, `jsBundleName` TEXT NOT NULL, `jsResourceFileName` TEXT NOT NULL, `forbid_people` TEXT, `suit_people` TEXT, `train_desc` TEXT, `train_notice` TEXT, `train_suggest` TEXT, `train_body` TEXT, PRIMARY KEY(`class_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrainingCoursesDetail_class_id` ON `TrainingCoursesDetail` (`class_id`)");
        // The key is the pair (type, code), yet the unique index is on code alone, so no two rows
        // may share a code even with different types. Inserting (2, "x") while (1, "x") exists
        // makes INSERT OR REPLACE delete the old row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrainingCoursesResourceData` (`type` INTEGER NOT NULL, `code` TEXT NOT NULL, `url` TEXT NOT NULL, `md5` TEXT NOT NULL, `file_size` INTEGER NOT NULL, PRIMARY KEY(`type`, `code`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrainingCoursesResourceData_code` ON `TrainingCoursesResourceData` (`code`)");
        // A single-row table holding the identity hash under a fixed id; INSERT OR REPLACE keeps
        // it to one row when tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b4648162184538c1b8e11ce568a617e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped, and room_master_table is left in place.
        // Callbacks hear onDestructiveMigration only after both drops.
        _db.execSQL("DROP TABLE IF EXISTS `TrainingCoursesDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `TrainingCoursesResourceData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when none were registered, hence the check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both can already use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo and compares it with what TableInfo.read finds in the
        // file. Each Column takes name, type, not-null flag, primary-key position (0 when not in
        // the key) and default. Here class_id is position 1, and in the resource table type is 1
        // and code is 2, matching PRIMARY KEY(type, code) order.
        final HashMap<String, TableInfo.Column> _columnsTrainingCoursesDetail = new HashMap<String, TableInfo.Column>(26);
        _columnsTrainingCoursesDetail.put("resourseDownloadStatus", new TableInfo.Column("resourseDownloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("class_id", new TableInfo.Column("class_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("attr", new TableInfo.Column("attr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("sports_type", new TableInfo.Column("sports_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("join", new TableInfo.Column("join", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("detail_image_url", new TableInfo.Column("detail_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("complete_count", new TableInfo.Column("complete_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("step_list", new TableInfo.Column("step_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("wear_wrist", new TableInfo.Column("wear_wrist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("support_product_type", new TableInfo.Column("support_product_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("version", new TableInfo.Column("version", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("res_list", new TableInfo.Column("res_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("jsBundleName", new TableInfo.Column("jsBundleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("jsResourceFileName", new TableInfo.Column("jsResourceFileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("forbid_people", new TableInfo.Column("forbid_people", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("suit_people", new TableInfo.Column("suit_people", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("train_desc", new TableInfo.Column("train_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("train_notice", new TableInfo.Column("train_notice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("train_suggest", new TableInfo.Column("train_suggest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesDetail.put("train_body", new TableInfo.Column("train_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingCoursesDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainingCoursesDetail = new HashSet<TableInfo.Index>(1);
        _indicesTrainingCoursesDetail.add(new TableInfo.Index("index_TrainingCoursesDetail_class_id", true, Arrays.asList("class_id")));
        final TableInfo _infoTrainingCoursesDetail = new TableInfo("TrainingCoursesDetail", _columnsTrainingCoursesDetail, _foreignKeysTrainingCoursesDetail, _indicesTrainingCoursesDetail);
        final TableInfo _existingTrainingCoursesDetail = TableInfo.read(_db, "TrainingCoursesDetail");
        // The first mismatch returns failure with both descriptions, so the resource table is not
        // checked when the detail table already differs.
        if (! _infoTrainingCoursesDetail.equals(_existingTrainingCoursesDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "TrainingCoursesDetail(com.elmetra.training.model.TrainingCoursesDetail).\n"
                  + " Expected:\n" + _infoTrainingCoursesDetail + "\n"
                  + " Found:\n" + _existingTrainingCoursesDetail);
        }
        // Any change to the resource table's columns or indexes in createAllTables must be
        // mirrored here, or opening the database will fail validation.
        final HashMap<String, TableInfo.Column> _columnsTrainingCoursesResourceData = new HashMap<String, TableInfo.Column>(5);
        _columnsTrainingCoursesResourceData.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesResourceData.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesResourceData.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesResourceData.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCoursesResourceData.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingCoursesResourceData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainingCoursesResourceData = new HashSet<TableInfo.Index>(1);
        _indicesTrainingCoursesResourceData.add(new TableInfo.Index("index_TrainingCoursesResourceData_code", true, Arrays.asList("code")));
        final TableInfo _infoTrainingCoursesResourceData = new TableInfo("TrainingCoursesResourceData", _columnsTrainingCoursesResourceData, _foreignKeysTrainingCoursesResourceData, _indicesTrainingCoursesResourceData);
        final TableInfo _existingTrainingCoursesResourceData = TableInfo.read(_db, "TrainingCoursesResourceData");
        if (! _infoTrainingCoursesResourceData.equals(_existingTrainingCoursesResourceData)) {
          return new RoomOpenHelper.ValidationResult(false, "TrainingCoursesResourceData(com.elmetra.training.model.TrainingCoursesResourceData).\n"
                  + " Expected:\n" + _infoTrainingCoursesResourceData + "\n"
                  + " Found:\n" + _existingTrainingCoursesResourceData);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b4648162184538c1b8e11ce568a617e", "de6890064953f21ec8ddded5dd8d70ef");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The actual SQLite helper comes from the factory in the configuration; the callback above
    // drives creation, migration and validation through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so the tracker watches just the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TrainingCoursesDetail","TrainingCoursesResourceData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because deleting, checkpointing and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TrainingCoursesDetail`");
      _db.execSQL("DELETE FROM `TrainingCoursesResourceData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is run, then VACUUM. VACUUM runs only if
      // no outer transaction is still open, because SQLite refuses to vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrainingCoursesDao coursesDao() {
    // Double-checked locking: the unlocked read serves later calls, and the second null check
    // under the lock stops two racing threads from each creating a DAO.
    if (_trainingCoursesDao != null) {
      return _trainingCoursesDao;
    } else {
      synchronized(this) {
        if(_trainingCoursesDao == null) {
          _trainingCoursesDao = new TrainingCoursesDao_Impl(this);
        }
        return _trainingCoursesDao;
      }
    }
  }

  @Override
  public TrainingCoursesResourceDao coursesResourceDao() {
    // Same pattern as coursesDao, giving one TrainingCoursesResourceDao_Impl per database
    // instance.
    if (_trainingCoursesResourceDao != null) {
      return _trainingCoursesResourceDao;
    } else {
      synchronized(this) {
        if(_trainingCoursesResourceDao == null) {
          _trainingCoursesResourceDao = new TrainingCoursesResourceDao_Impl(this);
        }
        return _trainingCoursesResourceDao;
      }
    }
  }
}
