/*
 * Builds the SQLite open helper for the Room database. A RoomOpenHelper delegate creates UserBean
 * and the room_master_table identity row, drops tables on destructive migration, and records the
 * database and starts invalidation tracking on open. It also checks the on-disk UserBean schema
 * against the expected column list. createInvalidationTracker watches UserBean as the only table,
 * clearAllTables empties it, and userDao lazily creates one shared UserDao_Impl. The registered
 * callbacks in mCallbacks are told about create, open and destructive migration.
 */
package com.elmetra.sports2b.user.module;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of ElmetraDatabase (elmetra.db, version 2). One table, UserBean, keyed by
 * userId, with the Coach, ClubBean and TeamBean columns flattened into it as UserDao_Impl writes
 * them. Version 2 added isFill; the 1 to 2 migration in ElmetraDatabase adds it with DEFAULT 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ElmetraDatabase_Impl extends ElmetraDatabase {
  // volatile lets the unlocked first check in userDao see an instance that another thread
  // published completely.
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version RoomOpenHelper compares with the file's version to decide between
    // creating, migrating and only validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each NOT NULL here must match notNull true in onValidateSchema, or even a freshly
        // created file would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserBean` (`userId` TEXT NOT NULL, `name` TEXT, `phone` TEXT, `avatarUrl` TEXT, `birthday` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `role` INTEGER NOT NULL, `dataSource` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `isFill` INTEGER NOT NULL, `coach_id` TEXT, `coach_avatar` TEXT, `bigImage` TEXT, `userName` TEXT, `description` TEXT, `club_id` INTEGER, `club_name` TEXT, `logoUrl` TEXT, `shortName` TEXT, `team_id` INTEGER, `team_name` TEXT, `fullName` TEXT, `isLeaf` INTEGER, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash with the identity hash passed to RoomOpenHelper below. If
        // they differ, opening the file fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e1a7d2b05c3f4e6a8b9c0d1e2f3a4b5c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only UserBean is dropped. The room_master_table row is later overwritten by the INSERT
        // OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `UserBean`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before tracker setup and the callbacks, so both of them see the
        // opened database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // No default values are expected, so the DEFAULT 0 that the migration gives isFill does
        // not fail validation of a migrated file.
        final HashMap<String, TableInfo.Column> _columnsUserBean = new HashMap<String, TableInfo.Column>(25);
        // Arguments are name, SQL type, notNull, primary-key position and default value. userId is
        // the only key column (position 1), and every other column uses 0.
        _columnsUserBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("dataSource", new TableInfo.Column("dataSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("isFill", new TableInfo.Column("isFill", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("coach_id", new TableInfo.Column("coach_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("coach_avatar", new TableInfo.Column("coach_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("bigImage", new TableInfo.Column("bigImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("club_id", new TableInfo.Column("club_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("club_name", new TableInfo.Column("club_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("team_id", new TableInfo.Column("team_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("team_name", new TableInfo.Column("team_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBean.put("isLeaf", new TableInfo.Column("isLeaf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so any index added on disk also fails the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBean = new TableInfo("UserBean", _columnsUserBean, _foreignKeysUserBean, _indicesUserBean);
        final TableInfo _existingUserBean = TableInfo.read(_db, "UserBean");
        // Any difference in columns, types, nullability, key position, foreign keys or indices
        // returns a failure carrying the expected and found layouts, and RoomOpenHelper then
        // refuses to open the database.
        if (! _infoUserBean.equals(_existingUserBean)) {
          return new RoomOpenHelper.ValidationResult(false, "UserBean(com.elmetra.sports2b.user.bean.UserBean).\n"
                  + " Expected:\n" + _infoUserBean + "\n"
                  + " Found:\n" + _existingUserBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e1a7d2b05c3f4e6a8b9c0d1e2f3a4b5c", "5c4b3a2f1e0d9c8b7a6e4f3c5b02d7a1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory from the configuration builds the open helper with this name and
    // callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, both maps are empty and the tracker watches only
    // UserBean.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs in a transaction, so observers see one change to UserBean.
      _db.execSQL("DELETE FROM `UserBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction because VACUUM cannot run inside a
      // transaction. When an outer transaction is still open, the VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second check inside the lock makes sure only one UserDao_Impl is created.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
