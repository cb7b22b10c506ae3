/*
 * Stores and reads download-resource rows in the TrainingCoursesResourceData table through the
 * RoomDatabase given to the constructor. A batch insert replaces rows that clash on a key, a
 * shared DELETE statement empties the table, and a lookup by type and code maps at most one row
 * back to a TrainingCoursesResourceData. Both writes run inside a transaction of that database.
 * The read and the delete block the caller's thread, while the insert is deferred until its
 * Completable is subscribed.
 */
package com.elmetra.training.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmetra.training.model.TrainingCoursesResourceData;

import io.reactivex.Completable;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrainingCoursesResourceDao_Impl implements TrainingCoursesResourceDao {
  private final RoomDatabase db;

  // Binds each entity in column order type, code, url, md5, file_size. Because of INSERT OR
  // REPLACE, a row that collides with an existing one on the (type, code) primary key or on the
  // unique code index replaces it rather than failing.
  private final EntityInsertionAdapter<TrainingCoursesResourceData> insertionAdapter;

  private final SharedSQLiteStatement nukeTableStatement;

  public TrainingCoursesResourceDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<TrainingCoursesResourceData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TrainingCoursesResourceData` (`type`,`code`,`url`,`md5`,`file_size`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          TrainingCoursesResourceData value) {
        stmt.bindLong(1, value.getType());
        // Null strings are bound as SQL NULL, but the table declares code, url and md5 NOT NULL
        // with no default, so such a row is rejected by SQLite instead of being stored.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
        stmt.bindLong(5, value.getFile_size());
      }
    };
    // Compiled once and reused: each caller must acquire the statement and release it afterwards.
    this.nukeTableStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrainingCoursesResourceData";
        return _query;
      }
    };
  }

  @Override
  public Completable insertCoursesResource(final List<TrainingCoursesResourceData> list) {
    // Nothing touches the database until a subscriber arrives. The whole list goes through one
    // transaction, so if any row fails, the earlier rows in the batch are rolled back as well and
    // the error reaches the subscriber through onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(list);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public void nukeTable() {
    // Runs synchronously on the calling thread inside its own transaction.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = nukeTableStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement goes back for
      // reuse even when the delete throws.
      nukeTableStatement.release(_stmt);
    }
  }

  @Override
  public TrainingCoursesResourceData getCoursesResourceByCode(int type, String code) {
    final String _sql = "SELECT * FROM TrainingCoursesResourceData WHERE type = ? AND code = ?";
    // Borrowed from Room's pool with room for two arguments; it must be returned, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null code is bound as NULL, and in SQL "code = NULL" matches nothing, so a null code
    // always yields a null result.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    db.assertNotSuspendingTransaction();
    // The false argument means the cursor is used as returned and is not copied first.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final TrainingCoursesResourceData _result;
      // Only the first row is read, and the (type, code) primary key allows at most one match. For
      // example, asking for type 1, code "a" when no such row exists returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        final long _tmpFile_size;
        _tmpFile_size = _cursor.getLong(_cursorIndexOfFileSize);
        _result = new TrainingCoursesResourceData(_tmpType,_tmpCode,_tmpUrl,_tmpMd5,_tmpFile_size);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
