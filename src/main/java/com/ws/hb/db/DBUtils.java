/*
 * Stores and loads two JSON snapshots in the SQLite database built by DeviceListSQLiteOpenHelper:
 * a DeviceListBean in the device table and a TestBean list tagged with a message id in the message
 * table. initDB must run first to set the shared static Context and the isInit flag, which the two
 * read methods check before opening anything. Each write deletes every row of its table and
 * inserts one new row inside a transaction, so writes through these methods leave one row per
 * table. Every call builds its own helper and closes the database before returning.
 */
package com.ws.hb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.library.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.TestBean;

import java.lang.reflect.Type;
import java.util.List;

public class DBUtils {
    /**
     * Shared by every method to build the helper; it stays null until initDB runs.
     */
    public static Context mContext;
    public static boolean isInit;

    /**
     * Calling it again replaces the stored Context; nothing else is reset.
     */
    public static void initDB(Context context) {
        mContext = context;
        isInit = true;
    }

    /**
     * 获取所有设备信息
     *
     * @return 设备信息
     */
    public static DeviceListBean getAllDevices() {
        if (!isInit) throw new RuntimeException("使用DBUtils之前请先在Application中初始化！");
        DeviceListSQLiteOpenHelper helper = new DeviceListSQLiteOpenHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(DeviceListSQLiteOpenHelper.T_DEVICE, new String[]{DeviceListSQLiteOpenHelper.DEVICE_DETAIL},
                null, null, null, null, null);
        DeviceListBean deviceListBean = null;
        // Each row overwrites the previous result, so the last row read wins; an empty table
        // leaves null, which is returned.
        while (cursor.moveToNext()) {
            String listJson = cursor.getString(0);
            deviceListBean = JsonUtil.parseJsonToBean(listJson, DeviceListBean.class);
        }
        cursor.close();
        db.close();
        return deviceListBean;
    }

    /**
     * 获取指定id的消息信息
     *
     * @param messageId 消息id
     * @return 消息信息
     */
    public static List<TestBean> getMessageInfo(String messageId) {
        if (!isInit) throw new RuntimeException("使用DBUtils之前请先在Application中初始化！");
        DeviceListSQLiteOpenHelper helper = new DeviceListSQLiteOpenHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The id is bound to the ? placeholder. Because updateMessage clears the table before
        // inserting, after updateMessage(list, "a") a call with "b" finds no row and returns null.
        Cursor cursor = db.query(DeviceListSQLiteOpenHelper.T_MESSAGE, new String[]{DeviceListSQLiteOpenHelper.MESSAGE_INFO},
                DeviceListSQLiteOpenHelper.MESSAGE_ID + "=?", new String[]{messageId}, null, null, null);
        List<TestBean> messageBean = null;
        while (cursor.moveToNext()) {
            String listJson = cursor.getString(0);
            // The anonymous TypeToken subclass keeps the generic type List<TestBean> at runtime,
            // so the parser builds TestBean elements.
            Type type = new TypeToken<List<TestBean>>() {
            }.getType();
            messageBean = JsonUtil.parseJsonToList(listJson, type);
        }
        cursor.close();
        db.close();
        return messageBean;
    }

    /**
     * 将内存中的设备列表更新进数据库
     *
     * @param deviceListBean 设备信息
     */
    public static void updateDevices(DeviceListBean deviceListBean) {
        DeviceListSQLiteOpenHelper helper = new DeviceListSQLiteOpenHelper(mContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the insert commit together; if setTransactionSuccessful is not reached,
        // endTransaction rolls both back and the old row stays.
        db.beginTransaction();
        db.delete(DeviceListSQLiteOpenHelper.T_DEVICE, null, null);
        ContentValues values = new ContentValues();
        values.put(DeviceListSQLiteOpenHelper.DEVICE_DETAIL, JsonUtil.serialize(deviceListBean));
        db.insert(DeviceListSQLiteOpenHelper.T_DEVICE, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 清空消息表后保存指定id的消息信息
     *
     * @param messageBean 消息信息
     * @param messageId   消息id
     */
    public static void updateMessage(List<TestBean> messageBean, String messageId) {
        DeviceListSQLiteOpenHelper helper = new DeviceListSQLiteOpenHelper(mContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        // Removes the messages of every id, not just messageId, so only the most recently saved id
        // can be read back.
        db.delete(DeviceListSQLiteOpenHelper.T_MESSAGE, null, null);
        ContentValues values = new ContentValues();
        values.put(DeviceListSQLiteOpenHelper.MESSAGE_ID, messageId);
        values.put(DeviceListSQLiteOpenHelper.MESSAGE_INFO, JsonUtil.serialize(messageBean));
        db.insert(DeviceListSQLiteOpenHelper.T_MESSAGE, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
