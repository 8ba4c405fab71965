/*
 * Wraps the shared database with typed reads and writes for settings, users, saved comments,
 * widget comments and widget text rows. The constructor opens one writable handle through
 * DBOpenHelper's shared helper. getInstance keeps one DbDao, while callers that construct their
 * own still reach the same helper. Several methods cooperate: setConfig asks hasConfig to choose
 * update or insert, and CommentsSave asks find so it skips ids already stored. The two "last"
 * readers pick a row by offset count-1, and most methods are synchronized on the DbDao object.
 */
package com.sybevex.geeksay.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.Model.User;
import com.sybevex.geeksay.Model.WidgetData;

import java.util.List;

public class DbDao {
    /**
     * Static and reassigned by every constructor call, but getInstance on DBOpenHelper returns the
     * same helper each time.
     */
    private static DBOpenHelper dbOpenHelper;
    private SQLiteDatabase db;
    private static DbDao instance;

    private static String ConfigTable = "GeekSetting";

    public DbDao(Context context) {
        dbOpenHelper = DBOpenHelper.getInstance(context);
        db = dbOpenHelper.getWritableDatabase();
    }

    public static synchronized DbDao getInstance(Context context) {
        if (instance == null) {
            instance = new DbDao(context);
        }
        return instance;
    }

    /**
     * A missing key and a stored empty value both give "", so callers that must tell them apart
     * use hasConfig.
     */
    public synchronized String getConfig(String key) {
        String value = "";
        Cursor cursor = db.query(ConfigTable, new String[]{"Svalue"}, "Skey=?", new String[]{key}, null, null, null);
        // Skey is the primary key, so the cursor holds zero or one row.
        if (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex("Svalue"));
        }
        cursor.close();
        return value;
    }

    public synchronized boolean hasConfig(String key) {
        Cursor cursor = db.query(ConfigTable, new String[]{"Svalue"}, "Skey=?", new String[]{key}, null, null, null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /**
     * update returns the number of changed rows and insert the new rowid or -1, so "> 0" turns
     * both into success. For example, setConfig("FontSize", "7") on the seeded row updates 1 row
     * and returns true. The nested hasConfig call is allowed because Java monitors are reentrant
     * on the same object.
     */
    public synchronized boolean setConfig(String key, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Skey", key);
        contentValues.put("Svalue", value);
        return (hasConfig(key) ? db.update(ConfigTable, contentValues, "Skey=?", new String[]{key}) : db.insert(ConfigTable, null, contentValues)) > 0;
    }

    /**
     * No duplicate check: each call adds a new row with its own autoincrement id.
     */
    public void LoginUserSave(User user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Username", user.getUsername());
        contentValues.put("Email", user.getEmail());
        contentValues.put("QQ", user.getQq());
        contentValues.put("Token", user.getToken());
        contentValues.put("TokenKey", user.getTokenKey());
        db.insert("User", null, contentValues);
    }

    /**
     * Rows are matched on id; the id is turned into a String because find binds it as a query
     * argument. albumid is not written.
     */
    public void CommentsSave(List<Comment> commentList) {
        for (Comment comment : commentList) {
            if (find(comment.getId() + "") == null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", comment.getId());
                contentValues.put("songid", comment.getSongid());
                contentValues.put("songname", comment.getSongname());
                contentValues.put("userid", comment.getUserid());
                contentValues.put("nickname", comment.getNickname());
                contentValues.put("avatarurl", comment.getAvatarurl());
                contentValues.put("commentid", comment.getCommentid());
                contentValues.put("commenttime", comment.getCommenttime());
                contentValues.put("likedcount", comment.getLikedcount());
                contentValues.put("dislikenum", comment.getDislikenum());
                contentValues.put("likenum", comment.getLikenum());
                contentValues.put("content", comment.getContent());
                db.insert("Comment", null, contentValues);
            }

        }
    }

    /**
     * Unlike CommentsSave there is no existence check. A repeated id breaks the primary key, so
     * insert returns -1, the stored row stays as it was, and the result is ignored.
     */
    public void CommentSave(Comment comment) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", comment.getId());
                contentValues.put("songid", comment.getSongid());
                contentValues.put("songname", comment.getSongname());
                contentValues.put("userid", comment.getUserid());
                contentValues.put("nickname", comment.getNickname());
                contentValues.put("avatarurl", comment.getAvatarurl());
                contentValues.put("commentid", comment.getCommentid());
                contentValues.put("commenttime", comment.getCommenttime());
                contentValues.put("likedcount", comment.getLikedcount());
                contentValues.put("dislikenum", comment.getDislikenum());
                contentValues.put("likenum", comment.getLikenum());
                contentValues.put("content", comment.getContent());
                db.insert("Comment", null, contentValues);
    }

    /**
     * id is left out, so SQLite appends the row with the next rowid; getLastWidgetData reads the
     * newest one back.
     */
    public synchronized void WidgetDataSave(WidgetData widgetData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("data1", widgetData.getData1());
        contentValues.put("data2", widgetData.getData2());
        contentValues.put("data3", widgetData.getData3());
        db.insert("WidgetData", null, contentValues);
    }

    /**
     * @return 返回上一句
     */
    public synchronized WidgetData getLastWidgetData() {
        WidgetData widgetData = null;
        // SQLite's "LIMIT a,b" means skip a rows, then take b. With 5 rows the offset is 4 and the
        // fifth row comes back. With 0 rows the offset is -1, which SQLite treats as 0, and the
        // empty table leaves widgetData null. There is no ORDER BY, so "last" is last in the order
        // SQLite scans rows.
        Cursor cursor = db.rawQuery("select * from WidgetData LIMIT ((select count(id) from WidgetData)-1),1", null);
        try {
            // LIMIT 1 means the loop runs at most once.
            while (cursor.moveToNext()) {
                widgetData = new WidgetData(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("data1")),
                        cursor.getString(cursor.getColumnIndex("data2")),
                        cursor.getString(cursor.getColumnIndex("data3")));
            }
            // The value is computed before the finally block closes the cursor, so the return is
            // unaffected by the close.
            return widgetData;
        } finally {
            cursor.close();
        }
    }

    public synchronized void CommentWidgetSave(Comment comment) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("songid", comment.getSongid());
        contentValues.put("songname", comment.getSongname());
        contentValues.put("userid", comment.getUserid());
        contentValues.put("nickname", comment.getNickname());
        contentValues.put("avatarurl", comment.getAvatarurl());
        contentValues.put("commentid", comment.getCommentid());
        contentValues.put("commenttime", comment.getCommenttime());
        contentValues.put("likedcount", comment.getLikedcount());
        contentValues.put("dislikenum", comment.getDislikenum());
        contentValues.put("likenum", comment.getLikenum());
        contentValues.put("content", comment.getContent());
        db.insert("CommentWidget", null, contentValues);
    }

    /**
     * The parameter is matched against the id column, not commentid. The method returns null when
     * no row exists, and CommentsSave uses that null as "not yet stored". Only the seven fields
     * passed to the constructor are filled.
     */
    public synchronized Comment find(String commentid) {
        Cursor cursor = db.rawQuery("select * from Comment where id = ?", new String[]{commentid});
        Comment comment = null;
        try {
            if (cursor.moveToFirst()) {
                comment = new Comment(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("songid")),
                        cursor.getString(cursor.getColumnIndex("songname")),
                        cursor.getInt(cursor.getColumnIndex("userid")),
                        cursor.getString(cursor.getColumnIndex("nickname")),
                        cursor.getInt(cursor.getColumnIndex("commentid")),
                        cursor.getString(cursor.getColumnIndex("content")));
            }
            return comment;
        } finally {
            cursor.close();
        }
    }


    /**
     * @return 返回上一句
     */
    public synchronized Comment GetLastCommentWidget() {
        Comment comment = null;
        // Same offset trick as getLastWidgetData: count 1 gives offset 0, the only row, and an
        // empty table gives null.
        Cursor cursor = db.rawQuery("select * from CommentWidget LIMIT ((select count(id) from CommentWidget)-1),1", null);
        try {
            while (cursor.moveToNext()) {
                comment = new Comment(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("songid")),
                        cursor.getString(cursor.getColumnIndex("songname")),
                        cursor.getInt(cursor.getColumnIndex("userid")),
                        cursor.getString(cursor.getColumnIndex("nickname")),
                        cursor.getInt(cursor.getColumnIndex("commentid")),
                        cursor.getString(cursor.getColumnIndex("content")));
            }
            return comment;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return 随机Comments
     */
    public synchronized Comment RandomComment() {
        Comment comment = null;
        // Draws from CommentWidget, not Comment. ORDER BY RANDOM() orders every row before LIMIT
        // keeps one, and an empty table returns null.
        Cursor cursor = db.rawQuery("select * from CommentWidget ORDER BY RANDOM() LIMIT 1", null);
        try {
            while (cursor.moveToNext()) {
                comment = new Comment(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("songid")),
                        cursor.getString(cursor.getColumnIndex("songname")),
                        cursor.getInt(cursor.getColumnIndex("userid")),
                        cursor.getString(cursor.getColumnIndex("nickname")),
                        cursor.getInt(cursor.getColumnIndex("commentid")),
                        cursor.getString(cursor.getColumnIndex("content")));
            }
            return comment;
        } finally {
            cursor.close();
        }
    }
}
