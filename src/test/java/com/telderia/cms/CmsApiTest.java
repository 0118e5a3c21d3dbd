/*
 * Tests the account, device and video API classes against a CmsStandIn HTTP server that each test
 * starts on a port picked once for the class and published through the hb.cms.url property. Every
 * call answers asynchronously: a Reply holds the callback's arguments, and get() waits on its
 * latch while idling the Robolectric main looper, failing after ten seconds. login, devices and
 * use chain these calls to store a session and a current device in MWAccessConfig, which later
 * device and video calls rely on, so use must come before them. An error reply reads {"error",
 * code, message}, so tests read the app error code at index 1.
 */
package com.telderia.cms;

import com.ws.hb.HbTestRunner;

import android.app.Application;
import android.os.Looper;

import com.telderia.cms.api.MWAccountAPI;
import com.telderia.cms.api.MWDeviceAPI;
import com.telderia.cms.api.MWVideoAPI;
import com.telderia.cms.been.MWDevModel;
import com.telderia.cms.been.ShareUser;
import com.telderia.cms.config.MWAccessConfig;
import com.telderia.cms.handler.*;
import com.telderia.cms.manager.MediawinCmsResultCode;
import com.ws.standin.CmsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account, device and video APIs against the device-cloud stand-in (a fresh one per test). */
@RunWith(HbTestRunner.class)
@Config(application = Application.class)
public class CmsApiTest {
    /**
     * The tests expect the server to know these accounts with password 123456, since use asserts
     * that the login returns 0.
     */
    static final String MUM = "13800000001", DAD = "13800000002", GRANDMA = "13800000003";
    static int port;
    CmsStandIn cms;

    /** One callback's arguments; "error" first when onError was called. */
    static class Reply {
        /**
         * A one-shot latch: once a reply has arrived, later calls to get() return at once.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Object[] args;

        void set(Object... a) {
            args = a;
            done.countDown();
        }

        /**
         * The leading "error" tells an error reply apart from a success reply, whose first element
         * is the int code.
         */
        void error(int code, String msg) {
            set("error", code, msg);
        }

        Object[] get() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Waits in 10 ms slices and idles the main looper between them, so callbacks posted to
            // the main thread can run.
            while (!done.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle(); // Roobo and Dyu answers come on the main thread
                // Fails the test with "no answer" once the ten-second deadline passes.
                assertTrue("no answer", System.currentTimeMillis() < end);
            }
            return args;
        }
    }

    static CMSRequestResultHandler result(final Reply r) {
        return new CMSRequestResultHandler() {
            public void onResult(int code) { r.set(code); }
            public void onError(int code, String message) { r.error(code, message); }
        };
    }

    static Object[] login(String mobile, String password) throws InterruptedException {
        final Reply r = new Reply();
        MWAccountAPI.loginWithMobile(mobile, password, new HashMap<String, String>(), new CMSRequestLoginHandler() {
            public void onLoginResult(int code, String session, String account, String nickname) { r.set(code, session, account, nickname); }
            public void onError(int code, String message) { r.error(code, message); }
        });
        // A success reply is {code, session, account, nickname}; otherwise it is the error triple.
        return r.get();
    }

    static ArrayList<MWDevModel> devices() throws InterruptedException {
        final Reply r = new Reply();
        MWDeviceAPI.getDevList(new CMSRequestGetDevListHandler() {
            public void onSuccess(int code, ArrayList<MWDevModel> list) { r.set(code, list); }
            public void onError(int code, String message) { r.error(code, message); }
        });
        // Index 1 holds the list on success; an error reply puts an Integer code there, so this
        // cast throws and the test fails.
        @SuppressWarnings("unchecked") ArrayList<MWDevModel> list = (ArrayList<MWDevModel>) r.get()[1];
        return list;
    }

    /** logs in and makes the given device the current one */
    static void use(String mobile, String devId) throws InterruptedException {
        assertEquals(0, login(mobile, "123456")[0]);
        for (MWDevModel m : devices()) {
            if (m.getDevId().equals(devId)) {
                MWAccessConfig.saveDevID(devId);
                // Both the id and the whole model are stored for the matching device.
                MWAccessConfig.saveCurMWDevModel(m);
            }
        }
        // Fails if no device in the list matched, unless an earlier current device already had
        // this id.
        assertEquals(devId, MWAccessConfig.getCurMWDevModel().getDevId());
    }

    static Object[] shareList() throws InterruptedException {
        final Reply r = new Reply();
        MWAccountAPI.getShareUserList(new CMSRequestShareListHandler() {
            public void onSuccess(int code, ArrayList<ShareUser> users) { r.set(code, users); }
            public void onError(int code, String message) { r.error(code, message); }
        });
        return r.get();
    }

    static Object[] videoPath() throws InterruptedException {
        final Reply r = new Reply();
        MWVideoAPI.getVideoPlayPath(0, new CMSRequestgetVideoPlayPathHandler() {
            public void onSuccess(int code, String rtsp) { r.set(code, rtsp); }
            public void onError(int code, String message) { r.error(code, message); }
        });
        return r.get();
    }

    static Object[] ptzStatus() throws InterruptedException {
        final Reply r = new Reply();
        MWDeviceAPI.GetPtzStatus(new CMSRequestGetPtzStatusHandler() {
            public void onSuccess(int code, int dir, int progress) { r.set(code, dir, progress); }
            public void onError(int code, String message) { r.error(code, message); }
        });
        return r.get();
    }

    /**
     * Passing -1 for pdir lets the API choose the direction from the change in progress.
     */
    static Object[] drag(int pdir, int newProgress, int oldProgress) throws InterruptedException {
        final Reply r = new Reply();
        MWDeviceAPI.PtzCtrlDrag(pdir, newProgress, oldProgress, new CMSRequestPtzCtrlDragHandler() {
            public void onSuccess(int code, int sendprogress) { r.set(code, sendprogress); }
            public void onError(int code, String message) { r.error(code, message); }
        });
        return r.get();
    }

    @BeforeClass
    public static void pickPort() throws Exception {
        // Port 0 asks the OS for a free port; the socket is closed at once so the server can bind
        // that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("hb.cms.url", "http://127.0.0.1:" + port + "/");
    }

    @Before
    public void startCloud() throws Exception {
        // A fresh server for each test keeps registrations, shares and unbinds from leaking
        // between tests.
        cms = new CmsStandIn(port);
        cms.start();
    }

    @After
    public void stopCloud() {
        cms.stop();
    }

    @Test
    public void accounts() throws Exception {
        final String mobile = "13900000009";
        Reply checked = new Reply();
        CMSRequestCheckRegisterHandler check = new CMSRequestCheckRegisterHandler() {
            public void onResult(int code, boolean registered) { checked.set(code, registered); }
            public void onError(int code, String message) { checked.error(code, message); }
        };
        MWAccountAPI.checkRegister(mobile, check);
        // An unknown number answers with code 0 and registered set to false.
        assertArrayEquals(new Object[]{0, false}, checked.get());

        Reply registered = new Reply(), again = new Reply();
        MWAccountAPI.registerWithMobile(mobile, "pw1", result(registered));
        assertArrayEquals(new Object[]{0}, registered.get());
        MWAccountAPI.registerWithMobile(mobile, "pw1", result(again));
        // Registering the same number twice returns the already-registered code in the error
        // reply.
        assertEquals(MediawinCmsResultCode.MWCMS_PHONE_NUMBER_HAS_BEEN_REGISTRED, again.get()[1]);

        Object[] in = login(mobile, "pw1");
        assertEquals(0, in[0]);
        assertEquals(in[1], MWAccessConfig.getSession());
        // A successful login stores the session and account in MWAccessConfig for later calls.
        assertEquals(in[2], MWAccessConfig.getAccount());
        assertEquals(MediawinCmsResultCode.MWCMS_USER_PASSWORD_ERROR, login(mobile, "wrong")[1]);

        // forgotten password: ask for a reset, take the SMS code, set a new password, log in with it
        Reply asked = new Reply(), sms = new Reply(), reset = new Reply();
        MWAccountAPI.getPwdWithMobile(mobile, 1, result(asked));
        assertArrayEquals(new Object[]{0}, asked.get());
        MWAccountAPI.GetSMSAuthCode(mobile, new CMSRequestGetSMSAuthCodeHandler() {
            public void onResult(int code, String authCode) { sms.set(code, authCode); }
            public void onError(int code, String message) { sms.error(code, message); }
        });
        String code = (String) sms.get()[1];
        // The assertion message shows the code whenever it is not exactly six digits.
        assertTrue(code, code.matches("\\d{6}"));
        MWAccountAPI.resetPwdWithMobile(mobile, "pw2", code, result(reset));
        assertArrayEquals(new Object[]{0}, reset.get());
        assertEquals(0, login(mobile, "pw2")[0]);

        // share MW0001 with dad, once only, then list and remove him
        use(MUM, "MW0001");
        Reply added = new Reply(), twice = new Reply(), removed = new Reply();
        MWAccountAPI.shareAddUser(DAD, "爸爸", result(added));
        assertArrayEquals(new Object[]{0}, added.get());
        MWAccountAPI.shareAddUser(DAD, "爸爸", result(twice));
        // Adding the same member a second time gives the share-conflict code.
        assertEquals(MediawinCmsResultCode.MWCMS_SHARE_CONFLICK, twice.get()[1]);
        @SuppressWarnings("unchecked") List<ShareUser> users = (List<ShareUser>) shareList()[1];
        assertEquals(1, users.size());
        // The listed member carries the nickname given when sharing.
        assertEquals("爸爸", users.get(0).getThmName());
        MWAccountAPI.shareDelUser(users.get(0), result(removed));
        assertArrayEquals(new Object[]{0}, removed.get());
        assertEquals(0, ((List<?>) shareList()[1]).size());
    }

    @Test
    public void devicesAndSettings() throws Exception {
        use(MUM, "MW0002");
        ArrayList<MWDevModel> list = devices();
        assertEquals(2, list.size());
        // This account sees two devices and manages the first one.
        assertEquals(1, list.get(0).getIsManager());

        Reply set = new Reply(), volume = new Reply(), p2p = new Reply(), deleted = new Reply(), gone = new Reply();
        MWDeviceAPI.SetMp2Volume(35, result(set));
        assertArrayEquals(new Object[]{0}, set.get());
        MWDeviceAPI.GetMp2Volume(new CMSRequestGetMp2VolumeHandler() {
            public void onSuccess(int code, int v) { volume.set(code, v); }
            public void onError(int code, String message) { volume.error(code, message); }
        });
        // The volume that was set reads back unchanged.
        assertArrayEquals(new Object[]{0, 35}, volume.get());

        MWDeviceAPI.GetP2PInfo("MW0001", 0, new CMSRequestGetP2PInfoHandler() {
            public void onSuccess(int code, String message, String hashtoken, int httpport, int rtspport) { p2p.set(code, hashtoken, rtspport); }
            public void onError(int code, String message) { p2p.error(code, message); }
        });
        Object[] info = p2p.get();
        assertEquals(0, info[0]);
        assertFalse(((String) info[1]).isEmpty());
        // The reply carries a non-empty hash token and the device's RTSP port.
        assertEquals(8554, info[2]);

        MWDeviceAPI.unBindDev(result(deleted));
        assertArrayEquals(new Object[]{0}, deleted.get());
        // unBindDev acts on the current device, MW0002, so one device is left afterwards.
        assertEquals(1, devices().size());
        MWDeviceAPI.SetMp2Volume(20, result(gone));
        // The stored device id still names the removed device, so the next call on it reports that
        // the device does not exist.
        assertEquals(MediawinCmsResultCode.MWCMS_DEVICE_NOT_EXISTED, gone.get()[1]);
    }

    @Test
    public void rooboBindInfoAndTulingUnbind() throws Exception {
        use(DAD, "MW0003"); // a Roobo account: logs in on both clouds
        Reply bind = new Reply();
        MWDeviceAPI.getDeviceBindInfo(new CMSRequestGetDeviceBindInfoHandler() {
            public void onSuccess(int code, String message, boolean bind2, String ownUserID, boolean share, boolean onLine, String devModuleID) {
                bind.set(code, message, bind2, share, devModuleID);
            }
            public void onError(int code, String message) { bind.error(code, message); }
        });
        // Expected in order: code 0, message "RB0003", bound, shared, and a module id equal to
        // DAD.
        assertArrayEquals(new Object[]{0, "RB0003", true, true, DAD}, bind.get());

        use(GRANDMA, "MW0004"); // a Tuling account: a device with members is not unbound
        Reply added = new Reply(), refused = new Reply(), removed = new Reply(), unbound = new Reply();
        MWAccountAPI.shareAddUser(MUM, "妈妈", result(added));
        assertArrayEquals(new Object[]{0}, added.get());
        MWDeviceAPI.unBindDev(result(refused));
        // While a member is still shared, unbinding is refused with 1042.
        assertArrayEquals(new Object[]{"error", 1042, MediawinCmsResultCode.MWCMS_SHARE_DEL_SHARELIST_ON_MSG}, refused.get());
        MWAccountAPI.shareDelUser((ShareUser) ((List<?>) shareList()[1]).get(0), result(removed));
        assertArrayEquals(new Object[]{0}, removed.get());
        MWDeviceAPI.unBindDev(result(unbound));
        assertArrayEquals(new Object[]{0}, unbound.get());
        // Once the member is removed, unbinding succeeds and the account has no devices left.
        assertEquals(0, devices().size());
    }

    @Test
    public void videoPathNeedsThePort() throws Exception {
        use(MUM, "MW0001");
        Object[] ok = videoPath();
        assertEquals(0, ok[0]);
        // The path combines the server address, the RTSP port 8554, the device id, stream type 0
        // and a token of word characters.
        assertTrue((String) ok[1], ((String) ok[1]).matches("rtsp://127\\.0\\.0\\.1:8554/MW0001\\?streamtype=0&hashtoken=\\w+"));

        MWAccessConfig.saveDevID("MW0002"); // no video port
        // A device without a video port gives error 1044 with its message.
        assertArrayEquals(new Object[]{"error", 1044, MediawinCmsResultCode.MWCMS_VIDEO_PLAYPORT_NOT_EXISTS_MSG}, videoPath());
        use(DAD, "MW0003"); // port 5540 counts as missing too
        assertEquals(1044, videoPath()[1]);
    }

    @Test
    public void ptzDragMovesInStepsOfSeven() throws Exception {
        use(MUM, "MW0001");
        assertArrayEquals(new Object[]{0, 14}, drag(-1, 100, 80)); // 20 -> two steps of 7, direction 4
        // Sent progress is steps × 7 (20 / 7 = 2 steps, 14). The status shows direction 4 at 104,
        // which implies a starting progress of 90.
        assertArrayEquals(new Object[]{0, 4, 104}, ptzStatus());
        assertArrayEquals(new Object[]{0, 7}, drag(-1, 80, 93)); // -13 -> one step, direction 3
        // One step in direction 3 lowers progress by 7, from 104 to 97.
        assertArrayEquals(new Object[]{0, 3, 97}, ptzStatus());
        assertArrayEquals(new Object[]{0, 7}, drag(4, 80, 87)); // a given direction wins
        // The change of -7 is one step in the given direction 4, which raises progress back to
        // 104.
        assertArrayEquals(new Object[]{0, 4, 104}, ptzStatus());

        // 86 - 80 = 6 is less than 7. The ptzStatus call below idles the main looper, so a late
        // callback here would still hit fail().
        MWDeviceAPI.PtzCtrlDrag(-1, 86, 80, new CMSRequestPtzCtrlDragHandler() { // under one step: nothing sent
            public void onSuccess(int code, int sendprogress) { fail(); }
            public void onError(int code, String message) { fail(); }
        });
        assertArrayEquals(new Object[]{0, 4, 104}, ptzStatus());
    }

    @Test
    public void serverCodesMapToAppCodes() throws Exception {
        // The same server code maps differently depending on the operation; for example, server
        // code 1 becomes 1015 for device operations.
        assertEquals(1015, MediawinCmsResultCode.result_OperateDevice(1));
        assertEquals(1002, MediawinCmsResultCode.result_OperateDevice(2));
        assertEquals(1003, MediawinCmsResultCode.result_delDev(3));
        assertEquals(1016, MediawinCmsResultCode.result_delDev(4));
        assertEquals(1033, MediawinCmsResultCode.result_OperateDevice(11));
        assertEquals(1028, MediawinCmsResultCode.result_ChangePassword(10));
        assertEquals(1035, MediawinCmsResultCode.result_GetSMSAuthCode(2));
        // For the SMS code request, server code 3 maps to 0, that is, success.
        assertEquals(0, MediawinCmsResultCode.result_GetSMSAuthCode(3));
        // The message for 1028 reads "original password wrong".
        assertEquals("原密码错误", MediawinCmsResultCode.Result_Eode_Msg(1028));

        // through the cloud: a stale session, another user's device, a wrong old password
        use(MUM, "MW0001");
        MWAccessConfig.saveDevID("MW0003"); // dad's
        Reply other = new Reply(), stale = new Reply(), pwd = new Reply();
        MWDeviceAPI.RebootDev(result(other));
        // Rebooting a device that belongs to another account gives 1016, the same code
        // result_delDev maps 4 to.
        assertEquals(1016, other.get()[1]);
        MWAccountAPI.changePassword("bad", "new1", result(pwd));
        assertArrayEquals(new Object[]{"error", 1028, "原密码错误"}, pwd.get());
        MWAccessConfig.saveSession("stale");
        MWDeviceAPI.RebootDev(result(stale));
        // A session the server does not know gives 1002, the same code result_OperateDevice maps 2
        // to.
        assertEquals(1002, stale.get()[1]);
    }
}
