/*
 * Persists and reads device profile settings in a local SQLite table through Room, one row per
 * DeviceProfileBean. The constructor builds two statement adapters over the shared RoomDatabase:
 * an insert-or-replace that binds every bean field in column order, and a delete that matches on
 * productId alone. saveProfile and delete run those adapters inside a database transaction wrapped
 * in a lazy Completable. getProfile binds its query at call time and maps the first matching row
 * back into a new bean inside a Maybe. Nothing reaches the database until the returned Rx value is
 * subscribed, and each subscription repeats the work.
 */
package com.elmetra.devices.device;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmetra.devices.bean.DeviceProfileBean;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.concurrent.Callable;

/**
 * Implements ProfileDao's operations; every statement and query runs against the single
 * RoomDatabase passed to the constructor.
 */
public final class ProfileDao_Impl extends ProfileDao {
    /**
     * Shared by all three operations for transactions and queries, so every write and read here
     * goes through the same database instance.
     */
    private final RoomDatabase db;
    /**
     * Adapter whose SQL removes the row matching a bean's productId; used only by delete.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceProfileBean> deletionAdapter;
    /**
     * Adapter whose SQL writes a full row for a bean; used only by saveProfile.
     */
    private final EntityInsertionAdapter<DeviceProfileBean> insertionAdapter;

    public ProfileDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceProfileBean>(__db) {
            public String createQuery() {
                // OR REPLACE makes SQLite remove any existing row that breaks a uniqueness
                // constraint and insert the new one, so saving a profile again overwrites instead
                // of failing.
                return "INSERT OR REPLACE INTO `DeviceProfileBean` (`productId`,`versionName`,`batteryStatus`,`autoMessageEnable`,`qqMsgEnable`,`wxMsgEnable`,`smsMsgEnable`,`autoCallRemind`,`callRemindDelay`,`callRemindDelayTime`,`sedentaryStartTime`,`sedentaryEndTime`,`sedentaryDuration`,`stepCount`,`repeat`,`sedentaryEnable`,`sedentaryBreakOnSleep`,`upToLightEnable`,`upToLightStartTime`,`upToLightRemainTime`,`clockStatus`,`clockTime`,`longClickSetting`,`autoPause`,`lowPowerMode`,`shakeModeEnable`,`distanceMode`,`timeMode`,`sleepEnable`,`heartRateEnable`,`dialLayout`,`wearingMode`,`agpsUpdate`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and must follow the column list above exactly, e.g.
            // batteryStatus is the third column and so is bound at index 3; reordering either side
            // silently stores values in the wrong columns.
            public void bind(SupportSQLiteStatement stmt, DeviceProfileBean value) {
                // Nullable strings go through bindNull so the column stores SQL NULL, and
                // getProfile reads it back as null with getString.
                if (value.getProductId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProductId());
                }
                if (value.getVersionName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVersionName());
                }
                stmt.bindLong(3, (long) value.getBatteryStatus());
                // Booleans are stored as integers 1 or 0; getProfile turns them back with != 0, so
                // any nonzero value read later counts as true.
                stmt.bindLong(4, value.getAutoMessageEnable() ? 1 : 0);
                stmt.bindLong(5, value.getQqMsgEnable() ? 1 : 0);
                stmt.bindLong(6, value.getWxMsgEnable() ? 1 : 0);
                stmt.bindLong(7, value.getSmsMsgEnable() ? 1 : 0);
                stmt.bindLong(8, value.getAutoCallRemind() ? 1 : 0);
                stmt.bindLong(9, value.getCallRemindDelay() ? 1 : 0);
                stmt.bindLong(10, (long) value.getCallRemindDelayTime());
                stmt.bindLong(11, (long) value.getSedentaryStartTime());
                stmt.bindLong(12, (long) value.getSedentaryEndTime());
                stmt.bindLong(13, (long) value.getSedentaryDuration());
                stmt.bindLong(14, (long) value.getStepCount());
                // repeat is widened to long here and narrowed to byte on read, so a value written
                // from the bean comes back unchanged.
                stmt.bindLong(15, (long) value.getRepeat());
                stmt.bindLong(16, value.getSedentaryEnable() ? 1 : 0);
                stmt.bindLong(17, value.getSedentaryBreakOnSleep() ? 1 : 0);
                stmt.bindLong(18, value.getUpToLightEnable() ? 1 : 0);
                stmt.bindLong(19, (long) value.getUpToLightStartTime());
                stmt.bindLong(20, (long) value.getUpToLightRemainTime());
                stmt.bindLong(21, value.getClockStatus() ? 1 : 0);
                // clockTime is bound without a cast and read back with getLong, keeping its full
                // 64-bit range.
                stmt.bindLong(22, value.getClockTime());
                stmt.bindLong(23, (long) value.getLongClickSetting());
                stmt.bindLong(24, value.getAutoPause() ? 1 : 0);
                stmt.bindLong(25, value.getLowPowerMode() ? 1 : 0);
                stmt.bindLong(26, value.getShakeModeEnable() ? 1 : 0);
                stmt.bindLong(27, (long) value.getDistanceMode());
                stmt.bindLong(28, (long) value.getTimeMode());
                stmt.bindLong(29, value.getSleepEnable() ? 1 : 0);
                stmt.bindLong(30, value.getHeartRateEnable() ? 1 : 0);
                stmt.bindLong(31, (long) value.getDialLayout());
                stmt.bindLong(32, value.getWearingMode() ? 1 : 0);
                stmt.bindLong(33, value.getAgpsUpdate() ? 1 : 0);
                stmt.bindLong(34, (long) value.getUpdateTime());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceProfileBean>(__db) {
            public String createQuery() {
                // Only productId identifies the row to delete; every other field of the bean is
                // ignored.
                return "DELETE FROM `DeviceProfileBean` WHERE `productId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, DeviceProfileBean value) {
                // A null productId binds NULL, and since `= NULL` is never true in SQL, that
                // delete removes no row.
                if (value.getProductId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProductId());
                }
            }
        };
    }

    /**
     * Builds a Completable that, on each subscription, inserts or replaces the given profile in
     * one transaction and then completes.
     */
    public Completable saveProfile(final DeviceProfileBean profile) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // The transaction is opened before the insert so that the write is committed only
                // once setTransactionSuccessful has been reached.
                ProfileDao_Impl.this.db.beginTransaction();
                try {
                    ProfileDao_Impl.this.insertionAdapter.insert(profile);
                    // Reached only if insert returned normally; if it throws, this is skipped,
                    // endTransaction rolls the write back, and the exception goes to the
                    // Completable's onError.
                    ProfileDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    // Always runs, ending the transaction whether it was marked successful or not,
                    // so the database is never left with an open transaction.
                    ProfileDao_Impl.this.db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns a Maybe that emits the stored profile for productId, or completes empty when no row
     * matches.
     */
    public Maybe<DeviceProfileBean> getProfile(String productId) {
        final String str = productId;
        // The statement is taken from Room's pool with one argument slot and bound immediately, so
        // the id is fixed at call time and every subscription reruns the same query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceProfileBean WHERE productId = ?", 1);
        // A null id binds NULL, which no row's productId equals under SQL comparison, so the Maybe
        // then completes empty.
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        // Maybe.fromCallable completes without a value when the callable returns null, which is
        // how a missing row becomes an empty Maybe rather than an error.
        return Maybe.fromCallable(new Callable<DeviceProfileBean>() {
            // The pooled statement is handed back only when this callable object is garbage
            // collected, not after each run, because later subscriptions reuse it.
            protected void finalize() {
                _statement.release();
            }

            public DeviceProfileBean call() throws Exception {
                DeviceProfileBean _result;
                // Runs the bound query against the shared database and returns a cursor that this
                // method must close.
                Cursor _cursor2 = DBUtil.query(ProfileDao_Impl.this.db, _statement, false, null);
                try {
                    // Column positions are resolved by name before any row is read; a missing
                    // column makes getColumnIndexOrThrow throw and the Maybe signals onError.
                    int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor2, "productId");
                    int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor2, "versionName");
                    int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor2, "batteryStatus");
                    int _cursorIndexOfAutoMessageEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "autoMessageEnable");
                    int _cursorIndexOfQqMsgEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "qqMsgEnable");
                    int _cursorIndexOfWxMsgEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "wxMsgEnable");
                    int _cursorIndexOfSmsMsgEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "smsMsgEnable");
                    int _cursorIndexOfAutoCallRemind = CursorUtil.getColumnIndexOrThrow(_cursor2, "autoCallRemind");
                    int _cursorIndexOfCallRemindDelay = CursorUtil.getColumnIndexOrThrow(_cursor2, "callRemindDelay");
                    int _cursorIndexOfCallRemindDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor2, "callRemindDelayTime");
                    int _cursorIndexOfSedentaryStartTime = CursorUtil.getColumnIndexOrThrow(_cursor2, "sedentaryStartTime");
                    int _cursorIndexOfSedentaryEndTime = CursorUtil.getColumnIndexOrThrow(_cursor2, "sedentaryEndTime");
                    int _cursorIndexOfSedentaryDuration = CursorUtil.getColumnIndexOrThrow(_cursor2, "sedentaryDuration");
                    int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor2, "stepCount");
                    int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor2, "repeat");
                    int _cursorIndexOfSedentaryEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "sedentaryEnable");
                    int _cursorIndexOfSedentaryBreakOnSleep = CursorUtil.getColumnIndexOrThrow(_cursor2, "sedentaryBreakOnSleep");
                    int _cursorIndexOfUpToLightEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "upToLightEnable");
                    int _cursorIndexOfUpToLightStartTime = CursorUtil.getColumnIndexOrThrow(_cursor2, "upToLightStartTime");
                    int _cursorIndexOfUpToLightRemainTime = CursorUtil.getColumnIndexOrThrow(_cursor2, "upToLightRemainTime");
                    int _cursorIndexOfClockStatus = CursorUtil.getColumnIndexOrThrow(_cursor2, "clockStatus");
                    int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor2, "clockTime");
                    int _cursorIndexOfLongClickSetting = CursorUtil.getColumnIndexOrThrow(_cursor2, "longClickSetting");
                    int _cursorIndexOfAutoPause = CursorUtil.getColumnIndexOrThrow(_cursor2, "autoPause");
                    int _cursorIndexOfLowPowerMode = CursorUtil.getColumnIndexOrThrow(_cursor2, "lowPowerMode");
                    int _cursorIndexOfShakeModeEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "shakeModeEnable");
                    int _cursorIndexOfDistanceMode = CursorUtil.getColumnIndexOrThrow(_cursor2, "distanceMode");
                    int _cursorIndexOfTimeMode = CursorUtil.getColumnIndexOrThrow(_cursor2, "timeMode");
                    int _cursorIndexOfSleepEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "sleepEnable");
                    int _cursorIndexOfHeartRateEnable = CursorUtil.getColumnIndexOrThrow(_cursor2, "heartRateEnable");
                    int _cursorIndexOfDialLayout = CursorUtil.getColumnIndexOrThrow(_cursor2, "dialLayout");
                    int _cursorIndexOfWearingMode = CursorUtil.getColumnIndexOrThrow(_cursor2, "wearingMode");
                    int _cursorIndexOfAgpsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor2, "agpsUpdate");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor2, "updateTime");
                    // Only the first row is mapped; if several rows matched, the rest are ignored.
                    if (_cursor2.moveToFirst()) {
                        DeviceProfileBean _result2 = new DeviceProfileBean();
                        _result2.setProductId(_cursor2.getString(_cursorIndexOfProductId));
                        _result2.setVersionName(_cursor2.getString(_cursorIndexOfVersionName));
                        _result2.setBatteryStatus(_cursor2.getInt(_cursorIndexOfBatteryStatus));
                        // Integer flags map back to booleans: 0 gives false, and 1 or any other
                        // nonzero value gives true.
                        _result2.setAutoMessageEnable(_cursor2.getInt(_cursorIndexOfAutoMessageEnable) != 0);
                        _result2.setQqMsgEnable(_cursor2.getInt(_cursorIndexOfQqMsgEnable) != 0);
                        _result2.setWxMsgEnable(_cursor2.getInt(_cursorIndexOfWxMsgEnable) != 0);
                        _result2.setSmsMsgEnable(_cursor2.getInt(_cursorIndexOfSmsMsgEnable) != 0);
                        _result2.setAutoCallRemind(_cursor2.getInt(_cursorIndexOfAutoCallRemind) != 0);
                        _result2.setCallRemindDelay(_cursor2.getInt(_cursorIndexOfCallRemindDelay) != 0);
                        _result2.setCallRemindDelayTime(_cursor2.getInt(_cursorIndexOfCallRemindDelayTime));
                        _result2.setSedentaryStartTime(_cursor2.getInt(_cursorIndexOfSedentaryStartTime));
                        _result2.setSedentaryEndTime(_cursor2.getInt(_cursorIndexOfSedentaryEndTime));
                        _result2.setSedentaryDuration(_cursor2.getInt(_cursorIndexOfSedentaryDuration));
                        _result2.setStepCount(_cursor2.getInt(_cursorIndexOfStepCount));
                        // The stored value is read as a short and narrowed to byte, so values
                        // outside -128 to 127 wrap, e.g. a stored 200 becomes -56.
                        _result2.setRepeat((byte) _cursor2.getShort(_cursorIndexOfRepeat));
                        _result2.setSedentaryEnable(_cursor2.getInt(_cursorIndexOfSedentaryEnable) != 0);
                        _result2.setSedentaryBreakOnSleep(_cursor2.getInt(_cursorIndexOfSedentaryBreakOnSleep) != 0);
                        _result2.setUpToLightEnable(_cursor2.getInt(_cursorIndexOfUpToLightEnable) != 0);
                        _result2.setUpToLightStartTime(_cursor2.getInt(_cursorIndexOfUpToLightStartTime));
                        _result2.setUpToLightRemainTime(_cursor2.getInt(_cursorIndexOfUpToLightRemainTime));
                        _result2.setClockStatus(_cursor2.getInt(_cursorIndexOfClockStatus) != 0);
                        // Read as long to match how clockTime was bound, unlike the neighbouring
                        // int columns.
                        _result2.setClockTime(_cursor2.getLong(_cursorIndexOfClockTime));
                        _result2.setLongClickSetting(_cursor2.getInt(_cursorIndexOfLongClickSetting));
                        _result2.setAutoPause(_cursor2.getInt(_cursorIndexOfAutoPause) != 0);
                        _result2.setLowPowerMode(_cursor2.getInt(_cursorIndexOfLowPowerMode) != 0);
                        _result2.setShakeModeEnable(_cursor2.getInt(_cursorIndexOfShakeModeEnable) != 0);
                        _result2.setDistanceMode(_cursor2.getInt(_cursorIndexOfDistanceMode));
                        _result2.setTimeMode(_cursor2.getInt(_cursorIndexOfTimeMode));
                        _result2.setSleepEnable(_cursor2.getInt(_cursorIndexOfSleepEnable) != 0);
                        _result2.setHeartRateEnable(_cursor2.getInt(_cursorIndexOfHeartRateEnable) != 0);
                        _result2.setDialLayout(_cursor2.getInt(_cursorIndexOfDialLayout));
                        _result2.setWearingMode(_cursor2.getInt(_cursorIndexOfWearingMode) != 0);
                        _result2.setAgpsUpdate(_cursor2.getInt(_cursorIndexOfAgpsUpdate) != 0);
                        _result2.setUpdateTime(_cursor2.getInt(_cursorIndexOfUpdateTime));
                        _result = _result2;
                    } else {
                        // No matching row leaves the result null, which the Maybe turns into an
                        // empty completion.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when mapping throws partway
                    // through a row.
                    _cursor2.close();
                }
            }
        });
    }

    /**
     * Builds a Completable that deletes every given profile by productId inside one transaction,
     * so either all deletes commit or none do.
     */
    protected Completable delete(final DeviceProfileBean... profile) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                ProfileDao_Impl.this.db.beginTransaction();
                try {
                    // Runs the delete statement once per array element; an empty array deletes
                    // nothing but still commits an empty transaction, and the count of removed
                    // rows is discarded.
                    ProfileDao_Impl.this.deletionAdapter.handleMultiple(profile);
                    ProfileDao_Impl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    ProfileDao_Impl.this.db.endTransaction();
                }
            }
        });
    }
}
