// Stand-in for the Dyu (ultrasound) SDK's server settings: the HTTP root of the speech partner's
// service, served here by the device-cloud stand-in under <hb.cms.url>tuling.
package com.libraryusoundersdk.sdk;

public class AppConfig {
    public static String geSerUrl_http() {
        return DyuSharedPreferencesUtil.getCmsUrl() + "tuling";
    }
}
