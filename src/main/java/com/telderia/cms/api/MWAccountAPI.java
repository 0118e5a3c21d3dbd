/*
 * Wraps account, login, password and share-member operations around the CMS kit, and when
 * MWAccessConfig.getThrApiCmp() returns 1 it pairs each CMS call with a matching call to the
 * com.roobo.sdk account or device managers so both sides stay in step. Login writes the account
 * and session into MWAccessConfig and DyuSharedPreferencesUtil, and the share calls read the
 * account, session and device ID back from MWAccessConfig, so they depend on that state. The
 * two-step share add and delete paths undo the CMS change when the second step fails. The
 * share-list path merges both member lists and deletes members found on only one side. Every
 * outcome reaches the caller through the handler passed in, as onResult/onSuccess or onError.
 */
package com.telderia.cms.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telderia.cms.been.LoginUserInfo;
import com.telderia.cms.been.ShareUser;
import com.telderia.cms.been.roobo.RobMentalModelData;
import com.telderia.cms.config.MWAccessConfig;
import com.telderia.cms.global.CmsGlobalInit;
import com.telderia.cms.handler.CMSRequestAppVersionHandler;
import com.telderia.cms.handler.CMSRequestCheckRegisterHandler;
import com.telderia.cms.handler.CMSRequestGetSMSAuthCodeHandler;
import com.telderia.cms.handler.CMSRequestLoginHandler;
import com.telderia.cms.handler.CMSRequestResultHandler;
import com.telderia.cms.handler.CMSRequestShareAddUserHandler;
import com.telderia.cms.handler.CMSRequestShareListHandler;
import com.telderia.cms.log.CMSLog;
import com.telderia.cms.manager.CMSMediawinKit;
import com.telderia.cms.manager.MediawinCmsResultCode;
import com.telderia.cms.manager.ThreadManager;
import com.libraryusoundersdk.basic.RequestManager;
import com.libraryusoundersdk.basic.net.ResultAllListener;
import com.libraryusoundersdk.dyusdk.Account.AccountManager;
import com.libraryusoundersdk.sdk.DyuSharedPreferencesUtil;
import com.roobo.basic.bean.ResultSupport;
import com.roobo.basic.net.ResultListener;
import com.roobo.sdk.GsonUtils;
import com.roobo.sdk.SharedPreferencesUtil;
import com.roobo.sdk.account.bean.LoginData;
import com.roobo.sdk.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CMS账号与分享成员调用接口
 */

public class MWAccountAPI {

    //注册
    public static void checkRegister(final String mobile, CMSRequestCheckRegisterHandler handler) {
        // Plain pass-through to the CMS kit, with no local state read or written; the handler gets
        // whatever the kit reports.
        CMSMediawinKit.getInstance().checkRegister(mobile, handler);
    }

    public static void registerWithMobile(final String mobile, String password, CMSRequestResultHandler handler) {
        CMSMediawinKit.getInstance().registerWithMobile(mobile, password, handler);
    }

    //登录
    public static void loginWithMobile(final String mobile, final String password, Map<String, String> strPhoneinfo, final CMSRequestLoginHandler handler) {
        // The password goes in the second argument and an empty string in the third, while
        // loginWithEx passes them the other way round. The wrapping handler intercepts the CMS
        // result to store credentials and, in mode 1, to run the second login before the caller
        // hears anything.
        CMSMediawinKit.getInstance().loginWithMobile(mobile, password, "", strPhoneinfo, new CMSRequestLoginHandler() {
            @Override
            public void onLoginResult(final int result, final String session, final String account, final String nickname) {
                CMSLog.i("CMSLog", "MWAccountAPI:loginWithMobile,CMS登录结果 result=" + result + ",account=" + account + ",name=" + nickname + ",mobile=" + mobile);
                // Both stores are written before result is inspected and whatever its value is;
                // later share calls read this account and session back from MWAccessConfig.
                MWAccessConfig.saveAccount(account);
                MWAccessConfig.saveSession(session);
                DyuSharedPreferencesUtil.setUserID(account);
                DyuSharedPreferencesUtil.setLoginSession(session);
                // In mode 1 a second login runs against the com.roobo.sdk AccountManager using the
                // CMS session, and the caller's handler fires only from that listener, on either
                // outcome.
                if (MWAccessConfig.getThrApiCmp() == 1) {
                    com.roobo.sdk.account.AccountManager accountMgr = new com.roobo.sdk.account.AccountManager(CmsGlobalInit.getInstance());
                    accountMgr.loginEx(mobile, password, session, new ResultListener() {
                        @Override
                        public void onError(int code, String msg) {
                            CMSLog.i("CMSLog", "MWAccountAPI:loginWithMobile,CMS登录-》roobb->loginEx登录成功,roobo登录验证失败：result=" + code + ",msg=" + msg);
                            // A failure of the second login still arrives through onLoginResult,
                            // not onError. The code is passed as result, session and account are
                            // empty, and the message sits in the nickname slot, so callers must
                            // check result. The CMS credentials stored above stay in place.
                            handler.onLoginResult(code, "", "", msg);
                        }

                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            CMSLog.i("CMSLog", "MWAccountAPI:loginWithMobile,CMS登录-》roobb->loginEx登录成功,roobo登录验证成功：result=" + resultSupport.getResult() + ",data" + resultSupport.getData());
                            // The "data" model is turned back into text with toString and parsed
                            // by Gson into LoginData; its userId and token are then stored through
                            // the Roobo SDK's SharedPreferencesUtil.
                            LoginData loginData = GsonUtils.getGson().fromJson(resultSupport.getModel("data").toString(),
                                    LoginData.class);
                            SharedPreferencesUtil.setAccountId(loginData.getUserId());
                            SharedPreferencesUtil.setAccountToken(loginData.getToken());
                            LoginUserInfo mLoginUserInfo = new LoginUserInfo();
                            mLoginUserInfo.setAccountID(account);
                            mLoginUserInfo.setMobile(mobile);
                            mLoginUserInfo.setName(nickname);
                            mLoginUserInfo.setLoginSession(session);
                            // thrUid is filled only on this path; the non-mode-1 branch saves
                            // LoginUserInfo without it.
                            mLoginUserInfo.setThrUid(loginData.getUserId());
                            MWAccessConfig.saveLoginUserinfo(mLoginUserInfo);
                            AccountManager mAccountManager = new AccountManager(CmsGlobalInit.getInstance());
                            // new Handler(Callback) binds to the calling thread's Looper, so this
                            // listener must run on a thread that has one, or the constructor
                            // throws. The callback ignores the reply and returns false, so the
                            // SetRooboUid outcome is neither waited for nor reported.
                            mAccountManager.SetRooboUid(loginData.getUserId(), new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    return false;
                                }
                            }));

                            // Forwards the original CMS values unchanged, not anything from the
                            // second login.
                            handler.onLoginResult(result, session, account, nickname);
                        }
                    });
                } else {
                    // Without mode 1 there is no second login, so the user info is saved with the
                    // CMS values only and the caller is told at once.
                    LoginUserInfo mLoginUserInfo = new LoginUserInfo();
                    mLoginUserInfo.setAccountID(account);
                    mLoginUserInfo.setMobile(mobile);
                    mLoginUserInfo.setName(nickname);
                    mLoginUserInfo.setLoginSession(session);
                    MWAccessConfig.saveLoginUserinfo(mLoginUserInfo);

                    handler.onLoginResult(result, session, account, nickname);
                }
            }

            @Override
            public void onError(int errorCode, String detail) {
                // CMS-level failures are forwarded as they are, and nothing is stored on this
                // path.
                handler.onError(errorCode, detail);
            }
        });
    }

    /**
     * Unlike loginWithMobile, strPwd goes in the third argument and the second is empty. Only the
     * DyuSharedPreferencesUtil user ID and session are written here; MWAccessConfig and
     * LoginUserInfo are left untouched.
     */
    public static void loginWithEx(final String mobile, String strPwd, Map<String, String> strPhoneinfo, final CMSRequestLoginHandler handler) {
        CMSMediawinKit.getInstance().loginWithMobile(mobile, "", strPwd, strPhoneinfo, new CMSRequestLoginHandler() {
            @Override
            public void onLoginResult(final int result, final String session, final String account, final String nickname) {
                DyuSharedPreferencesUtil.setUserID(account);
                DyuSharedPreferencesUtil.setLoginSession(session);
                if (MWAccessConfig.getThrApiCmp() == 1) {
                    com.roobo.sdk.account.AccountManager accountMgr = new com.roobo.sdk.account.AccountManager(CmsGlobalInit.getInstance());
                    // loginEx gets the mobile in both its first and second arguments, where
                    // loginWithMobile passes the password second.
                    accountMgr.loginEx(mobile, mobile, session, new ResultListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // Here a second-login failure goes to onError, while loginWithMobile
                            // reports the same case through onLoginResult.
                            handler.onError(code, msg);
                        }

                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            CMSLog.i("CMSLog", "login:loginEx,roobo登录验证成功：result=" + resultSupport.getResult() + ",data" + resultSupport.getData());
                            LoginData loginData = GsonUtils.getGson().fromJson(resultSupport.getModel("data").toString(),
                                    LoginData.class);
                            SharedPreferencesUtil.setAccountId(loginData.getUserId());
                            SharedPreferencesUtil.setAccountToken(loginData.getToken());

                            AccountManager mAccountManager = new AccountManager(CmsGlobalInit.getInstance());
                            mAccountManager.SetRooboUid(loginData.getUserId(), new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    return false;
                                }
                            }));

                            // As in loginWithMobile, the CMS values are forwarded only after the
                            // SDK token and user ID have been stored.
                            handler.onLoginResult(result, session, account, nickname);
                        }
                    });
                } else {
                    handler.onLoginResult(result, session, account, nickname);
                }
            }

            @Override
            public void onError(int errorCode, String detail) {
                handler.onError(errorCode, detail);
            }
        });
    }

    public static void getPwdWithMobile(String mobile, int opType, CMSRequestResultHandler handler) {
        // opType is passed through unchanged; its meaning is decided by the CMS kit.
        CMSMediawinKit.getInstance().getPwdWithMobile(mobile, opType, handler);
    }

    public static void resetPwdWithMobile(String mobile, String newPwd, String valiCode, CMSRequestResultHandler handler) {
        // The verification code and new password are passed straight to the CMS kit.
        CMSMediawinKit.getInstance().resetPwdWithMobile(mobile, newPwd, valiCode, handler);
    }

    public static void GetSMSAuthCode(final String mobile, final CMSRequestGetSMSAuthCodeHandler handler) {

        // The request is started through ThreadManager rather than on the caller's thread, so
        // handler callbacks run on whatever thread the ResultAllListener is invoked on.
        ThreadManager.getInstance().start(new Runnable() {

            @Override
            public void run() {
                RequestManager.MonGetAuthCode(mobile, DyuSharedPreferencesUtil.getCmsUrl(), new ResultAllListener() {
                    @Override
                    public void onSuccess(com.libraryusoundersdk.basic.bean.ResultSupport resultSupport) {
                        if (resultSupport.getResult() == 0) {
                            // Reads the data model as a string map and takes the AuthCode entry,
                            // trimmed.
                            Map<String, String> hashMap = (Map<String, String>) resultSupport.getModel("data");
                            String code = hashMap.get("AuthCode").trim();

                            CMSLog.i("CMSLog", "MWAccountAPI:GetSMSAuthCode,result=" + resultSupport.getResult());
                            // The code is stored through AccountManager.setTmpPhoneCode before the
                            // handler is told, so it is already in place when onResult runs.
                            AccountManager.setTmpPhoneCode(code);

                            handler.onResult(resultSupport.getResult(), code);
                        } else {
                            // A nonzero result is mapped through result_GetSMSAuthCode, and that
                            // mapped value serves both as the error code and as the key for
                            // Result_Eode_Msg. Transport errors in onError below go out unmapped.
                            CMSLog.i("CMSLog", "MWAccountAPI:GetSMSAuthCode,result=" + MediawinCmsResultCode.result_GetSMSAuthCode(resultSupport.getResult()));
                            handler.onError(MediawinCmsResultCode.result_GetSMSAuthCode(resultSupport.getResult()), MediawinCmsResultCode.Result_Eode_Msg(MediawinCmsResultCode.result_GetSMSAuthCode(resultSupport.getResult())));
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        handler.onError(i, s);
                    }
                });
            }
        });
    }


    public static void shareAddUser(String mobile, String nickName, final CMSRequestResultHandler handler) {
        // Mode 1 takes the two-step path. Any other value, including 2, uses the CMS-only add,
        // since there is no separate branch for 2 here as there is in shareDelUser.
        if (MWAccessConfig.getThrApiCmp() == 1) {
            shareAddUserRoobo(mobile, nickName, handler);
        } else {
            // Account, session and device ID come from MWAccessConfig, so a login that stored them
            // must have happened first.
            CMSMediawinKit.getInstance().shareAddUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), mobile, nickName, MWAccessConfig.getDevID(), new CMSRequestShareAddUserHandler() {
                @Override
                public void onResult(int i, String s) {
                    // The second string from the CMS is dropped, so callers get only the result
                    // code.
                    handler.onResult(i);
                }

                @Override
                public void onError(int errorCode, String detail) {
                    handler.onError(errorCode, detail);
                }
            });
        }
    }


    public static void shareDelUser(final ShareUser shareUser, CMSRequestResultHandler handler) {
        // getThrApiCmp is read twice; 1 and 2 go to the two-step deletes, and any other value
        // deletes on CMS only.
        if (MWAccessConfig.getThrApiCmp() == 1) {
            //roobo
            shareDelUserRoobo(shareUser, handler);
        } else if (MWAccessConfig.getThrApiCmp() == 2) {
            //图灵
            shareDelUserTuling(shareUser, handler);
        } else {
            // Deletes by shareUser.getSomeone() and hands the caller's handler straight to the
            // kit.
            CMSMediawinKit.getInstance().shareDelUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), shareUser.getSomeone(), MWAccessConfig.getDevID(), handler);
        }
    }

    public static void getShareUserList(final CMSRequestShareListHandler handler) {
        // Only mode 1 merges with the Roobo device members; mode 2 and others use the plain CMS
        // list.
        if (MWAccessConfig.getThrApiCmp() == 1) {
            //roobo
            getShareUserListRoobo(handler);
        } else {
            CMSMediawinKit.getInstance().getShareUserList(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), MWAccessConfig.getDevID(), new CMSRequestShareListHandler() {
                @Override
                public void onSuccess(int result, ArrayList<ShareUser> resultList) {
                    // A success callback carrying a nonzero result becomes onError with a fixed
                    // message, so the caller's onSuccess only ever sees 0.
                    if (result == 0) {
                        handler.onSuccess(result, resultList);
                    } else {
                        handler.onError(result, "获取CMS分享列表失败");
                    }
                }

                @Override
                public void onError(int i, String s) {
                    handler.onError(i, s);
                }
            });
        }
    }

    public static void setShareDevInfo(String shareUser, String nickName, String shareDesc, CMSRequestResultHandler handler) {
        // Only shareUser, nickName and shareDesc come from the caller; the rest is read from
        // MWAccessConfig.
        CMSMediawinKit.getInstance().setShareDevInfo(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), shareUser, MWAccessConfig.getDevID(), nickName, shareDesc, handler);
    }

    public static void changePassword(final String oldPassword, final String newPassword, final CMSRequestResultHandler handler) {
        AccountManager mAccountManager = new AccountManager(CmsGlobalInit.getInstance());
        // SetUserKey replies through a Handler bound to the caller's Looper. Its Bundle holds
        // result as a string, and "0" means success. Other values are parsed to int, mapped
        // through result_ChangePassword, and the mapped code also selects the message text.
        mAccountManager.SetUserKey(oldPassword, newPassword, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle mBundle = msg.getData();
                if (mBundle.getString("result").equals("0")) {
                    handler.onResult(0);
                } else {
                    handler.onError(MediawinCmsResultCode.result_ChangePassword(Integer.parseInt(mBundle.getString("result"))), MediawinCmsResultCode.Result_Eode_Msg(MediawinCmsResultCode.result_ChangePassword(Integer.parseInt(mBundle.getString("result")))));
                }
                return false;
            }
        }));
    }

    public static void setThruid(String thruid, final CMSRequestResultHandler handler) {
        // Pass-through; the thruid string is handed to the CMS kit unchanged.
        CMSMediawinKit.getInstance().setThruid(thruid, handler);
    }

    public static void setUserName(final String nickName, final CMSRequestResultHandler handler) {

        AccountManager mAccountManager = new AccountManager(CmsGlobalInit.getInstance());
        // Same Bundle protocol as changePassword, but a failure code is passed raw, without
        // mapping and with an empty message.
        mAccountManager.SetUserName(nickName, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle mBundle = msg.getData();
                if (mBundle.getString("result").equals("0")) {
                    handler.onResult(0);
                } else {
                    handler.onError(Integer.parseInt(mBundle.getString("result")), "");
                }
                return false;
            }
        }));
    }


    public static void getAppVersionWithClientType(int appType, CMSRequestAppVersionHandler handler) {
        // The first argument is fixed at 0; only appType comes from the caller.
        CMSMediawinKit.getInstance().getAppVersionWithClientType(0, appType, handler);
    }


    public static void setPushToken(String pToken, final CMSRequestResultHandler handler) {
        // Only mode 1 sends the token anywhere. In any other mode the caller gets onResult(0) at
        // once, without any request.
        if (MWAccessConfig.getThrApiCmp() == 1) {
            com.roobo.sdk.account.AccountManager accountMgr = new com.roobo.sdk.account.AccountManager(CmsGlobalInit.getInstance());
            accountMgr.setPushToken(pToken, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    CMSLog.i("CMSLog", "MWAccountAPI->(roobo)setPushToken :成功 data = "
                            + resultSupport.getData());
                    handler.onResult(0);
                }

                @Override
                public void onError(int code, String msg) {
                    CMSLog.i("CMSLog", "MWAccountAPI->(roobo)setPushToken :失败 i = "
                            + code + ",msg=" + msg);
                    handler.onError(code, msg);
                }
            });
        } else {
            handler.onResult(0);
        }
    }

    //**********************************  私有方法  *******************************************************

    //添加分享
    private static void shareAddUserRoobo(final String mobile, final String nickName, final CMSRequestResultHandler handler) {
        // Step one adds the member on CMS. The someone value returned is kept so that step two's
        // failure can delete exactly that CMS entry.
        CMSMediawinKit.getInstance().shareAddUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), mobile, nickName, MWAccessConfig.getDevID(), new CMSRequestShareAddUserHandler() {
            @Override
            public void onResult(int i, final String someone) {
                CMSLog.i("CMSLog", "MWAccountAPI->添加分享(cms->shareAddUserRoobo->shareAddUser)：onResult result=" + i);
                if (i == 0) {
                    com.roobo.sdk.account.AccountManager accountMgr = new com.roobo.sdk.account.AccountManager(CmsGlobalInit.getInstance());
                    // Step two invites the same mobile through the Roobo account manager, and only
                    // after CMS returned 0.
                    accountMgr.inviteUser(mobile, new ResultListener() {

                        @Override
                        public void onError(int i, String s) {
                            CMSLog.i("CMSLog", "MWAccountAPI->添加分享(roobo->inviteUser)：Error i=" + i + ",msg=" + s);
                            // Rollback deletes the CMS member just added. Both outcomes end in
                            // onError: MWCMS_SHARE_ADDSUCESS_RB_ADD_SUCESS when the CMS delete
                            // succeeded, MWCMS_SHARE_ADDSUCESS_RB_ADD_FAILE when it failed. The
                            // code therefore tells the caller whether CMS still holds the member.
                            CMSMediawinKit.getInstance().shareDelUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), someone, MWAccessConfig.getDevID(), new CMSRequestResultHandler() {
                                @Override
                                public void onResult(int i) {
                                    CMSLog.i("CMSLog", "MWAccountAPI->添加分享(roobo->inviteUser-》CMS再次删除成功shareDelUser)：result=" + i);
                                    handler.onError(MediawinCmsResultCode.MWCMS_SHARE_ADDSUCESS_RB_ADD_SUCESS, MediawinCmsResultCode.Result_Eode_Msg(MediawinCmsResultCode.MWCMS_SHARE_ADDSUCESS_RB_ADD_SUCESS));
                                }

                                @Override
                                public void onError(int errorCode, String detail) {
                                    CMSLog.i("CMSLog", "MWAccountAPI->添加分享(roobo->inviteUser-》CMS再次删除失败shareDelUser)：result=" + errorCode + ",msg=" + detail);
                                    handler.onError(MediawinCmsResultCode.MWCMS_SHARE_ADDSUCESS_RB_ADD_FAILE, MediawinCmsResultCode.Result_Eode_Msg(MediawinCmsResultCode.MWCMS_SHARE_ADDSUCESS_RB_ADD_FAILE));
                                }
                            });

                        }

                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            CMSLog.i("CMSLog", "MWAccountAPI->添加分享(roobo->inviteUser)：success data=" + resultSupport.getData());
                            handler.onResult(0);
                        }
                    });
                } else {
                    // A nonzero CMS result reaches the caller with an empty message, and no Roobo
                    // call is made.
                    handler.onError(i, "");
                }
            }

            @Override
            public void onError(int error, String detail) {
                CMSLog.i("CMSLog", "MWAccountAPI->添加分享(cms->shareAddUserRoobo)：返回onError error=" + error + ",msg=" + detail);
                // MWCMS_SHARE_CONFLICK from CMS leads to a retry of only the Roobo invite. Its
                // outcome is passed through, and no CMS rollback happens on this path.
                if (error == MediawinCmsResultCode.MWCMS_SHARE_CONFLICK) {
                    com.roobo.sdk.account.AccountManager accountMgr = new com.roobo.sdk.account.AccountManager(CmsGlobalInit.getInstance());
                    accountMgr.inviteUser(mobile, new ResultListener() {

                        @Override
                        public void onError(int i, String s) {
                            CMSLog.i("CMSLog", "MWAccountAPI->添加分享(roobo->inviteUser)重添加：Error i=" + i + ",msg=" + s);
                            handler.onError(i, s);
                        }

                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            CMSLog.i("CMSLog", "MWAccountAPI->添加分享(roobo->inviteUser)重添加：success data=" + resultSupport.getData());
                            handler.onResult(0);
                        }
                    });
                } else {
                    // Any other CMS error is forwarded unchanged.
                    handler.onError(error, detail);

                }

            }
        });
    }

    //删除分享
    private static void shareDelUserRoobo(final ShareUser shareUser, final CMSRequestResultHandler handler) {
        // getMasterId is read only for this log line.
        CMSLog.i("CMSLog", "MWAccountAPI->删除分享开始删除(cms->shareDelUserRoobo->Account=" + shareUser.getSomeone() +
                ",roobUid=" + shareUser.getRooboUid() + ",devid=" + MWAccessConfig.getDevID() + ",mcid=" + SharedPreferencesUtil.getMasterId());

        // CMS is deleted first; the Roobo member, found by shareUser.getRooboUid(), is deleted
        // only when CMS returns 0.
        CMSMediawinKit.getInstance().shareDelUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), shareUser.getSomeone(), MWAccessConfig.getDevID(), new CMSRequestResultHandler() {
            @Override
            public void onResult(int result) {
                CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->shareDelUser)：onResult result=" + result);

                if (result == 0) {
                    com.roobo.sdk.account.AccountManager accountMgr = new com.roobo.sdk.account.AccountManager(CmsGlobalInit.getInstance());
                    accountMgr.deleteUser(shareUser.getRooboUid(), new ResultListener() {
                        // A field of this listener instance, set only in onSuccess; it keeps
                        // onError from re-adding the CMS member once a success has been seen on
                        // the same listener.
                        boolean isSucess = false;

                        @Override
                        public void onError(int code, String msg) {
                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->shareDelUser(cms成功)->deleteUser(roobo)失败)：i=" + code + ",msg=" + msg);
                            // Any code other than -312 leads to re-adding the member on CMS, so
                            // CMS again matches a Roobo side that still has the member.
                            if (code == -312) { //该用户不存在
                                handler.onResult(0);
                            } else {
                                if (!isSucess) {
                                    // The re-add passes an empty mobile and the member's someone
                                    // value in the nickName position. Either outcome reaches the
                                    // caller as onError, with MWCMS_SHARE_DELSUCESS_RB_ADD_SUCESS
                                    // or MWCMS_SHARE_DELSUCESS_RB_ADD_FAILE.
                                    CMSMediawinKit.getInstance().shareAddUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), "", shareUser.getSomeone(), MWAccessConfig.getDevID(), new CMSRequestShareAddUserHandler() {
                                        @Override
                                        public void onResult(int i, String s) {
                                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->roobo删除成员失败，CMS回增成功");
                                            handler.onError(MediawinCmsResultCode.MWCMS_SHARE_DELSUCESS_RB_ADD_SUCESS, "删除成员，ROOBO失败，回增成功");
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->roobo删除成员失败，CMS回增失败，error=" + i + ",msg=" + s);
                                            handler.onError(MediawinCmsResultCode.MWCMS_SHARE_DELSUCESS_RB_ADD_FAILE, "删除成员，ROOBO失败，回增失败");
                                        }
                                    });
                                }
                            }


                        }

                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->shareDelUser(cms成功)->deleteUser(roobo)成功)");
                            isSucess = true;
                            // Passes the Roobo result code on, rather than a fixed 0.
                            handler.onResult(resultSupport.getResult());
                        }
                    });
                } else {
                    CMSLog.i("CMSLog", "member:删除成员 dy,失败,error=" + result);
                    // A nonzero CMS delete result stops here, and Roobo is not touched.
                    handler.onError(result, "");
                }
            }

            @Override
            public void onError(int errorCode, String detail) {
                handler.onError(errorCode, detail);
            }
        });
    }

    //删除分享-图灵
    private static void shareDelUserTuling(final ShareUser shareUser, final CMSRequestResultHandler handler) {
        // Same shape as the mode 1 delete: CMS first, then MWDeviceAPI.TulingUnbindDev for
        // shareUser.getSomeone(), only when CMS returns 0.
        CMSMediawinKit.getInstance().shareDelUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), shareUser.getSomeone(), MWAccessConfig.getDevID(), new CMSRequestResultHandler() {
            @Override
            public void onResult(int result) {
                CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserTuling->shareDelUser)：onResult result=" + result);
                if (result == 0) {
                    MWDeviceAPI.TulingUnbindDev(shareUser.getSomeone(), new CMSRequestResultHandler() {
                        @Override
                        public void onResult(int result) {
                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserTuling->shareDelUser(cms成功)->TulingUnbindDev(tuling)成功)：result=" + result);
                            handler.onResult(result);
                        }

                        @Override
                        public void onError(int errorCode, String detail) {
                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserTuling->shareDelUser(cms成功)->TulingUnbindDev(tuling)失败)：onError=" + errorCode + ",msg=" + detail);
                            // Only -1 and 41002 count as success; any other code triggers the CMS
                            // re-add below.
                            if (errorCode == -1 || errorCode == 41002) { //绑定不存在：成员已不在图灵，删除成立
                                handler.onResult(0);
                            } else {
                                // The re-add uses the same argument layout as the mode 1 rollback.
                                // Both outcomes report code 16, told apart only by the message
                                // text.
                                CMSMediawinKit.getInstance().shareAddUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), "", shareUser.getSomeone(), MWAccessConfig.getDevID(), new CMSRequestShareAddUserHandler() {
                                    @Override
                                    public void onResult(int result, String detail) {
                                        CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserTuling->shareDelUser(cms成功)->TulingUnbindDev(tuling)失败-》cms回增成功)：result=" + result);
                                        handler.onError(16, "删除图灵失败，回增CMS成功");
                                    }

                                    @Override
                                    public void onError(int error, String detail) {
                                        CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserTuling->shareDelUser(cms成功)->TulingUnbindDev(tuling)失败-》cms回增失败)：result=" + error + ",msg=" + detail);
                                        handler.onError(16, "删除图灵失败，回增CMS失败");
                                    }
                                });
                            }
                        }
                    });
                } else {
                    handler.onError(result, "");
                }
            }

            @Override
            public void onError(int errorCode, String detail) {
                handler.onError(errorCode, detail);
            }
        });
    }

    private static void getShareUserListRoobo(final CMSRequestShareListHandler handler) {

        // Created before the CMS call and captured by the listener, so the device-detail fetch can
        // run once the CMS list arrives.
        final DeviceManager deviceManager = new DeviceManager(CmsGlobalInit.getInstance());
        CMSMediawinKit.getInstance().getShareUserList(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), MWAccessConfig.getDevID(), new CMSRequestShareListHandler() {
            @Override
            public void onSuccess(int result, final ArrayList<ShareUser> resultList) {
                CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(CMS->getShareUserList)：result=" + result + ",设备数量=" + (resultList != null ? resultList.size() : "0"));
                if (result == 0) {
                    // The device detail is fetched only after the CMS list returns 0; the merged
                    // result needs both lists.
                    deviceManager.getDeviceDetail(new ResultListener() {

                        @Override
                        public void onError(int code, String msg) {
                            CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(cms->getShareUserList->roobo getDeviceDetail)：失败 ");
                            handler.onError(code, "获取roobo成员失败：" + msg);
                        }

                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(roobo->getShareUserList)：成功 data="
                                    + resultSupport.getData());
                            // The data model is turned back into text and parsed into
                            // RobMentalModelData, and its users list feeds the merge.
                            RobMentalModelData mentalModelData = GsonUtils.getGson().fromJson(resultSupport.getModel("data").toString(), RobMentalModelData.class);

                            List<RobMentalModelData.UsersBean> usersBeans = mentalModelData.getUsers();
                            // Reports 0 with the merged list. The merge also starts deletes on
                            // both sides whose outcomes are only logged, so they may still be
                            // running when the caller gets this list.
                            handler.onSuccess(0, mGetShareUserByCMS(resultList, usersBeans));
                        }
                    });
                } else {
                    handler.onError(result, "cms获取分享列表失败");
                }
            }

            @Override
            public void onError(int errorCode, String detail) {
                handler.onError(errorCode, detail);
            }
        });

    }

    /**
     * Two passes. First, each non-manager Roobo user with no CMS entry of the same RooboUid is
     * deleted from Roobo. Second, each CMS user with a non-empty RooboUid is kept if Roobo has
     * that ID and deleted from CMS otherwise, while empty-ID users are always kept. Example: CMS
     * [A r1, B r9, C ""] and Roobo [manager m, r1, r2] delete r2 from Roobo and B from CMS,
     * returning [A, C] in CMS order.
     */
    private static ArrayList<ShareUser> mGetShareUserByCMS(ArrayList<ShareUser> cmsShareUserArray, List<RobMentalModelData.UsersBean> rooboUsersArray) {

        ArrayList<ShareUser> shareUserArray = new ArrayList<>();
        //遍历roobo分享列表成员
        for (RobMentalModelData.UsersBean rooboUser : rooboUsersArray) {
            // The manager entry is skipped, so it is never deleted even without a CMS match.
            if (rooboUser.isManager()) { //主人不处理

            } else {
                ShareUser cmsShareUser = RobGetShareUserByCMS(rooboUser.getUserid(), cmsShareUserArray);
                if (cmsShareUser == null) {
                    CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->mGetShareUserByCMS(cms成功)->删除roobo存在但cms不存在的成员：userid=="
                            + rooboUser.getUserid() + ",username=" + rooboUser.getName());
                    com.roobo.sdk.account.AccountManager mAccountManager = new com.roobo.sdk.account.AccountManager(CmsGlobalInit.getInstance());
                    // Fire-and-forget: the merge does not wait for this delete, and its result is
                    // only logged.
                    mAccountManager.deleteUser(rooboUser.getUserid(), new ResultListener() {
                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->mGetShareUserByCMS(cms成功)->删除roobo存在但cms不存在的成员：成功");
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            CMSLog.i("CMSLog", "MWAccountAPI->删除分享(cms->shareDelUserRoobo->mGetShareUserByCMS(cms成功)->删除roobo存在但cms不存在的成员：失败 i=" + errorCode + ",msg=" + errMsg);
                        }
                    });
                }

            }
        }
        //遍历cms分享列表成员
        for (ShareUser shareUser : cmsShareUserArray) {
            // An empty RooboUid keeps the entry without any Roobo lookup. A non-empty one is
            // checked against every Roobo user, manager included.
            if (!shareUser.getRooboUid().equals("")) {    //已经注册处理
                if (RobGetShareUserByRoobo(shareUser.getRooboUid(), rooboUsersArray) != null) {
                    CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(roobo->getShareUserList)-》mGetShareUserByCMS：CMS和roobo都存在的成员,user=" + shareUser.getSomeone() + ",roobuid=" + shareUser.getRooboUid() + ",ThmName=" + shareUser.getThmName());
                    shareUserArray.add(shareUser);
                } else {
                    CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(roobo->getShareUserList)-》mGetShareUserByCMS：删除CMS中存在但ROOBO不存在的成员,user=" + shareUser.getSomeone() + ",roobuid=" + shareUser.getRooboUid() + ",ThmName=" + shareUser.getThmName());
                    // Also fire-and-forget. The entry is left out of the returned list whether or
                    // not the CMS delete later succeeds.
                    CMSMediawinKit.getInstance().shareDelUser(MWAccessConfig.getAccount(), MWAccessConfig.getSession(), shareUser.getSomeone(), MWAccessConfig.getDevID(), new CMSRequestResultHandler() {
                        @Override
                        public void onResult(int result) {
                            CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(roobo->getShareUserList)-》mGetShareUserByCMS：删除CMS中存在但ROOBO不存在的成员 result=" + result);
                        }

                        @Override
                        public void onError(int errorCode, String detail) {
                            CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(roobo->getShareUserList)-》mGetShareUserByCMS：删除CMS中存在但ROOBO不存在的成员 error=" + errorCode + ",msg=" + detail);
                        }
                    });
                }
            } else {
                CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(roobo->getShareUserList)-》mGetShareUserByCMS：成员注册后，未登录,user=" + shareUser.getSomeone() + ",roobuid=" + shareUser.getRooboUid() + ",ThmName=" + shareUser.getThmName());
                shareUserArray.add(shareUser);
            }
        }

        CMSLog.i("CMSLog", "MWAccountAPI->获取分享列表(roobo->getShareUserList)-》mGetShareUserByCMS：cms和roobo统一后成员数量,size=" + shareUserArray.size());
        // Holds only CMS entries, in their original order; Roobo-only users never appear in it.
        return shareUserArray;
    }

    //获取roobo对应的信息
    private static ShareUser RobGetShareUserByCMS(String roobouid, ArrayList<ShareUser> cmsShareUserArray) {
        // Linear search returning the first CMS entry whose RooboUid equals roobouid, or null.
        // Entries with an empty RooboUid never match a non-empty Roobo user ID.
        for (ShareUser shareUser : cmsShareUserArray) {
            if (shareUser.getRooboUid().equals(roobouid)) {
                return shareUser;

            }
        }
        return null;
    }

    private static RobMentalModelData.UsersBean RobGetShareUserByRoobo(String cmsuid, List<RobMentalModelData.UsersBean> rooboUsersArray) {

        // Compares each Roobo userid with the passed RooboUid and returns the first match or null.
        // The manager entry is included in this search.
        for (RobMentalModelData.UsersBean rooboUser : rooboUsersArray) {
            if (rooboUser.getUserid().equals(cmsuid)) {
                return rooboUser;
            }
        }

        return null;
    }
}
