/*
 * Persists and reads back a user record in the `UserBean` SQLite table through Room, exposing each
 * operation as an RxJava `Completable` or `Single` whose database work runs only when subscribed.
 * The insert path flattens a `UserBean` and its nested `Coach`, `ClubBean` and `TeamBean` into 25
 * columns. `getCurrentUser` reverses that mapping, turning all-NULL column groups back into null
 * nested objects. `deleteUsers` empties the table. The constructor builds the insertion adapter
 * and the shared delete statement once; every later call reuses them along with the same
 * `RoomDatabase`.
 */
package com.elmetra.sports2b.user.module;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elmetra.sports2b.user.bean.ClubBean;
import com.elmetra.sports2b.user.bean.Coach;
import com.elmetra.sports2b.user.bean.TeamBean;
import com.elmetra.sports2b.user.bean.UserBean;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class UserDao_Impl implements UserDao {
  /**
   * Database every operation runs against; insert and delete open and close their transactions on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement, so a row that hits a uniqueness constraint overwrites
   * the stored row instead of failing the insert.
   */
  private final EntityInsertionAdapter<UserBean> __insertionAdapterOfUserBean;

  /**
   * Single prepared DELETE reused across calls; each `acquire` must be paired with a `release` so
   * later calls can reuse the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind indexes 1 to 25 used below; adding a column means extending
        // the list, the placeholders and the bind calls together.
        return "INSERT OR REPLACE INTO `UserBean` (`userId`,`name`,`phone`,`avatarUrl`,`birthday`,`gender`,`height`,`weight`,`role`,`dataSource`,`memberId`,`isFill`,`coach_id`,`coach_avatar`,`bigImage`,`userName`,`description`,`club_id`,`club_name`,`logoUrl`,`shortName`,`team_id`,`team_name`,`fullName`,`isLeaf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        // Each nullable String is checked first so that a null value is stored as SQL NULL through
        // `bindNull` instead of being passed to `bindString`.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        // Primitive fields can't be null, so they are bound directly; height and weight are
        // widened from float to double for `bindDouble`.
        stmt.bindLong(5, value.getBirthday());
        stmt.bindLong(6, value.getGender());
        stmt.bindDouble(7, value.getHeight());
        stmt.bindDouble(8, value.getWeight());
        stmt.bindLong(9, value.getRole());
        stmt.bindLong(10, value.getDataSource());
        stmt.bindLong(11, value.getMemberId());
        final int _tmp;
        // The boolean is stored as the integer 1 or 0, and the read path turns it back with `!=
        // 0`.
        _tmp = value.isFill() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // The coach occupies columns 13 to 17. A null coach writes five NULLs, which the reader
        // treats as "no coach". A coach whose five fields are all null also writes five NULLs and
        // therefore reads back as null.
        final Coach _tmpCoach = value.getCoach();
        if (_tmpCoach != null) {
          if (_tmpCoach.getId() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpCoach.getId());
          }
          if (_tmpCoach.getAvatarUrl() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpCoach.getAvatarUrl());
          }
          if (_tmpCoach.getBigImage() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpCoach.getBigImage());
          }
          if (_tmpCoach.getUserName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpCoach.getUserName());
          }
          if (_tmpCoach.getDescription() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpCoach.getDescription());
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        final ClubBean _tmpClub = value.getClub();
        if (_tmpClub != null) {
          // Club id is a primitive, so a present club always writes a non-null `club_id`; this is
          // what lets the reader tell a stored club apart from a missing one.
          stmt.bindLong(18, _tmpClub.getId());
          if (_tmpClub.getName() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpClub.getName());
          }
          if (_tmpClub.getLogoUrl() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpClub.getLogoUrl());
          }
          if (_tmpClub.getShortName() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpClub.getShortName());
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final TeamBean _tmpTeam = value.getTeam();
        if (_tmpTeam != null) {
          stmt.bindLong(22, _tmpTeam.getId());
          if (_tmpTeam.getName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpTeam.getName());
          }
          if (_tmpTeam.getFullName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpTeam.getFullName());
          }
          // Nullable Boolean keeps three states: null becomes NULL, true becomes 1, false becomes
          // 0; the reader rebuilds the same three states.
          final Integer _tmp_1;
          final Boolean _tmp_2 = _tmpTeam.isLeaf();
          if (_tmp_2 == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp_2 ? 1 : 0;
          }
          if (_tmp_1 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindLong(25, _tmp_1);
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // No WHERE clause, so executing it removes every row in the table.
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserBean";
        return _query;
      }
    };
  }

  /**
   * Nothing touches the database until the `Completable` is subscribed, and each subscription
   * inserts again. If `insert` throws, `setTransactionSuccessful` is skipped, `endTransaction`
   * rolls back, and the exception reaches the subscriber as an error.
   */
  @Override
  public Completable insertUser(final UserBean userBean) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserBean.insert(userBean);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteUsers() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Statement is acquired before the transaction and released in the finally block after
        // `endTransaction`, so it returns to the shared holder even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUsers.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<UserBean> getCurrentUser() {
    // With no ORDER BY, if the table ever holds more than one row, the query does not determine
    // which one is returned.
    final String _sql = "SELECT * FROM UserBean LIMIT 1";
    // Query object is created once per `getCurrentUser` call and shared by every subscription to
    // the returned `Single`; it is released only in `finalize` below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<UserBean>() {
      @Override
      public UserBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name before reading any row; if a listed column is missing
          // from the result, `getColumnIndexOrThrow` throws and the `Single` ends with that error.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfIsFill = CursorUtil.getColumnIndexOrThrow(_cursor, "isFill");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "coach_id");
          final int _cursorIndexOfAvatarUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "coach_avatar");
          final int _cursorIndexOfBigImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bigImage");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "club_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "club_name");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team_name");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsLeaf = CursorUtil.getColumnIndexOrThrow(_cursor, "isLeaf");
          final UserBean _result;
          // An empty table leaves `_result` null, which is turned into an exception below because
          // a `Single` cannot emit null.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final long _tmpBirthday;
            _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final float _tmpHeight;
            _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            final int _tmpDataSource;
            _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
            final long _tmpMemberId;
            _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
            final boolean _tmpIsFill;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFill);
            _tmpIsFill = _tmp != 0;
            final Coach _tmpCoach;
            // A `Coach` is rebuilt when at least one of its five columns is non-null. For example,
            // a row with only `description` set yields a `Coach` with four null fields, while five
            // NULLs yield no coach.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAvatarUrl_1) && _cursor.isNull(_cursorIndexOfBigImage) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfDescription))) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpAvatarUrl_1;
              _tmpAvatarUrl_1 = _cursor.getString(_cursorIndexOfAvatarUrl_1);
              final String _tmpBigImage;
              _tmpBigImage = _cursor.getString(_cursorIndexOfBigImage);
              final String _tmpUserName;
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _tmpCoach = new Coach(_tmpId,_tmpAvatarUrl_1,_tmpBigImage,_tmpUserName,_tmpDescription);
            } else {
              _tmpCoach = null;
            }
            final ClubBean _tmpClub;
            // Same all-NULL test as for the coach. Because the insert path always writes `club_id`
            // for a present club, any club stored through `insertUser` passes this check.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfLogoUrl) && _cursor.isNull(_cursorIndexOfShortName))) {
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              final String _tmpLogoUrl;
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              final String _tmpShortName;
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
              _tmpClub = new ClubBean(_tmpId_1,_tmpName_1,_tmpLogoUrl,_tmpShortName);
            } else {
              _tmpClub = null;
            }
            final TeamBean _tmpTeam;
            // Team is rebuilt under the same rule. Its nullable `isLeaf` is read separately so
            // that a NULL column stays null instead of becoming false.
            if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfIsLeaf))) {
              final long _tmpId_2;
              _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
              final String _tmpName_2;
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              final String _tmpFullName;
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
              final Boolean _tmpIsLeaf;
              final Integer _tmp_1;
              // `isNull` is checked before `getInt` so that NULL maps to a null Integer and then a
              // null Boolean; otherwise 0 gives false and any other value gives true.
              if (_cursor.isNull(_cursorIndexOfIsLeaf)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLeaf);
              }
              final Integer _tmp_2 = _tmp_1;
              if (_tmp_2 == null) {
                _tmpIsLeaf = null;
              } else {
                _tmpIsLeaf = _tmp_2 != 0;
              }
              _tmpTeam = new TeamBean(_tmpId_2,_tmpName_2,_tmpFullName,_tmpIsLeaf);
            } else {
              _tmpTeam = null;
            }
            // Constructor argument order differs from column order: the nested coach, club and
            // team come before `isFill`, which is passed last.
            _result = new UserBean(_tmpUserId,_tmpName,_tmpPhone,_tmpAvatarUrl,_tmpBirthday,_tmpGender,_tmpHeight,_tmpWeight,_tmpRole,_tmpDataSource,_tmpMemberId,_tmpCoach,_tmpClub,_tmpTeam,_tmpIsFill);
          } else {
            _result = null;
          }
          // Empty result surfaces as `EmptyResultSetException` through the `Single`'s error path,
          // with the SQL text included in the message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Cursor is closed in the finally block, so it is released even when a column lookup or
          // the empty-result check throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Pooled query is handed back only when this callable is finalized, so its release is tied
        // to garbage collection and not to the completion of any subscription.
        _statement.release();
      }
    });
  }
}
