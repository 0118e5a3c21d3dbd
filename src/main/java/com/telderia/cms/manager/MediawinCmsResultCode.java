/*
 * Holds the app-side result codes as int constants, each paired with a Chinese _MSG display
 * string. It also has static helpers that translate codes. Result_Eode_Msg turns a few app codes
 * into their message text. The result_ methods map the small raw codes that a CMS reply carries
 * (1, 2, 3, 4, 10, 11) onto the 1000-range constants here. Every helper has a fallback for codes
 * it does not list: Result_Eode_Msg returns an empty string, and each result_ method returns 0,
 * which has the same value as MWCMS_CLIENT_REQ_SUCCESS.
 */
package com.telderia.cms.manager;

/**
 * 功能描述:自定义错误码
 * 使用范围: 该类错误吗的使用范围为应用端
 */

public class MediawinCmsResultCode {

    //==============================================基础错误码 strat====================================//
    /**
     * 客户端请求成功
     */
    public static final int MWCMS_CLIENT_REQ_SUCCESS = 0;
    /**
     * Each _MSG constant sits beside the int code it describes, and callers pass the two together,
     * as MWVideoAPI does with 1044.
     */
    public static final String MWCMS_CLIENT_REQ_SUCCESS_MSG = "成功";

    /**
     * 客户端请求失败
     */
    public static final int MWCMS_CLIENT_REQ_FAILED = 1001;
    public static final String MWCMS_CLIENT_REQ_FAILED_MSG = "请求失败";

    /**
     * 会话过期
     */
    public static final int MWCMS_SESSION_EXPIRED = 1002;
    /**
     * 1002 is the target for raw code 2 in result_OperateDevice, result_ChangePassword and
     * result_delDev.
     */
    public static final String MWCMS_SESSION_EXPIRED_MSG = "登录超时";

    /**
     * 设备不存在
     */
    public static final int MWCMS_DEVICE_NOT_EXISTED = 1003;
    /**
     * 1003 is what raw code 3 becomes in result_OperateDevice and result_delDev.
     */
    public static final String MWCMS_DEVICE_NOT_EXISTED_MSG = "设备不存在";

    /**
     * 手机号码已被注册
     */
    public static final int MWCMS_PHONE_NUMBER_HAS_BEEN_REGISTRED = 1004;
    public static final String MWCMS_PHONE_NUMBER_HAS_BEEN_REGISTRED_MSG = "手机已注册";

    /**
     * 用户注册失败
     */
    public static final int MWCMS_USER_REGISTER_FAILED = 1005;
    public static final String MWCMS_USER_REGISTER_FAILED_MSG = "注册失败";


    /**
     * 所有请求默认登录前是必须进行加密的，如果未加密，返回1008
     */
    public static final int MWCMS_USER_LOGIN_PWE_NOT_Encrypt = 1008;
    public static final String MWCMS_USER_LOGIN_PWE_NOT_Encrypt_MSG = "登录前未加密";

    /**
     *  帐号没有被注册
     */
    public static final int MWCMS_USER_IS_NOT_REGISTERED = 1009;
    public static final String MWCMS_USER_IS_NOT_REGISTERED_MSG = "帐号没有被注册";

    /**
     * 密码错误
     */
    public static final int MWCMS_USER_PASSWORD_ERROR = 1010;
    public static final String MWCMS_USER_PASSWORD_ERROR_MSG = "密码错误";

    /**
     * 版本太低
     */
    public static final int MWCMS_LOW_MCU_VERSION = 1011;
    public static final String MWCMS_LOW_MCU_VERSION_MSG = "版本太低";

    /**
     * 验证码超时
     */
    public static final int MWCMS_SMS_TIMEOUT = 1012;
    public static final String MWCMS_SMS_TIMEOUT_MSG = "验证码超时";

    /**
     * 用户已注销登录
     */
    public static final int MWCMS_USER_LOGOUT = 1013;
    public static final String MWCMS_USER_LOGOUT_MSG = "用户已注销";

    /**
     * 用户登录超时
     */
    public static final int MWCMS_USER_HAS_EXPIRED = 1014;
    public static final String MWCMS_USER_HAS_EXPIRED_MSG = "用户帐号登录超时";

    /**
     * 用户不存在
     */
    public static final int MWCMS_USER_NOT_EXISTED = 1015;
    /**
     * 1015 is the target for raw code 1 in result_OperateDevice, result_ChangePassword and
     * result_delDev.
     */
    public static final String MWCMS_USER_NOT_EXISTED_MSG = "用户不存在";



    /**
     * 设备属于其他用户
     */
    public static final int MWCMS_DEVICE_BELONGS_TO_OTHER_USER = 1016;
    /**
     * 1016 is what raw code 4 becomes in result_OperateDevice and result_delDev.
     */
    public static final String MWCMS_DEVICE_BELONGS_TO_OTHER_USER_MSG = "设备属于其他用户";

    /**
     * 成员不存在
     */
    public static final int MWCMS_SHARE_USER_NOT_EXISTED = 1017;
    public static final String MWCMS_SHARE_USER_NOT_EXISTED_MSG = "成员不存在";

    /**
     * 删除分享无效
     */
    public static final int MWCMS_DELETE_SHARE_USER_NOT_WORK = 1018;
    public static final String MWCMS_DELETE_SHARE_USER_NOT_WORK_MSG = "删除分享无效";

    /**
     * 设备未分享给该用户
     */
    public static final int MWCMS_DEVICE_NOT_SHARE_TO_THIS_USER = 1019;
    public static final String MWCMS_DEVICE_NOT_SHARE_TO_THIS_USER_MSG = "设备未分享给该用户";

    /**
     * 无操作权限
     */
    public static final int MWCMS_NO_OPERATION_PERMISSION = 1020;
    public static final String MWCMS_NO_OPERATION_PERMISSION_MSG = "无操作权限";


    /**
     * 该设备未分享给该用户
     */
    public static final int MWCMS_CHANNEl_NOT_SHARE = 1021;
    public static final String MWCMS_CHANNEl_NOT_SHARE_MSG = "该设备未分享给该用户";

    /**
     * 设备离线
     */
    public static final int MWCMS_USER_OFF_LINE = 1022;
    public static final String MWCMS_USER_OFF_LINE_MSG = "设备离线";

    /**
     * 设备的分享用户数已达上限
     */
    public static final int MWCMS_SHARE_USER_LIMIT_ARRIVED = 1023;
    public static final String MWCMS_SHARE_USER_LIMIT_ARRIVED_MSG = "设备的分享用户数已达上限";

    /**
     * 不能分享给你自己
     */
    public static final int MWCMS_CANNOT_SHARE_TO_YOURSELF = 1024;
    public static final String MWCMS_CANNOT_SHARE_TO_YOURSELF_MSG = "不能分享给你自己";

    /**
     * 设备已分享给该用户
     */
    public static final int MWCMS_SHARE_CONFLICK = 1025;
    public static final String MWCMS_SHARE_CONFLICK_MSG = "设备已分享给该用户";

    /**
     * 设备共享时间无效
     */
    public static final int MWCMS_SHARE_TIME_ERROR = 1026;
    public static final String MWCMS_SHARE_TIME_ERROR_MSG = "分享时间无效";


    /**
     * 设备不存在此摄像头(通道)
     */
    public static final int MWCMS_USER_CHANNEL_EXISTED = 1027;
    public static final String MWCMS_USER_CHANNEL_EXISTED_MSG = "设备不存在此摄像头";

    /**
     * 原密码错误
     */
    public static final int MWCMS_USER_ORIGINAL_PWD_ERROR = 1028;
    /**
     * 1028 is both the result_ChangePassword mapping for raw code 10 and one of the three codes
     * Result_Eode_Msg can name.
     */
    public static final String MWCMS_USER_ORIGINAL_PWD_ERROR_MSG = "原密码错误";

    /**
     * 操作失败
     */
    public static final int MWCMS_OPERATION_ERROR = 1029;
    public static final String MWCMS_OPERATION_ERROR_MSG = "操作失败";
    //==============================================基础错误码 end====================================//


    //==============================================其它错误码 strat====================================//
    /**
     * 短信发送失败
     */
    public static final int MWCMS_SMS_SEND_FLAIED = 1031;
    /**
     * 1031 and 1035 carry the same message text, and result_GetSMSAuthCode produces only 1035.
     */
    public static final String MWCMS_SMS_SEND_FLAIED_MSG = "短信发送失败";

    /**
     * 短信发送失败
     */
    public static final int MWCMS_SMS_SEND_FAIL = 1035;
    public static final String MWCMS_SMS_SEND_FAIL_MSG = "短信发送失败";


    /**
     * Codes in this block are declared out of numeric order (1031, 1035, 1030, 1032 and so on). To
     * find a free value, check the whole 1030 to 1044 range, not just the last declared line.
     */
    public static final int MWCMS_OPERATION_TIME_OUT = 1030;
    public static final String MWCMS_OPERATION_TIME_OUT_MSG = "操作超时";

    public static final int MWCMS_PARAM_NOT_VALID = 1032;
    public static final String MWCMS_PARAM_NOT_VALID_MSG = "请求参数无效";

    /**
     * 1039 covers a reply that could not be parsed, while 1032 covers an invalid request
     * parameter.
     */
    public static final int MWCMS_PARAM_NOT_VALID_Return = 1039;
    public static final String MWCMS_PARAM_NOT_VALID_Return_MSG = "返回数据解析错误";

    /**
     * 客户端校验失败
     */
    public static final int MwCMS_PARAM_NULL = 1034;
    public static final String MwCMS_PARAM_NULL_MSG = "参数为空";

    /**
     * 1033 is the target for raw code 11 in result_OperateDevice, result_ChangePassword and
     * result_delDev.
     */
    public static final int MWCMS_USER_NOT_VALID = 1033;
    public static final String MWCMS_USER_NOT_VALID_MSG = "用户不可用";

    public static final int MWCMS_SHARE_ADDSUCESS_RB_ADD_FAILE = 1038;
    public static final String MWCMS_SHARE_ADDSUCESS_RB_ADD_FAILE_MSG = "添加成员，ROOBO失败，回增失败";

    public static final int MWCMS_OPERATION_NO_START = 1036;
    public static final String MWCMS_OPERATION_NO_START_MSG = "设备未启动";

    public static final int MWCMS_SHARE_ADDSUCESS_RB_ADD_SUCESS = 1037;
    public static final String MWCMS_SHARE_ADDSUCESS_RB_ADD_SUCESS_MSG = "添加成员，ROOBO失败，回增成功";

    public static final int MWCMS_SHARE_DELSUCESS_RB_ADD_SUCESS = 1040;
    public static final String MWCMS_SHARE_DELSUCESS_RB_ADD_SUCESS_MSG = "删除成员，ROOBO失败，回增成功";

    public static final int MWCMS_SHARE_DELSUCESS_RB_ADD_FAILE = 1041;
    public static final String MWCMS_SHARE_DELSUCESS_RB_ADD_FAILE_MSG = "删除成员，ROOBO失败，回增失败";


    public static final int MWCMS_SHARE_DEL_SHARELIST_ON = 1042;
    public static final String MWCMS_SHARE_DEL_SHARELIST_ON_MSG = "该设备有成员，请移除成员再解绑";


    public static final int MWCMS_DELDEV_ROOBO_FAILE = 1043;
    public static final String MWCMS_DELDEV_ROOBO_FAILE_MSG = "同步删除设备失败";

    /**
     * 视频播放端口不存在
     */
    public static final int MWCMS_VIDEO_PLAYPORT_NOT_EXISTS  = 1044;
    /**
     * MWVideoAPI returns 1044 with this message when the kit reports port -1 or 5540.
     */
    public static final String MWCMS_VIDEO_PLAYPORT_NOT_EXISTS_MSG = "视频播放端口不存在";

    /**
     * Looks up a message with a switch over three codes: 1037, 1038 and 1028. For example,
     * Result_Eode_Msg(1028) returns the original-password message, while Result_Eode_Msg(1044)
     * returns the empty string.
     */
    public static String Result_Eode_Msg(int code){
        // Stays empty for any code the switch does not name.
        String msg = "";
        switch (code) {
            case MWCMS_SHARE_ADDSUCESS_RB_ADD_SUCESS://1037
                msg = MWCMS_SHARE_ADDSUCESS_RB_ADD_SUCESS_MSG;
                break;
            case MWCMS_SHARE_ADDSUCESS_RB_ADD_FAILE://1038
                msg = MWCMS_SHARE_ADDSUCESS_RB_ADD_FAILE_MSG;
                break;
            case MWCMS_USER_ORIGINAL_PWD_ERROR://1028
                msg = MWCMS_USER_ORIGINAL_PWD_ERROR_MSG;
                break;
        }

        return msg;
    }

    //==============================================其它错误码 end====================================//

    /***********************************CMS 返回后 的过滤处理******************************************/

    public static int result_OperateDevice(int CMSErrorCode){
        // Starts at 0, so any unlisted raw code, including 0 itself, comes back as 0, the same
        // value as MWCMS_CLIENT_REQ_SUCCESS.
        int OperateDeviceErrorCode = 0;
        switch (CMSErrorCode) {
            case 1://	帐号不存在
                OperateDeviceErrorCode = MWCMS_USER_NOT_EXISTED;
                break;
            case 2://	session过期
                OperateDeviceErrorCode = MWCMS_SESSION_EXPIRED;
                break;
            case 3://	设备不存在
                OperateDeviceErrorCode = MWCMS_DEVICE_NOT_EXISTED;
                break;
            case 4://	设备属于其他用户
                OperateDeviceErrorCode = MWCMS_DEVICE_BELONGS_TO_OTHER_USER;
                break;
            case 11://	参数无效
                OperateDeviceErrorCode = MWCMS_USER_NOT_VALID;
                break;
            default:
                break;
        }
        return OperateDeviceErrorCode;
    }

    /**
     * Follows the result_OperateDevice scheme for password changes, with two differences. Raw 0
     * maps to 0 explicitly and 10 maps to 1028. Raw 3 and 4 are not listed, so they fall through
     * to 0.
     */
    public static int result_ChangePassword(int CMSErrorCode){//修改密码
        int ChangePasswordErrorCode = 0;
        switch (CMSErrorCode) {
            case 0://	修改成功
                ChangePasswordErrorCode = MWCMS_CLIENT_REQ_SUCCESS;
                break;
            case 1://	帐号不存在
                ChangePasswordErrorCode = MWCMS_USER_NOT_EXISTED;
                break;
            case 2://	session过期
                ChangePasswordErrorCode = MWCMS_SESSION_EXPIRED;
                break;
            case 10://	旧密码错误
                // For example, a reply of 10 becomes 1028, and Result_Eode_Msg then turns 1028
                // into the original-password message.
                ChangePasswordErrorCode = MWCMS_USER_ORIGINAL_PWD_ERROR;
                break;
            case 11://	参数无效
                ChangePasswordErrorCode = MWCMS_USER_NOT_VALID;
                break;
        }

        return ChangePasswordErrorCode;
    }


    /**
     * Maps the same five raw codes to the same app codes as result_OperateDevice, and unlisted
     * codes give 0.
     */
    public static int result_delDev(int CMSErrorCode){
        int errorcode = 0;
        switch (CMSErrorCode) {
            case 1://	帐号不存在
                errorcode = MWCMS_USER_NOT_EXISTED;
                break;
            case 2://	session过期
                errorcode = MWCMS_SESSION_EXPIRED;
                break;
            case 3://	设备不存在
                errorcode = MWCMS_DEVICE_NOT_EXISTED;
                break;
            case 4://	设备属于其他用户
                errorcode = MWCMS_DEVICE_BELONGS_TO_OTHER_USER;
                break;
            case 11://	是否认证标志无效
                errorcode = MWCMS_USER_NOT_VALID;
                break;
        }
        return errorcode;
    }

    /**
     * Only raw code 2 is mapped, to 1035; every other raw code, whether success or failure,
     * returns 0.
     */
    public static int result_GetSMSAuthCode(int CMSErrorCode){//getSMSAuthCode
        int GetSMSAuthCodeErrorCode = 0;
        switch (CMSErrorCode) {
            case 2://	短信发送失败
                GetSMSAuthCodeErrorCode = MWCMS_SMS_SEND_FAIL;
                break;
            default:
                break;
        }
        return GetSMSAuthCodeErrorCode;
    }

}
