/*
 * Example for the README: against the device-cloud stand-in (started here on 18090 unless -Dhb.cms.url points
 * at a running one) it logs in with com.telderia.cms, lists the devices, reads and sets the volume of the first,
 * printing each answer.
 */
package com.ws.standin;

import com.telderia.cms.api.MWAccountAPI;
import com.telderia.cms.api.MWDeviceAPI;
import com.telderia.cms.been.MWDevModel;
import com.telderia.cms.config.MWAccessConfig;
import com.telderia.cms.handler.CMSRequestGetDevListHandler;
import com.telderia.cms.handler.CMSRequestGetMp2VolumeHandler;
import com.telderia.cms.handler.CMSRequestLoginHandler;
import com.telderia.cms.handler.CMSRequestResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.SynchronousQueue;

public class CmsExample {
    static final SynchronousQueue<Object> answers = new SynchronousQueue<>();

    static Object answer(Object a) {
        try {
            answers.put(a);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return a;
    }

    public static void main(String[] args) throws Exception {
        CmsStandIn cms = null;
        if (System.getProperty("hb.cms.url") == null) {
            cms = new CmsStandIn(18090);
            cms.start();
            System.setProperty("hb.cms.url", "http://127.0.0.1:18090/");
        }
        MWAccountAPI.loginWithMobile("13800000001", "123456", new HashMap<String, String>(), new CMSRequestLoginHandler() {
            public void onLoginResult(int code, String session, String account, String nickname) {
                answer("login: code=" + code + " account=" + account + " nickname=" + nickname + " session=" + session);
            }
            public void onError(int code, String message) { answer("login error " + code + " " + message); }
        });
        System.out.println(answers.take());

        MWDeviceAPI.getDevList(new CMSRequestGetDevListHandler() {
            public void onSuccess(int code, ArrayList<MWDevModel> devices) { answer(devices); }
            public void onError(int code, String message) { answer(new ArrayList<MWDevModel>()); }
        });
        @SuppressWarnings("unchecked") ArrayList<MWDevModel> devices = (ArrayList<MWDevModel>) answers.take();
        for (MWDevModel d : devices) {
            System.out.println("device: " + d.getDevId() + " \"" + d.getName() + "\" online=" + d.getOnline() + " manager=" + d.getIsManager());
        }
        MWAccessConfig.saveDevID(devices.get(0).getDevId());
        MWAccessConfig.saveCurMWDevModel(devices.get(0));

        CMSRequestGetMp2VolumeHandler volume = new CMSRequestGetMp2VolumeHandler() {
            public void onSuccess(int code, int v) { answer("volume of " + MWAccessConfig.getDevID() + ": " + v); }
            public void onError(int code, String message) { answer("volume error " + code + " " + message); }
        };
        MWDeviceAPI.GetMp2Volume(volume);
        System.out.println(answers.take());
        MWDeviceAPI.SetMp2Volume(40, new CMSRequestResultHandler() {
            public void onResult(int code) { answer("set volume 40: code=" + code); }
            public void onError(int code, String message) { answer("set volume error " + code + " " + message); }
        });
        System.out.println(answers.take());
        MWDeviceAPI.GetMp2Volume(volume);
        System.out.println(answers.take());
        if (cms != null) cms.stop();
    }
}
