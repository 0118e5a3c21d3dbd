// Stand-in for the Dyu (ultrasound) SDK's device-cloud requests: blocking calls to <cmsUrl>cms/<op> with
// the stored user id and session; the answer reaches the listener on the calling thread.
package com.libraryusoundersdk.basic;

import com.libraryusoundersdk.basic.bean.ResultSupport;
import com.libraryusoundersdk.basic.net.ResultAllListener;
import com.libraryusoundersdk.dyusdk.basic.net.BaseHttpRequest;
import com.libraryusoundersdk.sdk.DyuSharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {
    public static void MonGetAuthCode(String mobile, String cmsUrl, ResultAllListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        answer(BaseHttpRequest.RequestPost(cmsUrl + "cms/getAuthCode", params, "utf8"), listener);
    }

    public static void DelDev(String devId, String cmsUrl, ResultAllListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("account", DyuSharedPreferencesUtil.getUserID());
        params.put("session", DyuSharedPreferencesUtil.getLoginSession());
        params.put("devId", devId);
        answer(BaseHttpRequest.RequestPost(cmsUrl + "cms/delDev", params, "utf8"), listener);
    }

    private static void answer(String body, ResultAllListener listener) {
        if (body == null) {
            listener.onError(-1, "network error");
        } else {
            listener.onSuccess(new ResultSupport(body));
        }
    }
}
