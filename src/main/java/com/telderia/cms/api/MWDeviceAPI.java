/*
 * Routes device operations from the app to CMSMediawinKit and, in some cases, to a second device
 * backend held in rooDeviceMg or to an HTTP unbind endpoint. MWAccessConfig.getThrApiCmp() picks
 * the path: 1, 2, or any other value. Most methods just forward to the kit, using the account,
 * session and device ID held in MWAccessConfig and handing on the caller's handler. Unbinding,
 * renaming and the mode-1 device list chain callbacks, so each backend call starts only after the
 * previous one succeeds; a late unbind failure rebinds the device into CMS. Sound-wave pairing
 * shares one MediaWinSonic instance across calls.
 */
package com.telderia.cms.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telderia.cms.been.MWDevModel;
import com.telderia.cms.been.ShareUser;
import com.telderia.cms.been.roobo.RobDetailInfoBean;
import com.telderia.cms.been.roobo.RobMentalModelData;
import com.telderia.cms.config.MWAccessConfig;
import com.telderia.cms.global.CmsGlobalInit;
import com.telderia.cms.handler.CMSRequestGetAlarmClockHandler;
import com.telderia.cms.handler.CMSRequestGetDevChildrenLockHandler;
import com.telderia.cms.handler.CMSRequestGetDevElectricityHandler;
import com.telderia.cms.handler.CMSRequestGetDevLedArrayHandler;
import com.telderia.cms.handler.CMSRequestGetDevListHandler;
import com.telderia.cms.handler.CMSRequestGetDevMuteHandler;
import com.telderia.cms.handler.CMSRequestGetDevVersionHandler;
import com.telderia.cms.handler.CMSRequestGetDeviceBindInfoHandler;
import com.telderia.cms.handler.CMSRequestGetMp2VolumeHandler;
import com.telderia.cms.handler.CMSRequestGetP2PInfoHandler;
import com.telderia.cms.handler.CMSRequestGetPtzStatusHandler;
import com.telderia.cms.handler.CMSRequestGetVoicePromptHandler;
import com.telderia.cms.handler.CMSRequestLoadDevInfoHandler;
import com.telderia.cms.handler.CMSRequestPtzCtrlDragHandler;
import com.telderia.cms.handler.CMSRequestResultHandler;
import com.telderia.cms.handler.CMSRequestShareListHandler;
import com.telderia.cms.handler.CMSRequestUnitAppInfoHandler;
import com.telderia.cms.listener.MediawinCmsGetVersionListener;
import com.telderia.cms.listener.MediawinWechatListener;
import com.telderia.cms.log.CMSLog;
import com.telderia.cms.manager.CMSMediawinKit;
import com.telderia.cms.manager.MediawinCmsResultCode;
import com.telderia.cms.manager.ThreadManager;
import com.libraryusoundersdk.basic.RequestManager;
import com.libraryusoundersdk.basic.net.ResultAllListener;
import com.libraryusoundersdk.dyusdk.basic.http.NetworkTask;
import com.libraryusoundersdk.dyusdk.basic.net.BaseHttpRequest;
import com.libraryusoundersdk.sdk.AppConfig;
import com.libraryusoundersdk.sdk.DyuSharedPreferencesUtil;
import com.mediawin.sonic.MediaWinSonic;
import com.roobo.basic.bean.ResultSupport;
import com.roobo.basic.net.ResultListener;
import com.roobo.sdk.GsonUtils;
import com.roobo.sdk.SharedPreferencesUtil;
import com.roobo.sdk.device.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MWDeviceAPI {

	/**
	 * Shared by all static methods. It is built during static initialisation with whatever
	 * CmsGlobalInit.getInstance() returns when the class is first loaded, so that instance must
	 * already be usable by then.
	 */
	static DeviceManager rooDeviceMg = new DeviceManager(CmsGlobalInit.getInstance());

	public MWDeviceAPI(){
	}

	/**
	 * The device ID is read from MWAccessConfig at call time, so this targets whichever device is
	 * current when it is called.
	 */
	public static void getUnitAppInfo(final CMSRequestUnitAppInfoHandler handler){
		CMSMediawinKit.getInstance().getUnitAppInfo(MWAccessConfig.getDevID(), handler);
	}
	//获取设备列表
	public static void getDevList(final CMSRequestGetDevListHandler handler) {
		// Mode 1 merges the CMS list with the second backend's list in getDevListRoobo. Any other
		// mode returns the plain CMS list.
		if(MWAccessConfig.getThrApiCmp() == 1){
			getDevListRoobo(handler);
		}else{
			CMSMediawinKit.getInstance().getDevList(MWAccessConfig.getAccount(),
				    								MWAccessConfig.getSession(),
				    								handler);
		}
	}
	
	//删除设备
	public static void unBindDev(final CMSRequestResultHandler handler){
		//第三方公司为罗博方式
		if(MWAccessConfig.getThrApiCmp() == 1){
			RemoveDevRoobo( handler);
		}else if(MWAccessConfig.getThrApiCmp() == 2){
			// Mode 2 takes the RemoveDevTuling path. Every other value except 1 goes to RemoveDev,
			// which only talks to CMS.
			RemoveDevTuling( handler);
		}else{
			RemoveDev(handler);
		}
	}
	
	/**
	 * 修改绑定设备的名称
	 * 
	 * @param devname
	 * @param handler
	 * @return
	 */
	public int modifyDeviceName(final String devname, final CMSRequestResultHandler handler) {
		// The account and device ID come from MWAccessConfig, and the kit's int return value is
		// passed straight back to the caller.
		return CMSMediawinKit.getInstance()
				.modifyDeviceName(MWAccessConfig.getAccount(), 
						MWAccessConfig.getDevID(), devname);
	}

	/**
	 * 获取绑定设备版本
	 * 
	 * @param handler
	 * @return
	 */
	public int getDeviceVersion(final MediawinCmsGetVersionListener handler) {
		// Unlike modifyDeviceName, the listener here is handed to the kit along with the account
		// and device ID.
		return CMSMediawinKit.getInstance().getDeviceVersion(MWAccessConfig.getAccount(),
				MWAccessConfig.getDevID(), handler);
	}


	/**
	 * 删除设备
	 * 
	 * @param handler
	 * @return
	 */
	public int deleteDevice(final CMSRequestResultHandler handler) {
		return CMSMediawinKit.getInstance().deleteIPC("", "", "");
	}
	
	/**
	 * CMS微信
	 * 
	 * @param client_type
	 * @param clientId
	 * @param nick_name
	 * @param head_icon_url
	 * @param privilege
	 * @param isvalid
	 * @param handler
	 * @return
	 */
	public int addCurrentClient(int client_type, String clientId, String nick_name, String head_icon_url,
			String privilege, boolean isvalid, final MediawinWechatListener handler) {
		// All arguments are forwarded unchanged, and the kit's int return value is the result.
		return CMSMediawinKit.getInstance().addCurrentClient(client_type, clientId, nick_name, head_icon_url,
				privilege, isvalid, handler);
	}

	public int removeCurrentClient(final String account, final CMSRequestResultHandler handler) {
		return CMSMediawinKit.getInstance().removeCurrentClient(account);
	}

	/**
	 * 
	 * @param clientId
	 *            客户端ID
	 * @param voicedata
	 *            语音数据
	 * @param length
	 *            语音时长
	 * @param handler
	 */
	public void sendAudioMessage(final String clientId, final byte[] voicedata, final int length,
			final CMSRequestResultHandler handler) {
		// The sender is always the account stored in MWAccessConfig. length is forwarded as given,
		// alongside the raw voice bytes.
		CMSMediawinKit.getInstance().sendAudioMessage(MWAccessConfig.getAccount(), clientId, voicedata, length);
	}

	/**
	 * 
	 * @param clientId
	 *            客户端ID
	 * @param text
	 *            内容
	 * @param handler
	 */
	public void sendTextMessage(final String clientId, final String text,final CMSRequestResultHandler handler) {
		CMSMediawinKit.getInstance().sendTextMessage(MWAccessConfig.getAccount(), clientId, text);
	}
	
	
	
	//获取设备电量
	public static void GetDevElectricity(final CMSRequestGetDevElectricityHandler handler){
		CMSMediawinKit.getInstance().GetDevElectricity(handler);
	}
	
	//获取音量
	public static void GetMp2Volume(final CMSRequestGetMp2VolumeHandler handler){
		CMSMediawinKit.getInstance().GetMp2Volume(handler);
	}
	//设置音量
	public static void SetMp2Volume(int mp2v,final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().SetMp2Volume(mp2v, handler);
	}
	//获取设备信息
	public static void LoadDevInfo(final CMSRequestLoadDevInfoHandler handler){
		CMSMediawinKit.getInstance().LoadDevInfo(handler);
	}
	//设置儿童锁
	public static void SetDevChildrenLock(int lock,final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().SetDevChildrenLock(lock, handler);
	}
	//获取儿童锁
	public static void GetDevChildrenLock(final CMSRequestGetDevChildrenLockHandler handler){
		CMSMediawinKit.getInstance().GetDevChildrenLock(handler);
	}
	//关机
	public static void DevShutDown(final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().DevShutDown(handler);
	}
	//设置设备led灯
	public static void SetDevLedArray(int led,final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().SetDevLedArray(led, handler);
	}
	//获取设备Led灯
	public static void GetDevLedArray(final CMSRequestGetDevLedArrayHandler handler){
		CMSMediawinKit.getInstance().GetDevLedArray(handler);
	}
	//设置语音提示
	public static void SetVoicePrompt(int vp,final CMSRequestResultHandler handler){
		// Only the prompt value comes from the caller; the kit's two further arguments are fixed
		// at -1.
		CMSMediawinKit.getInstance().SetVoicePrompt(vp, -1, -1, handler);
	}
	//获取语音提示
	public static void GetVoicePrompt(final CMSRequestGetVoicePromptHandler handler){
		CMSMediawinKit.getInstance().GetVoicePrompt(handler);
	}
	//设定静音时间
	public static void SetDevMute(int activied,String start,String end,final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().SetDevMute(activied, start, end, handler);
	}
	//获取静音时间
	public static void GetDevMute(final CMSRequestGetDevMuteHandler handler){
		CMSMediawinKit.getInstance().GetDevMute(handler);
	}
	//设置云台
	public static void PtzCtrl(int dir,int pc,final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().Ptz_Ctrl(dir, pc, handler);
	}
	/**
	 * Converts a slider drag into one pan/tilt request. The offset sign picks direction 4
	 * (positive) or 3 (zero or negative), and any pdir other than -1 overrides that. The distance
	 * is rounded down to a multiple of 7. Example: newprogress 30, oldprogress 10 gives mOff 20,
	 * direction 4, move_step 2, so 14 is sent. Reversing the values gives direction 3 and also
	 * sends 14.
	 */
	public static void PtzCtrlDrag(int pdir,int newprogress,int oldprogress,final CMSRequestPtzCtrlDragHandler handler){
		int mOff = newprogress-oldprogress;
		int mdirrect = mOff > 0 ? 4 : 3;	
		if(pdir != -1)
			mdirrect = pdir;
		CMSLog.i("CMSLog", "云台控制:移动,移动差距="+mOff+",newprogress="+newprogress+",oldprogress="+oldprogress);
		//按每7个刻度为一步移动
		int move_step = Math.abs(mOff)/7;
		CMSLog.i("CMSLog", "云台控制:移动,取商="+move_step+"mdirrect="+mdirrect);
		// When the offset is below 7 in magnitude, no request is sent and the handler is never
		// called, so callers must not wait for a callback in that case.
		if(move_step > 0){
			final int sendprogress = move_step * 7;
			CMSLog.i("CMSLog", "云台控制:确定刻度,,pc="+sendprogress);
			PtzCtrl(mdirrect, sendprogress, new CMSRequestResultHandler(){
				@Override
				public void onResult(int result) {
					CMSLog.i("CMSLog", "云台控制:移动返回成功,ptz_current_sendprogress(每次移动刻度)="+sendprogress);
					// Reports the distance actually sent rather than the full drag. For the
					// 20-unit drag, 14 is reported and the remaining 6 is dropped.
					handler.onSuccess(result, sendprogress);
				}
				@Override
				public void onError(int errorCode, String msg) {
					handler.onError(errorCode, msg);
				}
			});
		}
			
		
	}
	public static void GetPtzStatus(final CMSRequestGetPtzStatusHandler handler){
		CMSMediawinKit.getInstance().GetPtzStatus(handler);
	}
	public static void GetAlarmClock(final CMSRequestGetAlarmClockHandler handler){
		CMSMediawinKit.getInstance().GetAlarmClock(handler);
	}
	public static void DelAlarmClock(String id,final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().DelAlarmClock(id, handler);
	}
	/**
	 * In mode 1 the name is changed in CMS first, and the second backend is updated only after CMS
	 * succeeds. A CMS failure stops the chain and is forwarded unchanged. Other modes change only
	 * CMS.
	 */
	public static void SetDevName(final String devname,final CMSRequestResultHandler handler){
		if(MWAccessConfig.getThrApiCmp() == 1){
			CMSMediawinKit.getInstance().SetDevName(devname, new CMSRequestResultHandler(){
				@Override
				public void onResult(int result) {
					rooDeviceMg.updateDeviceName(devname, new ResultListener() {
		
						@Override
						public void onSuccess(ResultSupport bean) {
							CMSLog.i("CMSLog", "MWDeviceAPI:SetDevName-修改成功(cms)->修改成功(ROOGO),devname="+devname);
							handler.onResult(0);
						}
		
						@Override
						public void onError(int i, String msg) {
							CMSLog.i("CMSLog", "MWDeviceAPI:SetDevName-修改成功(cms)->修改失败(ROOGO),i="+i+",msg="+msg);
							// A failure in the second backend is only logged. Because CMS already
							// holds the new name, the caller still gets onResult(0), the same as
							// on full success.
							handler.onResult(0);
						}
					});
				}
				@Override
				public void onError(int errorCode, String msg) {
					CMSLog.i("CMSLog", "MWDeviceAPI:SetDevName-修改失败(cms)i="+errorCode+",msg="+msg);
					handler.onError(errorCode, msg);
				}
				
			});
		}else{
			CMSMediawinKit.getInstance().SetDevName(devname, handler);
		}
	}
	
	public static void RebootDev(final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().RebootDev(handler);
	}
	public static void DevNotifyUpgrade(final CMSRequestResultHandler handler){
		CMSMediawinKit.getInstance().DevNotifyUpgrade(handler);
	}
	public static void GetDevVersion(final CMSRequestGetDevVersionHandler handler){
		CMSMediawinKit.getInstance().GetDevVersion(handler);
	}
	public static void GetP2PInfo(String devid,int type,final CMSRequestGetP2PInfoHandler handler){
		CMSMediawinKit.getInstance().GetP2PInfo(devid,type, handler);
	}
	
	public static void getP2PID(final String devid,final CMSRequestGetP2PInfoHandler handler){
		// The device ID is sent with a fixed prefix. On success the bean's message is passed as
		// the second handler argument, with result 0, an empty string and two zeros for the rest.
		NetworkTask.getP2PID(CmsGlobalInit.getInstance(), "mediawin-"+devid, new ResultAllListener(){
			@Override
			public void onSuccess(com.libraryusoundersdk.basic.bean.ResultSupport bean) {
				handler.onSuccess(0, bean.getMsg(),"", 0, 0);
			}
			@Override
			public void onError(int i, String msg) {
				handler.onError(i, msg);
			}
			
		});
		
	}
	/**
	 * Created on the first ShengboSend and then reused. It stays null until that first send, which
	 * is why ShengboStop checks it.
	 */
	static MediaWinSonic mSonic = null;
	public static void ShengboSend(String name,String pwd){
		

		// The payload is the fixed prefix followed by four angle-bracketed fields: name, pwd, the
		// stored account, then the third-party account ID. For name home and pwd 1234 outside mode
		// 1 it reads USO<home><1234><account><>.
		StringBuilder mStringBuilder = new StringBuilder();
		mStringBuilder.append("USO");
		mStringBuilder.append("<");
		mStringBuilder.append(name);
		mStringBuilder.append(">");
		mStringBuilder.append("<");
		mStringBuilder.append(pwd);
		mStringBuilder.append(">");
		mStringBuilder.append("<");
		mStringBuilder.append(MWAccessConfig.getAccount());
		mStringBuilder.append(">");
		
		
		// The last field stays empty unless mode 1 is active, but its brackets are always
		// appended, so the payload always has four fields.
		String accountId = "";  
        if (MWAccessConfig.getThrApiCmp() == 1) {
        	accountId = SharedPreferencesUtil.getAccountId();
        }
        mStringBuilder.append("<");
        mStringBuilder.append(accountId);
        mStringBuilder.append(">");
        // Only one sound can play at a time: a repeat call stops the shared instance before
        // sending the new payload.
        if(mSonic == null)
        	mSonic = new MediaWinSonic();
		else
			mSonic.onStop();
		
		CMSLog.i("CMSLog", "MWDeviceAPI:sendShengboSonic->开始发送声波");
		mSonic.sendSound(mStringBuilder.toString());
		CMSLog.i("CMSLog", "MWDeviceAPI:sendShengboSonic->发送声波完成");
		
	}
	public static void ShengboStop(){
		// Safe to call before any send, because it does nothing until the instance exists.
		if(mSonic != null){
			mSonic.onStop();
		}
	}
	
	public static void getDeviceBindInfo(final CMSRequestGetDeviceBindInfoHandler handler){
		rooDeviceMg.getDeviceBindInfo(new ResultListener(){

			@Override
			public void onSuccess(ResultSupport bean) {
				try {
					CMSLog.i("CMSLog", "获取配网信息成功,result="+bean.getResult()+",msg="+bean.getMsg()+",data="+bean.getData());
					// bean.getData() must be a JSON object containing all five keys. Android's
					// getString throws JSONException for a missing key, which becomes
					// MWCMS_PARAM_NOT_VALID_Return, and it coerces a JSON boolean to its text.
					JSONObject obj = new JSONObject(bean.getData());
					String mainctl = obj.getString("mainctl");
					String result = obj.getString("result");
					String isFirstBinded = obj.getString("isFirstBinded");
					String isBinded = obj.getString("isBinded");
					String bindtel = obj.getString("bindtel");
					// A flag is true only when its text matches exactly ("success" for result,
					// "true" for the two bind flags); any other value becomes false. The fourth
					// argument is always an empty string.
					handler.onSuccess(bean.getResult(),mainctl, result.equals("success"),"", isBinded.equals("true"), isFirstBinded.equals("true"), bindtel);
				} catch (JSONException e) {
					handler.onError(MediawinCmsResultCode.MWCMS_PARAM_NOT_VALID_Return,"返回数据解析错误");
				}
			}
			@Override
			public void onError(int i, String msg) {
				CMSLog.i("CMSLog", "获取配网信息失败,error="+i+",msg="+msg);
				handler.onError(i, msg);
			}
			
		});
		
	}
	///Roobo
	private static void RemoveDevRoobo(final CMSRequestResultHandler handler){
		//当是分享用户时发送CMS解绑
		if(MWAccessConfig.getCurMWDevModel().getIsManager() == 1){
			//是管理员时使用厂商解绑
			
			rooDeviceMg.getDeviceDetail(new ResultListener() {
	
				@Override
				public void onSuccess(ResultSupport responseBen) {
					CMSLog.i("CMSLog", "MWDeviceAPI->获取分享列表(roobo->RemoveDevRoobo)："+"解绑设备前获取分享用户列表成功,data="+responseBen.getData());
					// The "data" model of the detail response is mapped with Gson onto
					// RobMentalModelData, whose user list drives the member check below.
					RobMentalModelData info = GsonUtils.getGson().fromJson(responseBen.getModel("data").toString(),RobMentalModelData.class);
					// A single user is allowed through, but two or more users block the unbind.
					// Nothing is deleted in that case.
					if(info.getUsers().size() > 1){
						//有成员，请移除成员再解绑
						handler.onError(MediawinCmsResultCode.MWCMS_SHARE_DEL_SHARELIST_ON, "该设备有成员，请移除成员再解绑");
					}else{
						//无成员时删除Roobo、CMS设备
						CMSMediawinKit.getInstance().delDev(MWAccessConfig.getDevID(), new CMSRequestResultHandler(){
							@Override
							public void onResult(int result) {
								CMSLog.i("CMSLog", "MWDeviceAPI->获取分享列表(roobo->RemoveDevRoobo->delDev)：CMS删除设备成功");
								//roobo
								rooDeviceMg.deleteDevice(new ResultListener() {
									// Set only by this listener's onSuccess, so the rollback in
									// onError is skipped if success was already reported.
									boolean isSucess = false;
				
									@Override
									public void onSuccess(ResultSupport responseBen) {
										isSucess = true;
										CMSLog.i("CMSLog", "MWDeviceAPI->获取分享列表(roobo->RemoveDevRoobo->delDev->roobo(deleteDevice))："+"roobo删除设备成功");
										//删除设备缓存
										MWAccessConfig.saveDevID("");
										MWAccessConfig.saveCurMWDevModel(null);
										SharedPreferencesUtil.setMasterId("");
										DyuSharedPreferencesUtil.setDevID("");
											
										handler.onResult(0);
										
									}
				
									@Override
									public void onError(int i, String error) {
										CMSLog.i("CMSLog", "MWDeviceAPI->获取分享列表(roobo->RemoveDevRoobo->delDev->roobo(deleteDevice))："+"roobo删除设备失败，error="+i+",msg="+error);
										if (!isSucess) {
											// 最后删除失败的话 需要从CMS回增
											com.libraryusoundersdk.dyusdk.Device.DeviceManager deviceManager = new com.libraryusoundersdk.dyusdk.Device.DeviceManager(CmsGlobalInit.getInstance());
											// Rebinds with the device ID from
											// DyuSharedPreferencesUtil, which is still set because
											// it is cleared only on the success path.
											// Handler(Callback) binds to the calling thread's
											// Looper, so this callback thread must have one.
											// Whatever message BindDev delivers, the caller gets
											// MWCMS_DELDEV_ROOBO_FAILE.
											deviceManager.BindDev(DyuSharedPreferencesUtil.getDevID(), new Handler(new Handler.Callback() {
						
												@Override
												public boolean handleMessage(Message msg) {
													msg.getData();
													//同步删除设备失败
													handler.onError(MediawinCmsResultCode.MWCMS_DELDEV_ROOBO_FAILE, "同步删除设备失败");
													return false;
												}
											}));
										}
									}
								});
							}
							@Override
							public void onError(int errorCode, String msg) {
								//CMS删除设备出错
								CMSLog.i("CMSLog", "MWDeviceAPI->获取分享列表(roobo->RemoveDevRoobo->delDev)：CMS删除设备出错：msg="+msg);
								// A CMS failure here reports the fixed code 14 with the CMS
								// message appended; the CMS errorCode itself is not passed on.
								handler.onError(14, "CMS删除设备出错：msg="+msg);
							}
						});
					}
				}
	
				@Override
				public void onError(int i, String msg) {
					CMSLog.i("CMSLog", "MWDeviceAPI->获取分享列表(roobo->RemoveDevRoobo)："+"解绑设备前获取分享用户列表失败,error="+i+",msg="+msg);
					// A failed member lookup is reported with the fixed code 13, and nothing is
					// deleted.
					handler.onError(13,"解绑前获取成员失败");
				}
			});
		}else{
			CMSLog.i("CMSLog", "MWDeviceAPI->解绑设备(RemoveDevRoobo（不是主人）)");
			//分享用户时发送CMS
			ShareUser shareUser = new ShareUser();
			shareUser.setSomeone(MWAccessConfig.getAccount());
			// The share entry is identified by the stored account plus the third-party user ID
			// from the login info.
			shareUser.setRooboUid(MWAccessConfig.getLoginUserinfo().getThrUid());				
			MWAccountAPI.shareDelUser(shareUser,handler);
		}
	}
		
	///Tuling
	private static void RemoveDevTuling(final CMSRequestResultHandler handler){
		
		//当是分享用户时发送CMS解绑
		if(MWAccessConfig.getCurMWDevModel().getIsManager() == 1){
			//是管理员时使用厂商解绑
			CMSMediawinKit.getInstance().getShareUserList(MWAccessConfig.getAccount(),
				                                          MWAccessConfig.getSession(),
				                                          MWAccessConfig.getDevID(),
				                                          new CMSRequestShareListHandler() {	
														@Override
														public void onSuccess(int result, ArrayList<ShareUser> sUsers) {
															// A null list counts as no members. Here any member
															// at all blocks the unbind, whereas RemoveDevRoobo
															// allows one user.
															if(sUsers != null && sUsers.size() > 0){
																//有成员，请移除成员再解绑
																CMSLog.i("CMSLog", "MWDeviceAPI->删除设备图灵RemoveDevTuling->delDev(cms)：该设备有成员，请移除成员再解绑,size="+sUsers.size());
																handler.onError(MediawinCmsResultCode.MWCMS_SHARE_DEL_SHARELIST_ON, "该设备有成员，请移除成员再解绑");
															}else{
																//无成员时删除CMS设备
																CMSMediawinKit.getInstance().delDev(MWAccessConfig.getDevID(), new CMSRequestResultHandler(){
																	@Override
																	public void onResult(int result) {
																		CMSLog.i("CMSLog", "MWDeviceAPI->删除设备图灵RemoveDevTuling->delDev(cms)：CMS删除设备成功");
																		// The unbind is keyed by the stored account. Its
																		// callbacks arrive on the ThreadManager worker
																		// thread, not on the thread that started the
																		// removal.
																		TulingUnbindDev(MWAccessConfig.getAccount(), new CMSRequestResultHandler(){
																		@Override
																		public void onResult(int result) {
																				CMSLog.i("CMSLog", "MWAccountAPI->删除设备(cms->RemoveDevTuling->delDev(cms删除成功)->TulingUnbindDev(tuling删除成功");
																				handler.onResult(result);
																		}
																		@Override
																		public void onError(int errorCode, String msg) {
																			//图灵删除设备失败
																			CMSLog.i("CMSLog", "MWAccountAPI->删除设备(cms->RemoveDevTuling->delDev(cms成功)->TulingUnbindDev(tuling)失败)：onError="+errorCode+",msg="+msg);
																			// -1 and 41002 (no binding at Tuling) leave the device
																			// removed, as success. Every other error code, 61
																			// from a parse failure included, rolls back by
																			// rebinding into CMS.
																			if(!(errorCode == -1 ||errorCode == 41002)){
																				// 最后删除失败的话 需要从CMS回增
	                                                                            com.libraryusoundersdk.dyusdk.Device.DeviceManager deviceManager = new com.libraryusoundersdk.dyusdk.Device.DeviceManager(CmsGlobalInit.getInstance());
	                                                                            deviceManager.BindDev(DyuSharedPreferencesUtil.getDevID(), new Handler(new Handler.Callback() {
	                                                                                
	                                                                                @Override
	                                                                                public boolean handleMessage(Message msg) {
	                                                                                    // Bundle.getString gives null for an absent key, so
	                                                                                    // the log may show null. The caller gets the same
	                                                                                    // failure either way.
	                                                                                    Bundle data = msg.getData();
	                                                                                    CMSLog.i("CMSLog", "MWAccountAPI->删除设备(cms->RemoveDevTuling->delDev(cms成功)->TulingUnbindDev(tuling)失败)：CMS回增 error="+ data.getString("result")+",msg="+data.getString("msg"));
	                                                                                    //同步删除设备失败
	                                                                                    handler.onError(MediawinCmsResultCode.MWCMS_DELDEV_ROOBO_FAILE, "同步删除设备失败");
	                                                                                    return false;
	                                                                                    
	                                                                                }
	                                                                            }));
																			}else{
																				handler.onResult(0);
																			}
																		}
																	});
																}
																@Override
																public void onError(int errorCode, String msg) {
																	//CMS删除设备出错
																	CMSLog.i("CMSLog", "MWDeviceAPI->获取分享列表(roobo->RemoveDevRoobo->delDev)：CMS删除设备出错：error="+errorCode+",msg="+msg);
																	// Unlike RemoveDevRoobo, the CMS error code and
																	// message are forwarded unchanged.
																	handler.onError(errorCode, msg);
																}
															});
															}
														}
														@Override
														public void onError(int result, String msg) {
															handler.onError(result, msg);
														}
					});
				
		}else{
			CMSLog.i("CMSLog", "MWDeviceAPI->解绑设备(RemoveDevTuling（不是主人）)");
			//分享用户时发送CMS
			ShareUser shareUser = new ShareUser();
			shareUser.setSomeone(MWAccessConfig.getAccount());
			shareUser.setRooboUid(MWAccessConfig.getLoginUserinfo().getThrUid());				
			MWAccountAPI.shareDelUser(shareUser,handler);
		}
		
	}	
	
	/**
	 * Managers delete the device outright. A non-manager passes its own account as both requester
	 * and removed user, which drops only its share.
	 */
	private static void RemoveDev(final CMSRequestResultHandler handler){
			
		//当是分享用户时发送CMS解绑
		if(MWAccessConfig.getCurMWDevModel().getIsManager() == 1){
			//是管理时直接解绑
			CMSMediawinKit.getInstance().delDev(MWAccessConfig.getDevID(), handler);
		}else{
			//分享用户时发送CMS
			CMSMediawinKit.getInstance().shareDelUser(MWAccessConfig.getAccount(),
										              MWAccessConfig.getSession(),
										              MWAccessConfig.getAccount(),
										              MWAccessConfig.getDevID(), handler);
		}
	}
	
	//获取设备列表
	public static void getDevListRoobo(final CMSRequestGetDevListHandler handler) {
		//先从CMS获取设备列表
		CMSMediawinKit.getInstance().getDevList(MWAccessConfig.getAccount(),
                                                    				MWAccessConfig.getSession(),
																new CMSRequestGetDevListHandler(){
																// Second stage: runs only after the CMS list
																// arrives, so both lists are in hand for the merge.
																@Override
																public void onSuccess(int result, ArrayList<MWDevModel> models) {
																	CMSLog.i("CMSLog", "MWDeviceApi->获取设备列表(CMS->getDevList)：成功,设备数量="+
																					(models != null ? models.size() : "0"));
																	//获取Roobo设备列表
																	rooDeviceMg.getDeviceList(false,new ResultListener() {
																	    @Override
						                                                public void onSuccess(ResultSupport resultSupport) {
																	    	CMSLog.i("CMSLog", "MWDeviceApi->获取设备列表(roobo->getDeviceList)："+"成功"+" data="+resultSupport.getData());
																	    	// The "data" model is mapped with Gson onto
																	    	// RobDetailInfoBean, whose mcids list is matched
																	    	// against the CMS list. The caller always gets
																	    	// result 0 here, whatever code CMS returned.
																	    	RobDetailInfoBean infoBean = GsonUtils.getGson().fromJson(resultSupport.getModel("data").toString(), RobDetailInfoBean.class);
							                                                
							                                                //统一CMS、Roobo列表
																	    	handler.onSuccess(0, mGetDevModeByCMS(models,infoBean.getMcids()));
						                                                }
						                                                @Override
						                                                public void onError(int i, String msg) {
						                                                	CMSLog.i("CMSLog", "MWDeviceApi->获取设备列表(roobo->getDeviceList)：报错"+" error="+i+",msg="+msg);
						                                                	handler.onError(i, msg);
																	    }
																	});
																}
		
																@Override
																public void onError(int errorCode, String msg) {
																	handler.onError(errorCode, msg);
																}
				            });
	}

	/**
	 * Builds the returned list in the second backend's order, keeping only devices whose mcid
	 * equals a CMS thrDevSN. It updates the matched CMS objects in place. Devices found on only
	 * one side are removed from that side in the background; those calls do not delay the return
	 * and their results are only logged. Example: CMS A(sn 1, online 1, manager 1) and B(sn 2),
	 * other list mcid 1 (offline, manager) and mcid 3. This returns [A with online 0, manager 1],
	 * deletes mcid 3 from the second backend and removes B from CMS.
	 */
	private static ArrayList<MWDevModel> mGetDevModeByCMS(ArrayList<MWDevModel> CMSModels,List<RobDetailInfoBean.McidsBean> RooboBeans){
		ArrayList<MWDevModel> tModels = new ArrayList<MWDevModel>();	
		for (RobDetailInfoBean.McidsBean rBean : RooboBeans) {
			//匹配CMS是否有设备列表
			MWDevModel cmsModel = RobGetDevModelByCMS(rBean.getMcid(), CMSModels);
			if (cmsModel != null) {
				CMSLog.i("CMSLog", "MWDeviceApi->统一roobo和cms列表：设备列表在roobo和cms都存在"
										        +",mcid="+rBean.getMcid() 
										        +",mcanme="+rBean.getName() 
										        +",mconline="+rBean.isOnline() 
										        +",mcisMg="+rBean.isManager() 
										        +",cms:devid="+cmsModel.getDevId() 
										        +",name="+cmsModel.getName() 
										        +",online="+cmsModel.getOnline() 
										        +",mg="+cmsModel.getIsManager());
				
				//cms和roobo都在线才算在线，否则不在线
				if(cmsModel.getOnline() == 1 && rBean.isOnline()){
					cmsModel.setOnline(1);
				}else{
					cmsModel.setOnline(0);
				}
				//如果cms管理员roobo为管理员则管理员，否则则不是管理员
				if(cmsModel.getIsManager() == 1 && rBean.isManager()){
					cmsModel.setIsManager(1);
				}else{
					cmsModel.setIsManager(0);
				}
				tModels.add(cmsModel);
				
			}else{
				CMSLog.i("CMSLog", "MWDeviceApi->deleteDevice:(roobo)删除ROOBO已绑定，但CMS没有的设备"
											    +",mcid="+rBean.getMcid() 
											    +",mcanme="+rBean.getName() 
											    +",mconline="+rBean.isOnline() 
											    +",mcisMg="+rBean.isManager());
				//删除CMS没有的roobo设备
				SharedPreferencesUtil.setMasterId(rBean.getMcid());
				
						rooDeviceMg.deleteDevice(new ResultListener() {
							
							@Override
							public void onSuccess(ResultSupport resultSupport) {
								CMSLog.i("CMSLog", "MWDeviceApi->deleteDevice:(roobo)删除ROOBO已绑定，但CMS没有的设备成功,"+resultSupport.getResult());
								}
								
								@Override
								public void onError(int errorCode, String msg) {
									CMSLog.i("CMSLog", "MWDeviceApi->deleteDevice:(roobo)删除ROOBO已绑定，但CMS没有的设备失败,error="+errorCode+",msg="+msg);
								}
							});
			}
		}
		//CMS比ROOBO多出的设备
		for (MWDevModel cmsModel : CMSModels) {
			// Second pass: any CMS device whose thrDevSN matches no mcid is removed from CMS.
			boolean has = RobGetDevModelByRoobo(cmsModel.getThrDevSN(), RooboBeans);
			if(has == false){
				CMSLog.i("CMSLog", "MWDeviceApi->mGetDevModeByCMS->shareDelUser:删除CMS比ROOBO多出的设备"
											   +",devid="+cmsModel.getDevId() 
											    +",ismg="+cmsModel.getIsManager() 
											    +",online="+cmsModel.getOnline() 
											    +",devsn="+cmsModel.getThrDevSN());
				// A manager deletes the device through RequestManager at the stored CMS URL; a
				// non-manager only drops its own share.
				if(cmsModel.getIsManager() == 1){
					RequestManager.DelDev(cmsModel.getDevId(), DyuSharedPreferencesUtil.getCmsUrl(), new ResultAllListener() {

						@Override
						public void onSuccess(com.libraryusoundersdk.basic.bean.ResultSupport bean) {
							
						}

						@Override
						public void onError(int i, String msg) {
						}
			            });
				}else{
					CMSMediawinKit.getInstance().shareDelUser(MWAccessConfig.getAccount(),
														      MWAccessConfig.getSession(),
														      MWAccessConfig.getAccount(),
														      cmsModel.getDevId(), new CMSRequestResultHandler() {
		
						@Override
						public void onResult(int result) {
							CMSLog.i("CMSLog", "MWDeviceApi->mGetDevModeByCMS->shareDelUser:删除CMS比ROOBO多出的设备成功,result="+result);
						}
		
						@Override
						public void onError(int result, String msg) {
							CMSLog.i("CMSLog", "MWDeviceApi->mGetDevModeByCMS->shareDelUser:删除CMS比ROOBO多出的设备失败,error="+result+",msg="+msg);
						}
						
					});
				}
				
			}
		}
		return tModels;
	}
	
	/**
	 * Returns the first CMS model whose thrDevSN equals devsn, or null if none matches. Every
	 * model must have a non-null thrDevSN, because equals is called on it.
	 */
	private static MWDevModel RobGetDevModelByCMS(String devsn,ArrayList<MWDevModel> CMSModels){
		for (MWDevModel cmsModel : CMSModels) {
			if(cmsModel.getThrDevSN().equals(devsn)){
				return cmsModel;
			}
		}
		return null;
	}
	/**
	 * Linear scan that is true if any mcid equals devsn. Each mcid must be non-null, because
	 * equals is called on it.
	 */
	private static boolean RobGetDevModelByRoobo(String devsn,List<RobDetailInfoBean.McidsBean> RooboBeans){
		for (RobDetailInfoBean.McidsBean rBean : RooboBeans) {
			if(rBean.getMcid().equals(devsn)){
				return true;
			}
		}
		return false;
	}
	
	//-----------------------------------------解绑-------------------------------------------------//
	
	public static void TulingUnbindDev(final String userid,final CMSRequestResultHandler handler){
		// Runs the blocking HTTP post on a ThreadManager thread. The API key and device ID are
		// read from the current device model when the task runs, not when this method is called.
		ThreadManager.getInstance().start(new Runnable() {
			
			@Override
			public void run() {
				UnBindDevTuLing(MWAccessConfig.getCurMWDevModel().getThrApiID(), userid, MWAccessConfig.getCurMWDevModel().getDevId(), handler);
			}
		});
	}
	/**
	 * Posts apiKey, uid and deviceId as UTF-8 form parameters to the unbind path under AppConfig's
	 * base URL. It expects a JSON reply with string fields "code" and "desc".
	 */
	private static void UnBindDevTuLing(String apiKey,String uid,String deviceId,final CMSRequestResultHandler handler){
		//解绑
		Map<String,String> params = new HashMap<String,String>();
		params.put("apiKey", apiKey);
		params.put("uid", uid);
		params.put("deviceId", deviceId);
		String url = AppConfig.geSerUrl_http()+"/app-author/unbind";
		CMSLog.i("CMSLog", "UnBindDevTuLing（解绑设备-图灵）开始请求:url="+url+",uid="+uid+",deviceId="+deviceId);
		String result = BaseHttpRequest.RequestPost(url, params,"utf8");
		CMSLog.i("CMSLog", "UnBindDevTuLing（解绑设备-图灵）请求完成:result="+result);
		try {
			JSONObject obj = new JSONObject(result);
			String error = obj.getString("code");
			String msg = obj.getString("desc");
			// Only the text "0" counts as success. Any other code is parsed to an int and passed
			// on with desc; for example "41002" becomes onError(41002, desc), which
			// RemoveDevTuling treats as unbound.
			if(error.equals("0")){
				handler.onResult(0);
			}else{
				handler.onError(Integer.parseInt(error), msg);
			}
		} catch (Exception e) {
			// A missing or invalid JSON reply, a missing key, or a non-numeric code all end here
			// as error 61.
			handler.onError(61, "解绑解析出错");
		}
	}
	
}
