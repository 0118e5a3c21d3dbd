/*
 * Sets up the app process at start and keeps a list of camera entries in default shared
 * preferences, stored as one JSON array under storageKey. onCreate opens the database, starts
 * crash reporting and push, then saves the current device's entry again through getCamera and
 * saveCamera. Every read goes through getLocalCamera, which parses the whole list, sorts it newest
 * first and sets every entry's online status to -1. Every write rewrites the whole list and
 * commits it synchronously.
 */
package com.ws.hb.application;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.base.library.net.MyApplication;
import com.base.library.util.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.ws.hb.db.DBUtils;
import com.ws.hb.entity.tutk.CameraInfo;
import com.ws.hb.help.CurrentDeviceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Baseapplication extends MyApplication {
    /**
     * Preference key used by every read and write of the camera list; changing it leaves lists
     * stored under the old key unread.
     */
    final static String storageKey = "CAMERA";
    public static String camPreviewPath="";
    @Override
    public void onCreate() {
        super.onCreate();

        initDB();
        // hb.bugly.url points the crash reports at another server (tests and runs: this machine)
        if (System.getProperty("hb.bugly.url") != null) {
            CrashReport.setServerUrl(System.getProperty("hb.bugly.url"));
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        initJiguang();

        // Runs on every start: the entry for the current device ID is saved again with a fresh
        // create date, so it sorts first, keeping a stored name and password. A fixed ID is used
        // when no current ID is stored.
        CameraInfo info = new CameraInfo();
        info.setCreateDate(new Date().getTime());
        if(EmptyUtils.isNotEmpty(CurrentDeviceHelper.getCurrentDeviceTutkID(this))){
            info.setId(CurrentDeviceHelper.getCurrentDeviceTutkID(this));
        }else{
            info.setId("YOUR_DEVICE_UID");
        }
        // The lookup must come before saveCamera, since saveCamera replaces the stored entry; on a
        // first run it returns null and the fallbacks below apply.
        CameraInfo stored = getCamera(info.getId());
        info.setPassword(stored != null ? stored.getPassword() : "admin");
        info.setName(stored != null ? stored.getName() : "888888");
        saveCamera(info);
    }

    private void initJiguang() {
        //-------jiguang--------
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
    }

    private void initDB() {
        DBUtils.initDB(getContext());
    }

    /**
     * Read-modify-write: removes the first entry with the same ID, appends info and writes the
     * whole list. The break ends the for-each loop right after remove, so the iterator never takes
     * another step over the changed ArrayList. Entries that were read back carry status -1, and
     * that value is written out with them.
     */
    public void saveCamera(CameraInfo info) {
        List<CameraInfo> cameraInfos = getLocalCamera();
        for (CameraInfo item: cameraInfos) {
            if (item.getId().equals(info.getId())) {
                cameraInfos.remove(item);
                break;
            }
        }
        cameraInfos.add(info);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(storageKey, new Gson().toJson(cameraInfos));
        editor.commit();
    }

    /**
     * Stores an empty string instead of removing the key; getLocalCamera treats this the same as
     * no data and returns an empty list.
     */
    public void cleanLocalCamera(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(storageKey, "");
        editor.commit();
    }

    /**
     * Returns a new list on each call, so callers may modify it freely. Example: stored create
     * dates 100, 300, 200 come back as 300, 200, 100; equal dates keep their stored order because
     * Collections.sort is stable.
     */
    public List<CameraInfo> getLocalCamera() {
        List<CameraInfo> cameraInfos = new ArrayList<>();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        String str = sp.getString(storageKey, "");

        if (str == null || "".equals(str)){
            return cameraInfos;
        }

        Gson gson = new Gson();
        // The TypeToken carries the generic element type, so Gson builds CameraInfo objects and
        // not maps.
        List<CameraInfo> cameraInfosLocal = gson.fromJson(str, new TypeToken<List<CameraInfo>>(){}.getType());

        // 按创建时间倒序排列
        Collections.sort(cameraInfosLocal, new Comparator<CameraInfo>() {
            @Override
            public int compare(CameraInfo o1, CameraInfo o2) {
                if (o1.getCreateDate() > o2.getCreateDate()) {
                    return -1;
                } else if (o1.getCreateDate() < o2.getCreateDate()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for (CameraInfo info : cameraInfosLocal) {
            info.setOnlineStatus(-1);
        }
        return cameraInfosLocal;
    }

    /**
     * Linear scan over a freshly parsed list; returns null when no ID matches. Changes to the
     * returned object are stored only after saveCamera.
     */
    public CameraInfo getCamera(String id){
        List<CameraInfo> cameras= getLocalCamera();
        for(CameraInfo item:cameras){
            if(item.getId().equals(id)){
                return item;
            }
        }
        return null;
    }

    /**
     * Removes only the first match; an unknown ID still rewrites the list unchanged.
     */
    public void removeCamera(String id) {
        List<CameraInfo> cameraInfos = getLocalCamera();
        for (CameraInfo info: cameraInfos) {
            if (info.getId().equals(id)) {
                cameraInfos.remove(info);
                break;
            }
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(storageKey, new Gson().toJson(cameraInfos));
        editor.commit();
    }

}
