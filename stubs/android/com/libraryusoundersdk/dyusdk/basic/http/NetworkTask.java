// Stand-in for the Dyu (ultrasound) SDK's P2P id lookup: asks the device cloud (<hb.cms.url>cms/p2pid) on a
// new thread; the P2P id comes back in the answer's msg.
package com.libraryusoundersdk.dyusdk.basic.http;

import com.libraryusoundersdk.basic.bean.ResultSupport;
import com.libraryusoundersdk.basic.net.ResultAllListener;
import com.libraryusoundersdk.dyusdk.basic.net.BaseHttpRequest;
import com.libraryusoundersdk.sdk.DyuSharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class NetworkTask {
    public static void getP2PID(Object context, final String key, final ResultAllListener listener) {
        new Thread(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("key", key);
            String body = BaseHttpRequest.RequestPost(DyuSharedPreferencesUtil.getCmsUrl() + "cms/p2pid", params, "utf8");
            ResultSupport result = body == null ? null : new ResultSupport(body);
            if (result == null) {
                listener.onError(-1, "network error");
            } else if (result.getResult() != 0) {
                listener.onError(result.getResult(), result.getMsg());
            } else {
                listener.onSuccess(result);
            }
        }).start();
    }
}
