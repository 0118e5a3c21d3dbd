// Stand-in for the Roobo SDK's request callback (called on the main thread).
package com.roobo.basic.net;

import com.roobo.basic.bean.ResultSupport;

public interface ResultListener {
    void onSuccess(ResultSupport result);

    void onError(int code, String msg);
}
