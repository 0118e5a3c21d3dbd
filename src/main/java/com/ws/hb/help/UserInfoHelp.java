/*
 * Static access to the stored login user through UserInfoUtils, plus a sex-code label.
 */
package com.ws.hb.help;

import android.content.Context;

import com.ws.hb.entity.LoginBean;
import com.ws.hb.utils.UserInfoUtils;

public class UserInfoHelp {

    public static LoginBean.DataBean getUserInfo(Context context){
        return UserInfoUtils.getUserInfo(context);
    }

    public static String getSex(int sex){
        // Only 1 gives 男; any other value gives 女.
        return sex==1?"男":"女";
    }

}
