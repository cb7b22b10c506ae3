/*
 * Creates, checks and opens the SQLite file behind DeviceDatabase, and hands out the DAO objects
 * that read and write it. createOpenHelper wires a RoomOpenHelper delegate into the configured
 * helper factory. That delegate builds all nine tables on a fresh file, drops them on a
 * destructive migration, and checks the live schema against the expected one after a migration.
 * onOpen stores the connection in mDatabase and starts change tracking over the tables that
 * createInvalidationTracker lists. Each DAO getter builds its instance once and then returns it,
 * and all of them share this database object; clearAllTables empties every table in one
 * transaction and then tries to compact the file.
 */
package com.elmetra.devices.model.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elmetra.devices.device.DeviceDao;
import com.elmetra.devices.device.DeviceDao_Impl;
import com.elmetra.devices.device.ProfileDao;
import com.elmetra.devices.device.ProfileDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of DeviceDatabase (device.db, version 2). Each entity is a table named after
 * its class with one column per stored field; the DeviceDataBean fields (uuid as primary key, the
 * upload/delete/fraud flags, userId, productId, routeId) follow the entity's own ones. DeviceBean is
 * stored too, because DeviceDao reads and deletes bound devices from its table. The column lists
 * match the tables that the 1 to 2 migration in DeviceDatabase builds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDatabase_Impl extends DeviceDatabase {
  // Each DAO field stays null until its getter first runs, then keeps one instance for the life of
  // this database object. volatile lets a getter's unlocked first read see an instance that
  // another thread finished building inside the synchronized block, never a half-built one.
  private volatile DeviceDao _deviceDao;

  // Holds the ProfileDao_Impl built by profileDao(); like the other DAO fields, it is written only
  // while holding the lock on this object.
  private volatile ProfileDao _profileDao;

  private volatile AllDayStepDao _allDayStepDao;

  private volatile AllDayHeartRateDao _allDayHeartRateDao;

  private volatile AllDaySleepDao _allDaySleepDao;

  private volatile GpsSportDao _gpsSportDao;

  private volatile FitnessDao _fitnessDao;

  private volatile SwimmingDao _swimmingDao;

  private volatile MtuDao _mtuDao;

  // Called by the base database class during setup. It returns a helper that opens the file named
  // in configuration and routes that file's create, upgrade and open events into the delegate
  // below, so createAllTables runs only when the helper opens a file that has no schema yet.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version the helper compares with the file's stored version to choose
    // between create, migrate or plain open. The two strings after the delegate are identity
    // hashes that RoomOpenHelper checks against room_master_table; the first must equal the value
    // createAllTables writes, and the second is an alternate it also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Every statement uses IF NOT EXISTS, so a table already present keeps its old columns
      // untouched; only schema validation would then reveal a mismatch.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One profile row per productId: the primary key makes a second row with the same
        // productId conflict. All 34 columns are NOT NULL, so every field needs a value on insert.
        // SQLite has no boolean type, so any flag is held as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceProfileBean` (`productId` TEXT NOT NULL, `versionName` TEXT NOT NULL, `batteryStatus` INTEGER NOT NULL, `autoMessageEnable` INTEGER NOT NULL, `qqMsgEnable` INTEGER NOT NULL, `wxMsgEnable` INTEGER NOT NULL, `smsMsgEnable` INTEGER NOT NULL, `autoCallRemind` INTEGER NOT NULL, `callRemindDelay` INTEGER NOT NULL, `callRemindDelayTime` INTEGER NOT NULL, `sedentaryStartTime` INTEGER NOT NULL, `sedentaryEndTime` INTEGER NOT NULL, `sedentaryDuration` INTEGER NOT NULL, `stepCount` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `sedentaryEnable` INTEGER NOT NULL, `sedentaryBreakOnSleep` INTEGER NOT NULL, `upToLightEnable` INTEGER NOT NULL, `upToLightStartTime` INTEGER NOT NULL, `upToLightRemainTime` INTEGER NOT NULL, `clockStatus` INTEGER NOT NULL, `clockTime` INTEGER NOT NULL, `longClickSetting` INTEGER NOT NULL, `autoPause` INTEGER NOT NULL, `lowPowerMode` INTEGER NOT NULL, `shakeModeEnable` INTEGER NOT NULL, `distanceMode` INTEGER NOT NULL, `timeMode` INTEGER NOT NULL, `sleepEnable` INTEGER NOT NULL, `heartRateEnable` INTEGER NOT NULL, `dialLayout` INTEGER NOT NULL, `wearingMode` INTEGER NOT NULL, `agpsUpdate` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`productId`))");
        // Daily step totals keyed by uuid, not by date, so two rows for the same date coexist when
        // their uuid values differ. totalCalories is REAL while the other totals are INTEGER, and
        // routeId is the only column that accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllDayStepBean` (`date` TEXT NOT NULL, `time` INTEGER NOT NULL, `totalDistance` INTEGER NOT NULL, `totalCalories` REAL NOT NULL, `totalSteps` INTEGER NOT NULL, `stepSegments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))");
        // Keyed on uuid, not on id, so two rows may share an id as long as their uuid values
        // differ. Only routeId and imageUrl may be NULL. Here the uuid group comes before the
        // session fields, unlike the other per-user tables; validation matches columns by name, so
        // the order does not matter to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GpsSportBean` (`gpsSegmentBeen` TEXT NOT NULL, `perKmInfoBeen` TEXT NOT NULL, `heartRateBeen` TEXT NOT NULL, `stepCountBeen` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, `id` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` REAL NOT NULL, `maxSpeed` REAL NOT NULL, `avgSpeed` REAL NOT NULL, `halfMarathonTime` INTEGER NOT NULL, `marathonTime` INTEGER NOT NULL, `maxO2` INTEGER NOT NULL, `hardware` INTEGER NOT NULL, `updateAGPSTime` INTEGER NOT NULL, `isInRoom` INTEGER NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`uuid`))");
        // from is an SQL keyword and works as a column name only because it is quoted in
        // backticks; any hand-written query on FitnessBean must quote it the same way. imageUrl
        // and routeId are the nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FitnessBean` (`courseId` INTEGER NOT NULL, `courseName` TEXT NOT NULL, `completeCount` INTEGER NOT NULL, `imageUrl` TEXT, `calories` REAL NOT NULL, `totalScore` INTEGER NOT NULL, `actions` TEXT NOT NULL, `scores` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `from` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `feeling` INTEGER NOT NULL, `mood` INTEGER NOT NULL, `canModify` INTEGER NOT NULL, `heartRate` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))");
        // Swimming records, again keyed by uuid, with lapsInfo held as TEXT NOT NULL; id is an
        // ordinary INTEGER column, so repeated id values are allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SwimmingBean` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` REAL NOT NULL, `posture` INTEGER NOT NULL, `laps` INTEGER NOT NULL, `poolLength` INTEGER NOT NULL, `armPullCount` INTEGER NOT NULL, `armPullFrequency` INTEGER NOT NULL, `avgSpace` INTEGER NOT NULL, `avgSwolf` INTEGER NOT NULL, `lapsInfo` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))");
        // The table is named AllDayHeartBean. Every place that names it in SQL, including the
        // tracker list and clearAllTables, must use this exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllDayHeartBean` (`date` TEXT NOT NULL, `time` INTEGER NOT NULL, `segments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))");
        // Sleep rows carry startTime and endTime with no date column, unlike the step and heart
        // tables, and share the same seven per-user columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SleepBean` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `segments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))");
        // Keyed by a TEXT id rather than uuid, and carries no userId or upload flags, unlike the
        // activity tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MtuBean` (`id` TEXT NOT NULL, `maxReadMtu` INTEGER NOT NULL, `maxWriteMtu` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key spans productId then userId: (P1, U1) and (P1, U2) are two rows, while a
        // second (P1, U1) conflicts. mac is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceBean` (`productId` TEXT NOT NULL, `userId` TEXT NOT NULL, `type` INTEGER NOT NULL, `mac` TEXT, `isBle` INTEGER NOT NULL, `mtu` INTEGER NOT NULL, PRIMARY KEY(`productId`, `userId`))");
        // Bookkeeping table from which RoomOpenHelper reads the stored identity hash, to compare
        // with the one this code expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so rewriting the hash overwrites it
        // rather than adding another. This string must stay equal to the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3f1c0a2b4e6978812ab34cd56ef7890')");
      }

      // Invoked when the helper drops the schema instead of migrating it, such as when a
      // destructive fallback is allowed and no migration path fits. room_master_table is not
      // dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DeviceProfileBean`");
        _db.execSQL("DROP TABLE IF EXISTS `AllDayStepBean`");
        _db.execSQL("DROP TABLE IF EXISTS `GpsSportBean`");
        _db.execSQL("DROP TABLE IF EXISTS `FitnessBean`");
        _db.execSQL("DROP TABLE IF EXISTS `SwimmingBean`");
        _db.execSQL("DROP TABLE IF EXISTS `AllDayHeartBean`");
        _db.execSQL("DROP TABLE IF EXISTS `SleepBean`");
        _db.execSQL("DROP TABLE IF EXISTS `MtuBean`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceBean`");
        // After the drops, each registered callback receives onDestructiveMigration with the same
        // connection, in list order; the null check covers a database built with no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and only relays the event to each
      // registered callback, in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the helper opens a connection, after any create or migration step has
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that the base class and the tracker can use it during
        // the callbacks below.
        mDatabase = _db;
        // The tracker is set up on this connection before callbacks run, so changes that they or
        // later DAO calls make to the listed tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before any migration step runs; DBUtil clears FTS sync triggers from the file so
      // migrations start without them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, so a migration's result goes straight to schema validation.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the file table by table, in creation order, and stops at the first difference, so
      // one bad table hides any later ones. Returning an invalid result makes RoomOpenHelper
      // reject the database, reporting the Expected/Found text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // No default values are expected, so the DEFAULT 0 columns that the migration adds
        // (AllDayStepBean.totalCalories, DeviceProfileBean.heartRateEnable) still validate.
        final HashMap<String, TableInfo.Column> _columnsDeviceProfileBean = new HashMap<String, TableInfo.Column>(34);
        // TableInfo.Column takes the name, declared type, NOT NULL flag, position in the primary
        // key (1 for the first key column, 0 when outside the key), expected default and origin.
        // productId is the sole key column, matching PRIMARY KEY(productId).
        _columnsDeviceProfileBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("versionName", new TableInfo.Column("versionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("batteryStatus", new TableInfo.Column("batteryStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("autoMessageEnable", new TableInfo.Column("autoMessageEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("qqMsgEnable", new TableInfo.Column("qqMsgEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("wxMsgEnable", new TableInfo.Column("wxMsgEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("smsMsgEnable", new TableInfo.Column("smsMsgEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("autoCallRemind", new TableInfo.Column("autoCallRemind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("callRemindDelay", new TableInfo.Column("callRemindDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("callRemindDelayTime", new TableInfo.Column("callRemindDelayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("sedentaryStartTime", new TableInfo.Column("sedentaryStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("sedentaryEndTime", new TableInfo.Column("sedentaryEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("sedentaryDuration", new TableInfo.Column("sedentaryDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("stepCount", new TableInfo.Column("stepCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("sedentaryEnable", new TableInfo.Column("sedentaryEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("sedentaryBreakOnSleep", new TableInfo.Column("sedentaryBreakOnSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("upToLightEnable", new TableInfo.Column("upToLightEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("upToLightStartTime", new TableInfo.Column("upToLightStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("upToLightRemainTime", new TableInfo.Column("upToLightRemainTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("clockStatus", new TableInfo.Column("clockStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("clockTime", new TableInfo.Column("clockTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("longClickSetting", new TableInfo.Column("longClickSetting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("autoPause", new TableInfo.Column("autoPause", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("lowPowerMode", new TableInfo.Column("lowPowerMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("shakeModeEnable", new TableInfo.Column("shakeModeEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("distanceMode", new TableInfo.Column("distanceMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("timeMode", new TableInfo.Column("timeMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("sleepEnable", new TableInfo.Column("sleepEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("heartRateEnable", new TableInfo.Column("heartRateEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("dialLayout", new TableInfo.Column("dialLayout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("wearingMode", new TableInfo.Column("wearingMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("agpsUpdate", new TableInfo.Column("agpsUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceProfileBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares foreign keys or indices, so both sets stay empty for every table, and
        // an index added to the file by other means would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceProfileBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceProfileBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceProfileBean = new TableInfo("DeviceProfileBean", _columnsDeviceProfileBean, _foreignKeysDeviceProfileBean, _indicesDeviceProfileBean);
        // TableInfo.read asks the file for its own description of the table. A missing table
        // yields no columns, which differs from the expected map and fails the check.
        final TableInfo _existingDeviceProfileBean = TableInfo.read(_db, "DeviceProfileBean");
        // Equality compares name, columns, foreign keys and indices. Columns sit in a map keyed by
        // name, so their order in the file does not matter.
        if (! _infoDeviceProfileBean.equals(_existingDeviceProfileBean)) {
          // The message names the table and its entity class, then prints both descriptions so the
          // differing column can be found.
          return new RoomOpenHelper.ValidationResult(false, "DeviceProfileBean(com.elmetra.devices.bean.DeviceProfileBean).\n"
                  + " Expected:\n" + _infoDeviceProfileBean + "\n"
                  + " Found:\n" + _existingDeviceProfileBean);
        }
        // Same steps for AllDayStepBean: 13 expected columns, matching the 13 in its CREATE
        // statement, with uuid as key column 1. The map size is only a sizing hint and has no
        // effect on correctness.
        final HashMap<String, TableInfo.Column> _columnsAllDayStepBean = new HashMap<String, TableInfo.Column>(13);
        _columnsAllDayStepBean.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("totalDistance", new TableInfo.Column("totalDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The file's type for totalCalories must be REAL for this to match, whatever values its
        // rows hold.
        _columnsAllDayStepBean.put("totalCalories", new TableInfo.Column("totalCalories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("totalSteps", new TableInfo.Column("totalSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("stepSegments", new TableInfo.Column("stepSegments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayStepBean.put("isFraud", new TableInfo.Column("isFraud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false is the only nullable entry, mirroring routeId TEXT declared without NOT
        // NULL.
        _columnsAllDayStepBean.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllDayStepBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllDayStepBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllDayStepBean = new TableInfo("AllDayStepBean", _columnsAllDayStepBean, _foreignKeysAllDayStepBean, _indicesAllDayStepBean);
        final TableInfo _existingAllDayStepBean = TableInfo.read(_db, "AllDayStepBean");
        if (! _infoAllDayStepBean.equals(_existingAllDayStepBean)) {
          return new RoomOpenHelper.ValidationResult(false, "AllDayStepBean(com.elmetra.devices.bean.AllDayStepBean).\n"
                  + " Expected:\n" + _infoAllDayStepBean + "\n"
                  + " Found:\n" + _existingAllDayStepBean);
        }
        // 27 columns for GpsSportBean, in the same order as its CREATE statement: four TEXT lists,
        // the seven per-user columns, then sixteen session fields.
        final HashMap<String, TableInfo.Column> _columnsGpsSportBean = new HashMap<String, TableInfo.Column>(27);
        _columnsGpsSportBean.put("gpsSegmentBeen", new TableInfo.Column("gpsSegmentBeen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("perKmInfoBeen", new TableInfo.Column("perKmInfoBeen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("heartRateBeen", new TableInfo.Column("heartRateBeen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("stepCountBeen", new TableInfo.Column("stepCountBeen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("isFraud", new TableInfo.Column("isFraud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 0 confirms that id is outside the primary key.
        _columnsGpsSportBean.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("halfMarathonTime", new TableInfo.Column("halfMarathonTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("marathonTime", new TableInfo.Column("marathonTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("maxO2", new TableInfo.Column("maxO2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("hardware", new TableInfo.Column("hardware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("updateAGPSTime", new TableInfo.Column("updateAGPSTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSportBean.put("isInRoom", new TableInfo.Column("isInRoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // imageUrl is nullable here, as it is in FitnessBean; any other column left NULL fails its
        // NOT NULL constraint on insert.
        _columnsGpsSportBean.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsSportBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsSportBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsSportBean = new TableInfo("GpsSportBean", _columnsGpsSportBean, _foreignKeysGpsSportBean, _indicesGpsSportBean);
        final TableInfo _existingGpsSportBean = TableInfo.read(_db, "GpsSportBean");
        if (! _infoGpsSportBean.equals(_existingGpsSportBean)) {
          return new RoomOpenHelper.ValidationResult(false, "GpsSportBean(com.elmetra.devices.bean.GpsSportBean).\n"
                  + " Expected:\n" + _infoGpsSportBean + "\n"
                  + " Found:\n" + _existingGpsSportBean);
        }
        // 24 columns for FitnessBean: 17 course and session fields followed by the seven per-user
        // columns.
        final HashMap<String, TableInfo.Column> _columnsFitnessBean = new HashMap<String, TableInfo.Column>(24);
        _columnsFitnessBean.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("courseName", new TableInfo.Column("courseName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("completeCount", new TableInfo.Column("completeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("totalScore", new TableInfo.Column("totalScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("actions", new TableInfo.Column("actions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("scores", new TableInfo.Column("scores", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Map keys are plain strings, so the keyword needs no quoting here; it must still match
        // the column name exactly.
        _columnsFitnessBean.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("feeling", new TableInfo.Column("feeling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("mood", new TableInfo.Column("mood", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("canModify", new TableInfo.Column("canModify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("heartRate", new TableInfo.Column("heartRate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("isFraud", new TableInfo.Column("isFraud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFitnessBean.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFitnessBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFitnessBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFitnessBean = new TableInfo("FitnessBean", _columnsFitnessBean, _foreignKeysFitnessBean, _indicesFitnessBean);
        final TableInfo _existingFitnessBean = TableInfo.read(_db, "FitnessBean");
        if (! _infoFitnessBean.equals(_existingFitnessBean)) {
          return new RoomOpenHelper.ValidationResult(false, "FitnessBean(com.elmetra.devices.bean.FitnessBean).\n"
                  + " Expected:\n" + _infoFitnessBean + "\n"
                  + " Found:\n" + _existingFitnessBean);
        }
        // 22 columns for SwimmingBean: 15 session fields, then the seven per-user columns.
        final HashMap<String, TableInfo.Column> _columnsSwimmingBean = new HashMap<String, TableInfo.Column>(22);
        _columnsSwimmingBean.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("posture", new TableInfo.Column("posture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("laps", new TableInfo.Column("laps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("poolLength", new TableInfo.Column("poolLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("armPullCount", new TableInfo.Column("armPullCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("armPullFrequency", new TableInfo.Column("armPullFrequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("avgSpace", new TableInfo.Column("avgSpace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("avgSwolf", new TableInfo.Column("avgSwolf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("lapsInfo", new TableInfo.Column("lapsInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("isFraud", new TableInfo.Column("isFraud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwimmingBean.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSwimmingBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSwimmingBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSwimmingBean = new TableInfo("SwimmingBean", _columnsSwimmingBean, _foreignKeysSwimmingBean, _indicesSwimmingBean);
        final TableInfo _existingSwimmingBean = TableInfo.read(_db, "SwimmingBean");
        if (! _infoSwimmingBean.equals(_existingSwimmingBean)) {
          return new RoomOpenHelper.ValidationResult(false, "SwimmingBean(com.elmetra.devices.bean.SwimmingBean).\n"
                  + " Expected:\n" + _infoSwimmingBean + "\n"
                  + " Found:\n" + _existingSwimmingBean);
        }
        // AllDayHeartBean has 10 columns: date, time and segments, then the seven per-user columns
        // shared with the step table.
        final HashMap<String, TableInfo.Column> _columnsAllDayHeartBean = new HashMap<String, TableInfo.Column>(10);
        _columnsAllDayHeartBean.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("segments", new TableInfo.Column("segments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("isFraud", new TableInfo.Column("isFraud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllDayHeartBean.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllDayHeartBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllDayHeartBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllDayHeartBean = new TableInfo("AllDayHeartBean", _columnsAllDayHeartBean, _foreignKeysAllDayHeartBean, _indicesAllDayHeartBean);
        final TableInfo _existingAllDayHeartBean = TableInfo.read(_db, "AllDayHeartBean");
        if (! _infoAllDayHeartBean.equals(_existingAllDayHeartBean)) {
          return new RoomOpenHelper.ValidationResult(false, "AllDayHeartBean(com.elmetra.devices.bean.AllDayHeartBean).\n"
                  + " Expected:\n" + _infoAllDayHeartBean + "\n"
                  + " Found:\n" + _existingAllDayHeartBean);
        }
        // SleepBean follows the same layout, with startTime and endTime in place of date and time.
        final HashMap<String, TableInfo.Column> _columnsSleepBean = new HashMap<String, TableInfo.Column>(10);
        _columnsSleepBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("segments", new TableInfo.Column("segments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("isFraud", new TableInfo.Column("isFraud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepBean.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepBean = new TableInfo("SleepBean", _columnsSleepBean, _foreignKeysSleepBean, _indicesSleepBean);
        final TableInfo _existingSleepBean = TableInfo.read(_db, "SleepBean");
        if (! _infoSleepBean.equals(_existingSleepBean)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepBean(com.elmetra.devices.bean.SleepBean).\n"
                  + " Expected:\n" + _infoSleepBean + "\n"
                  + " Found:\n" + _existingSleepBean);
        }
        // Four columns, with id TEXT as the only key column and the rest INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMtuBean = new HashMap<String, TableInfo.Column>(4);
        _columnsMtuBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtuBean.put("maxReadMtu", new TableInfo.Column("maxReadMtu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtuBean.put("maxWriteMtu", new TableInfo.Column("maxWriteMtu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtuBean.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMtuBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMtuBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMtuBean = new TableInfo("MtuBean", _columnsMtuBean, _foreignKeysMtuBean, _indicesMtuBean);
        final TableInfo _existingMtuBean = TableInfo.read(_db, "MtuBean");
        if (! _infoMtuBean.equals(_existingMtuBean)) {
          return new RoomOpenHelper.ValidationResult(false, "MtuBean(com.elmetra.devices.bean.MtuBean).\n"
                  + " Expected:\n" + _infoMtuBean + "\n"
                  + " Found:\n" + _existingMtuBean);
        }
        // DeviceBean is the only table whose key spans two columns.
        final HashMap<String, TableInfo.Column> _columnsDeviceBean = new HashMap<String, TableInfo.Column>(6);
        // Positions 1 and 2 record the order of PRIMARY KEY(productId, userId); this map must
        // change whenever that clause changes.
        _columnsDeviceBean.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mac is the only entry with notNull false, matching its CREATE clause.
        _columnsDeviceBean.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("isBle", new TableInfo.Column("isBle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceBean.put("mtu", new TableInfo.Column("mtu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceBean = new TableInfo("DeviceBean", _columnsDeviceBean, _foreignKeysDeviceBean, _indicesDeviceBean);
        final TableInfo _existingDeviceBean = TableInfo.read(_db, "DeviceBean");
        if (! _infoDeviceBean.equals(_existingDeviceBean)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceBean(com.elmetra.devices.bean.DeviceBean).\n"
                  + " Expected:\n" + _infoDeviceBean + "\n"
                  + " Found:\n" + _existingDeviceBean);
        }
        // Reached only when all nine tables matched; room_master_table is not part of this check.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3f1c0a2b4e6978812ab34cd56ef7890", "7a9e5c3b1d0f2e4a6c8b0d2f4e6a8c0b");
    // The configuration carries the context, the file name from the Room configuration and the
    // callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory chooses which SQLite helper opens the file. The helper is returned
    // unopened, so creation or migration happens when a connection is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes the tracker watches; a table left out here would not notify
  // observers when its rows change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the table names used in the SQL above exactly.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceProfileBean","AllDayStepBean","GpsSportBean","FitnessBean","SwimmingBean","AllDayHeartBean","SleepBean","MtuBean","DeviceBean");
  }

  // Deletes every row of the nine entity tables, then reclaims file space. room_master_table is
  // not touched, so the stored identity hash survives.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // A single writable connection serves the deletes, the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Opening the transaction through the base class lets the invalidation tracker sync before
      // the deletes and report the changed tables when it ends.
      super.beginTransaction();
      // No table declares foreign keys, so the order of these deletes carries no constraint.
      _db.execSQL("DELETE FROM `DeviceProfileBean`");
      _db.execSQL("DELETE FROM `AllDayStepBean`");
      _db.execSQL("DELETE FROM `GpsSportBean`");
      _db.execSQL("DELETE FROM `FitnessBean`");
      _db.execSQL("DELETE FROM `SwimmingBean`");
      _db.execSQL("DELETE FROM `AllDayHeartBean`");
      _db.execSQL("DELETE FROM `SleepBean`");
      _db.execSQL("DELETE FROM `MtuBean`");
      _db.execSQL("DELETE FROM `DeviceBean`");
      // Marking success before the finally block is what lets endTransaction commit. An exception
      // from any DELETE skips this line, and all nine deletes roll back together.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, before the file maintenance
      // that cannot run inside one.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main file. The cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction. If the caller had opened an outer one, the
      // connection is still in it here, and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds DeviceDao_Impl on the first call, bound to this database, and returns that same object
  // on every later call.
  @Override
  public DeviceDao deviceDao() {
    // Fast path: once the field is set, it is read without taking the lock.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      // The lock is this database object, shared by every DAO getter, so first calls to different
      // getters wait on each other.
      synchronized(this) {
        // This second check stops two threads that both saw null from each building an instance.
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  // Same lazy pattern for ProfileDao; the first caller constructs ProfileDao_Impl with this
  // database under the lock.
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // The first call creates AllDayStepDao_Impl over this database; every caller afterwards shares
  // it.
  @Override
  public AllDayStepDao allDayStepDao() {
    if (_allDayStepDao != null) {
      return _allDayStepDao;
    } else {
      synchronized(this) {
        if(_allDayStepDao == null) {
          _allDayStepDao = new AllDayStepDao_Impl(this);
        }
        return _allDayStepDao;
      }
    }
  }

  // Returns one AllDayHeartRateDao_Impl per database instance, built under the shared lock the
  // first time it is needed.
  @Override
  public AllDayHeartRateDao allDayHeartRateDao() {
    if (_allDayHeartRateDao != null) {
      return _allDayHeartRateDao;
    } else {
      synchronized(this) {
        if(_allDayHeartRateDao == null) {
          _allDayHeartRateDao = new AllDayHeartRateDao_Impl(this);
        }
        return _allDayHeartRateDao;
      }
    }
  }

  // Lazily creates AllDaySleepDao_Impl; a thread that loses the race for the lock returns the
  // instance the winner stored.
  @Override
  public AllDaySleepDao allDaySleepDao() {
    if (_allDaySleepDao != null) {
      return _allDaySleepDao;
    } else {
      synchronized(this) {
        if(_allDaySleepDao == null) {
          _allDaySleepDao = new AllDaySleepDao_Impl(this);
        }
        return _allDaySleepDao;
      }
    }
  }

  // GpsSportDao follows the same double-checked creation, so repeated calls never build a second
  // GpsSportDao_Impl.
  @Override
  public GpsSportDao gpsSportDao() {
    if (_gpsSportDao != null) {
      return _gpsSportDao;
    } else {
      synchronized(this) {
        if(_gpsSportDao == null) {
          _gpsSportDao = new GpsSportDao_Impl(this);
        }
        return _gpsSportDao;
      }
    }
  }

  // Creates FitnessDao_Impl once; later calls take the unlocked fast path.
  @Override
  public FitnessDao fitnessDao() {
    if (_fitnessDao != null) {
      return _fitnessDao;
    } else {
      synchronized(this) {
        if(_fitnessDao == null) {
          _fitnessDao = new FitnessDao_Impl(this);
        }
        return _fitnessDao;
      }
    }
  }

  // SwimmingDao is built on demand with this database and cached in its volatile field.
  @Override
  public SwimmingDao swimmingDao() {
    if (_swimmingDao != null) {
      return _swimmingDao;
    } else {
      synchronized(this) {
        if(_swimmingDao == null) {
          _swimmingDao = new SwimmingDao_Impl(this);
        }
        return _swimmingDao;
      }
    }
  }

  // Last getter: MtuDao_Impl is created once under the lock on this object and reused afterwards.
  @Override
  public MtuDao mtuDao() {
    if (_mtuDao != null) {
      return _mtuDao;
    } else {
      synchronized(this) {
        if(_mtuDao == null) {
          _mtuDao = new MtuDao_Impl(this);
        }
        return _mtuDao;
      }
    }
  }
}
