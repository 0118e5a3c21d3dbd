package com.ws.hb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.ws.hb.entity.CallerBean;
import com.ws.hb.ui.CallingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * A JPush custom message whose extras carry "info" (the calling device as JSON) is a call from the
 * device: it opens the ringing screen with that caller.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        try {
            String info = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("info");
            if (EmptyUtils.isEmpty(info)) {
                return;
            }
            Intent call = new Intent(context, CallingActivity.class);
            call.putExtra("info", JsonUtil.parseJsonToBean(info, CallerBean.class));
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(call);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
