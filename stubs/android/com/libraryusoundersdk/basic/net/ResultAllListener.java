// Stand-in for the Dyu (ultrasound) SDK's request callback.
package com.libraryusoundersdk.basic.net;

import com.libraryusoundersdk.basic.bean.ResultSupport;

public interface ResultAllListener {
    void onSuccess(ResultSupport result);

    void onError(int code, String msg);
}
