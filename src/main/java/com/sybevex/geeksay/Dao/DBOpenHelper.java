/*
 * Creates and versions the app's SQLite file "GeekTool.db" at schema version 5. onCreate builds
 * five tables: User, GeekSetting, Comment, CommentWidget and WidgetData. It then seeds GeekSetting
 * with default key/value rows, and onUpgrade adds only the two font rows that older files lack.
 * getInstance keeps one helper built on the application context, and DbDao takes its database
 * handle from it, so callers share one open database.
 */
package com.sybevex.geeksay.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        // The last argument is the schema version; raising it makes SQLite call onUpgrade with the
        // version stored in an existing file.
        super(context, "GeekTool.db", null, 5);
    }

    /**
     * Lazily filled by getInstance and kept for the process lifetime.
     */
    private static DBOpenHelper sInstance;

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE User " +
                "(id integer primary key autoincrement," +
                "Username varchar(128)," +
                "Email varchar(128)," +
                "QQ int(50)," +
                "Token varchar(128)," +
                "TokenKey varchar(128))");

        // Skey is the primary key, so each setting has at most one row; DbDao.setConfig relies on
        // this when it chooses between update and insert.
        db.execSQL("CREATE TABLE GeekSetting " +
                "(Skey varchar(128) primary key ," +
                "Svalue varchar(128))");
        // id is a plain primary key with no autoincrement, so CommentsSave and CommentSave must
        // supply it from the Comment object.
        db.execSQL("CREATE TABLE Comment " +
                "(id integer primary key," +
                "songid varchar(128)," +
                "songname varchar(128)," +
                "nickname varchar(128)," +
                "avatarurl varchar(128)," +
                "commenttime varchar(128)," +
                "content varchar(256)," +
                "albumid int(50)," +
                "userid int(50)," +
                "commentid int(50)," +
                "likedcount int(50)," +
                "dislikenum int(50)," +
                "likenum int(50))");
        // Same columns as Comment, but CommentWidgetSave leaves id out, so SQLite fills it with
        // the next rowid.
        db.execSQL("CREATE TABLE CommentWidget " +
                "(id integer primary key," +
                "songid varchar(128)," +
                "songname varchar(128)," +
                "nickname varchar(128)," +
                "avatarurl varchar(128)," +
                "commenttime varchar(128)," +
                "content varchar(256)," +
                "albumid int(50)," +
                "userid int(50)," +
                "commentid int(50)," +
                "likedcount int(50)," +
                "dislikenum int(50)," +
                "likenum int(50))");
        db.execSQL("CREATE TABLE WidgetData " +
                "(id integer primary key," +
                "data1 varchar(128)," +
                "data2 varchar(128)," +
                "data3 varchar(128))");
        // These seeded rows are what DbDao.getConfig returns before the user changes anything; for
        // example, ShowType "0" sends UpdateService to its default branch.
        db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('Playlist','0')");
        db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('UpdateTime','2')");
        db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('ShowType','0')");
        db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('NeteasePlaylistId','')");
        db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('Playlistid','')");
        db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('FontColor','#ffffffff')");
        db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('FontSize','5')");

    }

    /**
     * No table is altered or recreated here. The only change is inserting the two font settings
     * rows into GeekSetting, for files from before version 5; files from version 5 hold them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 5) {
            db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('FontColor','#ffffffff')");
            db.execSQL("insert into GeekSetting (Skey,Svalue) VALUES ('FontSize','5')");
        }
    }

    public static DBOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored rather than the caller's, so the shared helper
            // does not hold on to an Activity.
            sInstance = new DBOpenHelper(context.getApplicationContext());
        }
        return sInstance;
    }
}
