// Stand-in for the Roobo SDK's shared Gson.
package com.roobo.sdk;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
