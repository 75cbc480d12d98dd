package com.valnovo.ccifamily.ccm.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnovo.ccifamily.ccm.bean.LoginInfo;

/**
 * The ccm logins remembered on this device: table login_info (user_no, password), one row per
 * user. Callers may also insert into the table through getWritableDatabase().
 */
public class LoginInfoDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "ccm_login.db";
    private static final int DB_VERSION = 1;

    public LoginInfoDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE login_info (user_no TEXT PRIMARY KEY, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored login of this user, or null. */
    public LoginInfo findByUserNo(String userNo) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT user_no, password FROM login_info WHERE user_no = ?", new String[]{userNo});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LoginInfo info = new LoginInfo();
            info.setUserNo(cursor.getString(0));
            info.setPassword(cursor.getString(1));
            return info;
        } finally {
            cursor.close();
        }
    }

    public LoginInfo query(String userNo) {
        return findByUserNo(userNo);
    }

    /** Writes the password of the row with the same user number. */
    public int updateLoginInfo(LoginInfo info) {
        ContentValues values = new ContentValues();
        values.put("password", info.getPassword());
        return getWritableDatabase().update("login_info", values, "user_no = ?", new String[]{info.getUserNo()});
    }

    public int update(LoginInfo info) {
        return updateLoginInfo(info);
    }
}
