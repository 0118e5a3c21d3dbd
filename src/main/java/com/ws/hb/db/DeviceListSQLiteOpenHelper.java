/*
 * Defines the schema of device.db: a device table and a message table, each with an integer
 * primary key and text columns that DBUtils fills with JSON, created the first time the file is
 * opened.
 */
package com.ws.hb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DeviceListSQLiteOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "device.db";
    public static final String T_DEVICE = "t_device";
    public static final String T_MESSAGE = "t_message";
    public static final String DEVICE_DETAIL = "device_detail";// 设备详情
    public static final String MESSAGE_INFO = "message_info";//消息详情
    public static final String MESSAGE_ID = "message_id";//消息id
    public static final int VERSION = 1;

    public DeviceListSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite gives varchar(220) text affinity and does not enforce the length, so JSON longer
        // than 220 characters is stored whole.
        String sql = "create table " + T_DEVICE + "(_id integer primary key," + DEVICE_DETAIL + " varchar(220))";
        db.execSQL(sql);
        String message_sql = "create table " + T_MESSAGE + "(_id integer primary key, "
                + MESSAGE_INFO + " varchar(220), "+MESSAGE_ID+" varchar(220))";
        db.execSQL(message_sql);
    }

    /**
     * Runs when VERSION is raised above the version stored in the file; it leaves both tables as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
