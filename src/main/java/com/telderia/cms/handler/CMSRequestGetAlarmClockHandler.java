/*
 * Callback pair for the alarm list: each map holds one clock's string fields, and failure gives a
 * code and message.
 */
package com.telderia.cms.handler;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能描述:闹钟列表回调, 每项含 id、time、label
 */

public abstract class CMSRequestGetAlarmClockHandler {
    public abstract void onSuccess(int code, ArrayList<Map<String, String>> clocks);
    public abstract void onError(int code, String message);
}
