/*
 * On creation, opens or creates the app-private SQLite database cczj.db and makes sure its table
 * cczj exists, with an autoincrement id, a user number and an integer login date.
 */
package com.valnovo.ccifamily.pubModel.pub;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class UserLoginHistory extends FragmentActivity {

    SQLiteDatabase database = null;

    public UserLoginHistory() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = openOrCreateDatabase("cczj.db", MODE_PRIVATE, null);
        // With "if not exists" this statement can run on every launch without error once the table
        // exists.
        String createTableSql = "create table if not exists cczj (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userNo VARCHAR, " +
                "loginDate INTEGER)";
        database.execSQL(createTableSql);
    }
}
