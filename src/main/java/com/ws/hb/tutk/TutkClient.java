/*
 * Wraps the IOTC and AV native APIs to connect to a camera by UID, stream its H.264 video and its
 * audio to registered listeners, and send control commands. start() blocks its caller: it
 * initializes IOTC, gets a session, logs in as "admin", requests the stream, then runs a video
 * thread and an audio thread and joins both before tearing everything down. The static exitFlg,
 * set by stop(), ends both threads, and the static listener list receives frames, audio and status
 * codes. Speak, lock and PTZ calls reuse the session fields that start() fills. The settings
 * methods each open their own connection through connectionCamera, send a request on a helper
 * thread while polling for the reply, and release it through freeConnection.
 */
package com.ws.hb.tutk;

import android.util.Log;

import com.tutk.IOTC.APInfo;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CToJavaUtil;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.st_LanSearchInfo;
import com.ws.hb.entity.tutk.AudioFrameInfo;
import com.ws.hb.entity.tutk.CameraInfo;
import com.ws.hb.entity.tutk.H264FrameInfo;
import com.ws.hb.listener.H264DataListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TutkClient {

	/**
	 * True from the start of start() until its teardown; it blocks a second start() and makes
	 * getCurrentCameraConnection return null when false.
	 */
	public boolean running = false;

	/**
	 * AV channel from avClientStart during start(), or -1 with no session; openLock and ptz do
	 * nothing while it is negative.
	 */
	private int currentAvIndex = -1;
	private int currentSID = -1;
	/**
	 * AV server index opened by startSpeak; -1 means no speak channel, and sendSpeakAudio drops
	 * audio while it is negative.
	 */
	private int currentSpeakIndex = -1;
	static TutkClient tutkClient;

	// The stream threads walk this list while stop() clears it on another thread.
	private static List<H264DataListener> playerListeners = new CopyOnWriteArrayList<H264DataListener>();

	/**
	 * Static, so both stream threads see the same value; start() clears it and stop() sets it, and
	 * each thread checks it once per loop.
	 */
	private static boolean exitFlg = false;

	/**
	 * Size of the reply buffer for avRecvIOCtrl; handAPListResponse can read at most (1024 - 4) /
	 * 36 = 28 AP records from it.
	 */
	private static final int MAX_BUF_SIZE = 1024;
	public static final int TIME_OUT_LIMIT = 5000;

	/**
	 * Result of the last IOTC_Initialize2 call, or -1 after teardown; deInitialize and start() use
	 * it to tell whether IOTC is up.
	 */
	private int iotRet = -1;

	/**
	 * 单例模式，初始化一个TutkClient实例
	 */
	private TutkClient() {

	}

	/**
	 * Creates the single instance on first call and returns the same one afterwards.
	 */
	public static TutkClient instance() {
		if (tutkClient == null) {
			synchronized (TutkClient.class) {
				tutkClient = new TutkClient();
			}
		}
		return tutkClient;
	}

	/**
	 * 增加一个H264数据Listener
	 */
	public void registerListener(H264DataListener listener) {
		playerListeners.add(listener);
	}

	/**
	 * Stores the result so a later deInitialize or start() knows whether IOTC was brought up.
	 */
	public int initializeIot() {
		iotRet = IOTCAPIs.IOTC_Initialize2(0);
		return iotRet;
	}

	public void deInitialize() {
		// Resets iotRet after de-initializing, so a second call does nothing.
		if (iotRet > -1) {
			IOTCAPIs.IOTC_DeInitialize();
			iotRet = -1;
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs the whole session on the calling thread and returns only after both stream threads end
	 * or a setup step fails. Each failure path reports its code through dispatchNetStatus and
	 * clears running.
	 */
	public void start(String uid, String password) {
		if (running) {
			return;
		}
		currentAvIndex = -1;
		running = true;
		exitFlg = false;
		// An earlier recorded initialization is undone first, so the call below starts from a
		// clean stack. That adds a 1000 ms pause to the 500 ms one below.
		if (iotRet >= 0) {
			IOTCAPIs.IOTC_DeInitialize();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}

		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}

		iotRet = IOTCAPIs.IOTC_Initialize2(0);

		System.out.printf("IOTC_Initialize() ret = %d\n", iotRet);
		if (iotRet != IOTCAPIs.IOTC_ER_NoERROR) {
			dispatchNetStatus(iotRet, "Initialize ERROR", "");
			IOTCAPIs.IOTC_DeInitialize();
			running = false;
			return;
		}

		// The AV layer is brought up only after IOTC init succeeds, and each later failure path
		// tears it down before IOTC.
		AVAPIs.avInitialize(3);

		this.currentSID = IOTCAPIs.IOTC_Get_SessionID();
		if (currentSID < 0) {
			dispatchNetStatus(currentSID, "Get SessionID ERROR,code (" + currentSID + ")", "");
			AVAPIs.avDeInitialize();
			IOTCAPIs.IOTC_DeInitialize();
			running = false;
			return;
		}

		// The connect result is only reported to listeners; the login below runs whatever it
		// returned.
		int ret = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, currentSID);
		dispatchNetStatus(ret, "Bind Session ID(" + uid + ")", "");

		// 登陆设备端，20000 为最大超时时间
		int[] avServType = new int[1];
		// Logs in with the fixed account "admin" and a 20000 ms limit. The index is stored before
		// the check, so on failure the field holds the negative code until teardown resets it.
		int avIndex = AVAPIs.avClientStart(currentSID, "admin", password, 20000, avServType, 0);
		currentAvIndex = avIndex;
		if (avIndex < 0) {
			AVAPIs.avClientStop(avIndex);
			dispatchNetStatus(avIndex, "Get Video Fail(" + avIndex + ")", "");
			AVAPIs.avDeInitialize();
			IOTCAPIs.IOTC_DeInitialize();
			running = false;
			return;
		}

		St_SInfo st_info = new St_SInfo();

		IOTCAPIs.IOTC_Session_Check(currentSID, st_info);
		// Status 1000 carries the St_SInfo filled by IOTC_Session_Check. Status 1001 below carries
		// the avIndex once both threads are running.
		dispatchNetStatus(1000, "1000", st_info);

		// If the stream request fails, no thread starts and control falls straight through to the
		// teardown below.
		if (startIpcamStream(avIndex)) {
			Thread thread_VideoData = new Thread(new VideoThread(avIndex), "Video Thread");
			thread_VideoData.start();

			Thread thread_AudioData = new Thread(new AudioThread(avIndex), "Audio Thread");
			thread_AudioData.start();

			dispatchNetStatus(1001, "", avIndex);
			// Joining both threads keeps start() blocked until stop() sets exitFlg or the session
			// drops.
			try {
				thread_VideoData.join();
			} catch (InterruptedException e1) {
			}
			try {
				thread_AudioData.join();
			} catch (InterruptedException e) {
			}
		}

		// Teardown runs in the reverse order of setup: client, session, AV, IOTC. Every field is
		// then reset so the next start() begins fresh.
		AVAPIs.avClientStop(avIndex);
		IOTCAPIs.IOTC_Session_Close(currentSID);
		AVAPIs.avDeInitialize();
		IOTCAPIs.IOTC_DeInitialize();

		running = false;
		currentAvIndex = -1;
		currentSID = -1;
		currentSpeakIndex = -1;
		iotRet = -1;
	}

	/**
	 * Sends three IOCtrls in order. A failure of either of the first two is reported and returns
	 * false, while the audio-start result is not checked.
	 */
	public boolean startIpcamStream(int avIndex) {
		int ret = AVAPIs.avSendIOCtrl(avIndex, AVIOCTRLDEFs.IOTYPE_INNER_SND_DATA_DELAY, new byte[2], 2);
		if (ret < 0) {
			dispatchNetStatus(ret, "Start Request IPCamera send video stream Fail", "");
			return false;
		}

		ret = AVAPIs.avSendIOCtrl(avIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START, new byte[8], 8);
		if (ret < 0) {
			dispatchNetStatus(ret, "Start Request IPCamera send video stream Fail.", "");

			return false;
		}
		ret = AVAPIs.avSendIOCtrl(avIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);

		return true;
	}

	/**
	 * 发送说话音频
	 */
	public void sendSpeakAudio(byte[] data, int length, int frameNo) {

		// Audio is silently dropped until startSpeak has opened a channel.
		if (currentSpeakIndex < 0) {
			return;
		}

		// The millisecond clock is cast to int, so only its low 32 bits go into the frame info.
		byte[] byFrameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) frameNo, (byte) 2,
				(byte) 0, (byte) 0, (int) System.currentTimeMillis());
		int ret = AVAPIs.avSendAudioData(currentSpeakIndex, data, length, byFrameInfo, (byte) 16);
	}

	/**
	 * 开启说话
	 */
	public int startSpeak() {

		// Calling it again while a channel is open returns the same index without sending
		// anything.
		if (currentSpeakIndex > -1) {
			return currentSpeakIndex;
		}

		byte[] resultData = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(5);
		// The value 5 given to parseContent here matches the last argument of avServStart below.
		int ret = AVAPIs.avSendIOCtrl(currentAvIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART, resultData, resultData.length);

		if (ret < 0) {
			return -1;
		}

		// A negative result is stored as is, so the field stays negative and sendSpeakAudio keeps
		// dropping audio.
		currentSpeakIndex = AVAPIs.avServStart(this.currentSID, null, null, 20, 0, 5);
		if (currentSpeakIndex < 0) {
			return -1;
		}

		return currentSpeakIndex;
	}

	public void stopSpeak() {

		// Tells the camera to stop, closes the local server, then resets the index so startSpeak
		// can open a new one.
		if (currentSpeakIndex > -1) {
			byte[] resultData = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(5);
			AVAPIs.avSendIOCtrl(currentAvIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP, resultData, resultData.length);

			// 关闭说话通道
			AVAPIs.avServStop(currentSpeakIndex);
			currentSpeakIndex = -1;
		}

	}

	/**
	 * 开锁
	 */
	public boolean openLock() {
		// Needs a live start() session.
		if (this.currentAvIndex < 0) {
			return false;
		}
		byte[] resultData = DataTypeDef.DoorLockReq.parseContent(1);

		// True only means the request was sent; no reply is awaited.
		int ret = AVAPIs.avSendIOCtrl(this.currentAvIndex, DataTypeDef.IOTYPE_DOORLOCK_REQ, resultData, 8);

		return ret >= 0;

	}

	/**
	 * Commands 0 to 3 map to left, right, up and down. Any other value leaves ptz at 0 and still
	 * sends the command.
	 */
	public void ptz(int command) {
		if (this.currentAvIndex < 0) {
			return;
		}

		int ptz = 0;
		switch (command) {
		case 0:
			ptz = AVIOCTRLDEFs.AVIOCTRL_PTZ_LEFT;
			break;
		case 1:
			ptz = AVIOCTRLDEFs.AVIOCTRL_PTZ_RIGHT;
			break;
		case 2:
			ptz = AVIOCTRLDEFs.AVIOCTRL_PTZ_UP;
			break;
		case 3:
			ptz = AVIOCTRLDEFs.AVIOCTRL_PTZ_DOWN;
			break;
		default:
			break;
		}

		// The second byte is fixed at 8, and the last byte carries currentAvIndex cut to a byte.
		byte[] bytes = AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) ptz, (byte) 8, (byte) 0, (byte) 0, (byte) 0,
				(byte) this.currentAvIndex);
		AVAPIs.avSendIOCtrl(this.currentAvIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, bytes, bytes.length);
	}

	/**
	 * Does not wait. Each thread sees the flag at its next check, and clearing the listeners means
	 * nothing further is dispatched, including the status codes from start()'s teardown.
	 */
	public void stop() {
		exitFlg = true;
		playerListeners.clear();
	}

	/**
	 * Static and callable from any thread; the copy-on-write list lets it iterate while stop()
	 * clears it.
	 */
	public static void dispatchNetStatus(int status, String message, Object data) {
		for (H264DataListener listener : playerListeners) {
			listener.onNetStatus(status, message, data);
		}
	}

	/**
	 * Pulls frames from one AV channel until exitFlg is set or the session ends, and hands each
	 * frame to every listener.
	 */
	public static class VideoThread implements Runnable {
		private int avIndex;
		static final int VIDEO_BUF_SIZE = 512000;
		static final int FRAME_INFO_SIZE = 16;

		/**
		 * Once set it stays true, so only frames before the first key frame are dropped.
		 */
		private boolean foundIFrame = false;

		public VideoThread(int avIndex) {
			this.avIndex = avIndex;
		}

		public void run() {
			byte[] frameInfo = new byte[FRAME_INFO_SIZE];
			// One 512000-byte buffer is reused for every frame and handed to each new
			// H264FrameInfo.
			byte[] videoBuffer = new byte[VIDEO_BUF_SIZE];
			int[] outBufSize = new int[1];
			int[] outFrameSize = new int[1];
			int[] outFrmInfoBufSize = new int[1];
			while (!exitFlg) {
				int[] outFrmNo = new int[1];
				// A non-negative result is the frame length in bytes, used below as the frame
				// size.
				int ret = AVAPIs.avRecvFrameData2(avIndex, videoBuffer, VIDEO_BUF_SIZE, outBufSize, outFrameSize, frameInfo,
						FRAME_INFO_SIZE, outFrmInfoBufSize, outFrmNo);

				// Checked again after the blocking receive so no frame is dispatched once stop()
				// has run.
				if (exitFlg) {
					return;
				}

				// No frame yet: waits 30 ms and polls again. An interrupt ends the thread instead.
				if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						System.out.println(e.getMessage());
						break;
					}
					continue;
				}

				if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
					System.out.printf("[%s] Lost video frame number[%d]\n", Thread.currentThread().getName(), outFrmNo[0]);
					continue;
				}
				if (ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
					System.out.printf("[%s] Incomplete video frame number[%d]\n", Thread.currentThread().getName(), outFrmNo[0]);
					continue;
				}

				// Any of these three session-ending codes breaks the loop, which lets start()
				// finish its joins and tear down.
				if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
					System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
					break;
				}

				if (ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
					System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
					break;
				}

				if (ret == AVAPIs.AV_ER_INVALID_SID) {
					System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
					break;
				}

				// Byte 4 is the H.264 NAL header after a 4-byte start code: 0x65 is an IDR slice
				// and 0x67 an SPS. For example, 00 00 00 01 67 starts output.
				if (videoBuffer[4] == (byte) 0x65 || videoBuffer[4] == (byte) 0x67) {
					foundIFrame = true;
				}

				if (!foundIFrame) {
					continue;
				}

				H264FrameInfo h264FrameInfo = new H264FrameInfo(videoBuffer, ret, null);

				// A listener exception is swallowed so one failing listener cannot stop the stream
				// for the others.
				for (H264DataListener listener : playerListeners) {
					try {
						listener.onReceiveFrameData(h264FrameInfo);
					} catch (Exception e) {
					}
				}
			}
			System.out.printf("[%s] Exit\n", Thread.currentThread().getName());
		}
	}

	/**
	 * Reads audio frames from the same AV channel as the video thread, under the same exit flag.
	 */
	public static class AudioThread implements Runnable {
		static final int AUDIO_BUF_SIZE = 1024;
		static final int FRAME_INFO_SIZE = 16;
		private int avIndex;

		public AudioThread(int avIndex) {
			this.avIndex = avIndex;
		}

		public void run() {
			AVAPIs av = new AVAPIs();
			byte[] frameInfo = new byte[FRAME_INFO_SIZE];
			byte[] audioBuffer = new byte[AUDIO_BUF_SIZE];
			int[] frmNo = new int[1];

			while (!exitFlg) {
				// 检查缓冲的音频帧数
				int nReadSize = av.avCheckAudioBuf(avIndex);
				// A negative buffer count is treated as a dead channel and ends the thread.
				if (nReadSize < 0)
					break;
				// 缓冲帧数小于3，暂停120ms
				if (nReadSize < 3) {
					try {
						Thread.sleep(120);
					} catch (InterruptedException e) {
						break;
					}
					continue;
				}
				// 接收音频数据
				int ret = AVAPIs.avRecvAudioData(avIndex, audioBuffer, AUDIO_BUF_SIZE, frameInfo, FRAME_INFO_SIZE, frmNo);

				// The same session-ending codes as in the video thread end this loop.
				if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
					break;
				}

				if (ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
					System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
					break;
				}

				if (ret == AVAPIs.AV_ER_INVALID_SID) {
					System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
					break;
				}

				if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
					continue;
				}

				// 封装音频格式
				AudioFrameInfo audioFrameInfo = new AudioFrameInfo();
				// The same audioBuffer and frameInfo arrays are reused every iteration; ret gives
				// the valid length.
				audioFrameInfo.setLength(ret);
				audioFrameInfo.setAudioBuffer(audioBuffer);
				audioFrameInfo.setFrameInfo(frameInfo);

				// 读取音频类型
				audioFrameInfo.setAudioType(Packet.byteArrayToShort_Little(audioFrameInfo.getFrameInfo(), 0));

				// Failures inside listeners are swallowed, as in the video thread.
				for (H264DataListener listener : playerListeners) {
					try {
						listener.onReceiveAudioData(audioFrameInfo);
					} catch (Exception e) {
					}
				}
			}
			Log.d("OPCOL_AUDIO", "stop_audio_tutk");
		}

	}

	/**
	 * 获取当前摄像头连接
	 */
	public CameraConnection getCurrentCameraConnection() {

		// Returns a snapshot of the current session ids, or null when no start() session is
		// running.
		if (!running) {
			return null;
		}

		CameraConnection connection = new CameraConnection();
		connection.avIndex = currentAvIndex;
		connection.sid = currentSID;

		return connection;

	}

	/**
	 * Logs in with the old password on a separate connection. A helper thread sends the change
	 * request after 100 ms while this thread polls for the matching reply.
	 */
	public boolean modifyPassword(final String oldPassword, final String newPassword, final String deviceUid, final int timeout) {

		final CameraConnection cameraConnection = connectionCamera(oldPassword, deviceUid, timeout);

		if (cameraConnection.avIndex < 0) {
			freeConnection(cameraConnection);
			return false;
		}

		Thread sendThread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {

				}

				byte[] buf = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPassword, newPassword);
				AVAPIs.avSendIOCtrl(cameraConnection.avIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETPASSWORD_REQ, buf, buf.length);
			}
		});
		sendThread.start();

		boolean successFlg = false;

		byte[] buf = new byte[MAX_BUF_SIZE];
		int[] ioType = new int[1];
		int intRet = 0;

		int tmpTimeout = 0;

		while (true) {

			// Each poll waits up to 1000 ms, and 1000 is added even after an unrelated reply. So a
			// timeout of 5000 allows at most five polls.
			intRet = AVAPIs.avRecvIOCtrl(cameraConnection.avIndex, ioType, buf, MAX_BUF_SIZE, 1000);
			if (intRet >= 0) {

				if (ioType[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETPASSWORD_RESP) {
					successFlg = true;
					break;
				}

			} else if (intRet == AVAPIs.AV_ER_TIMEOUT) {

			} else {
				// Any error other than a timeout ends polling with false.
				break;
			}

			tmpTimeout += 1000;
			if (tmpTimeout >= timeout) {
				break;
			}

		}

		freeConnection(cameraConnection);
		return successFlg;

	}

	public List<APInfo> listWifiAp(final String devicePassword, final String deviceUid, int timeout) {

		// Timeouts under 10000 ms are raised to 10000, and the value is used both for login and
		// for polling.
		if (timeout < 10000) {
			timeout = 10000;
		}

		List<APInfo> resultList = new ArrayList<>();
		final CameraConnection cameraConnection = connectionCamera(devicePassword, deviceUid, timeout);

		if (cameraConnection.avIndex < 0) {
			freeConnection(cameraConnection);
			return resultList;
		}

		Thread sendThread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent();

				// Sends a fixed 2-byte payload.
				AVAPIs.avSendIOCtrl(cameraConnection.avIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTWIFIAP_REQ, data, 2);
			}
		});
		sendThread.start();

		byte[] buf = new byte[MAX_BUF_SIZE];
		int[] ioType = new int[1];
		int intRet = 0;
		int tmpTimeout = 0;

		while (true) {
			intRet = AVAPIs.avRecvIOCtrl(cameraConnection.avIndex, ioType, buf, MAX_BUF_SIZE, 1000);

			if (intRet >= 0) {

				ByteArrayInputStream bis = new ByteArrayInputStream(buf, 0, 1);

				for (int i = bis.read(); i != -1; i = bis.read()) {

				}

				if (ioType[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP) {
					// Only the first reply with the list type is parsed; earlier replies of other
					// types are skipped.
					resultList = handAPListResponse(buf);
					break;
				}

			} else if (intRet == AVAPIs.AV_ER_TIMEOUT) {

			} else {
				break;
			}
			tmpTimeout += 1000;
			if (tmpTimeout >= timeout) {
				break;
			}
		}

		freeConnection(cameraConnection);
		return resultList;
	}

	/**
	 * Initializes IOTC and AV on every call and returns the session id with the login result. The
	 * connect result is not checked before login.
	 */
	private CameraConnection connectionCamera(String devicePassword, String deviceUid, int timeout) {

		CameraConnection connection = new CameraConnection();

		IOTCAPIs.IOTC_Initialize2(0);
		AVAPIs.avInitialize(3);
		// 获取sid
		int sid = IOTCAPIs.IOTC_Get_SessionID();

		if (sid < 0) {
			AVAPIs.avDeInitialize();
			return connection;
		}

		// 登陆设备
		int ret = IOTCAPIs.IOTC_Connect_ByUID_Parallel(deviceUid, sid);
		int[] serviceType = new int[1];

		// Same fixed "admin" account as start(), with the caller's timeout as the login limit.
		int avIndex = AVAPIs.avClientStart(sid, "admin", devicePassword, timeout, serviceType, 0);
		connection.avIndex = avIndex;
		connection.sid = sid;
		return connection;
	}

	/**
	 * Pairs a session id with the AV channel index obtained on it.
	 */
	class CameraConnection {
		private int sid;
		private int avIndex;

	}

	/**
	 * De-initializes the whole AV and IOTC stack, not only this connection's client and session.
	 */
	private void freeConnection(CameraConnection connection) {

		AVAPIs.avClientStop(connection.avIndex);
		IOTCAPIs.IOTC_Session_Close(connection.sid);
		AVAPIs.avDeInitialize();
		IOTCAPIs.IOTC_DeInitialize();
	}

	public boolean setWifi(final APInfo apInfo, final String wifiPassword, final String deviceUid, final String devicePassword,
			final int timeout) {

		final CameraConnection cameraConnection = connectionCamera(devicePassword, deviceUid, timeout);

		if (cameraConnection.avIndex < 0) {
			freeConnection(cameraConnection);
			return false;
		}

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {

				}

				// SSID and password are converted with the platform default charset.
				byte[] buf = AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(apInfo.getSsid().getBytes(), wifiPassword.getBytes(),
						apInfo.getMode(), apInfo.getEnctype());
				AVAPIs.avSendIOCtrl(cameraConnection.avIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETWIFI_REQ, buf, buf.length);
			}
		});
		thread.start();

		boolean successFlg = false;

		byte[] buf = new byte[MAX_BUF_SIZE];
		int[] ioType = new int[1];
		int intRet = 0;

		int tmpTimeout = 0;

		while (true) {

			intRet = AVAPIs.avRecvIOCtrl(cameraConnection.avIndex, ioType, buf, MAX_BUF_SIZE, 1000);
			if (intRet >= 0) {

				if (ioType[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETWIFI_RESP) {
					successFlg = true;
					break;
				}

			} else if (intRet == AVAPIs.AV_ER_TIMEOUT) {

			} else {
				break;
			}

			tmpTimeout += 1000;
			if (tmpTimeout >= timeout) {
				break;
			}
		}

		freeConnection(cameraConnection);

		return successFlg;

	}

	/**
	 * Opens and frees its own connection around the overload below.
	 */
	public boolean setVideoMode(byte mode, String deviceUid, final String devicePassword, int timeout) {

		CameraConnection cameraConnection = connectionCamera(devicePassword, deviceUid, timeout);

		if (cameraConnection.avIndex < 0) {
			freeConnection(cameraConnection);
			return false;
		}

		boolean success = setVideoMode(cameraConnection, mode, deviceUid, devicePassword, timeout);

		freeConnection(cameraConnection);

		return success;
	}

	/**
	 * Does not free the connection, so the caller owns it. successFlg starts true here and is
	 * cleared only on an error or when the time runs out.
	 */
	public boolean setVideoMode(final CameraConnection cameraConnection, final byte mode, String deviceUid,
			final String devicePassword, final int timeout) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {

				}

				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(cameraConnection.avIndex, mode);

				int avi = AVAPIs.avSendIOCtrl(cameraConnection.avIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SET_VIDEOMODE_REQ, data,
						data.length);

			}
		});
		thread.start();

		boolean successFlg = true;

		byte[] buf = new byte[MAX_BUF_SIZE];
		int[] ioType = new int[1];

		int intRet = 0;

		int tmpTimeout = 0;

		while (true) {

			intRet = AVAPIs.avRecvIOCtrl(cameraConnection.avIndex, ioType, buf, MAX_BUF_SIZE, 1000);
			if (intRet >= 0) {

				if (ioType[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP) {
					break;
				}

			} else if (intRet == AVAPIs.AV_ER_TIMEOUT) {

			} else {
				successFlg = false;
				break;
			}

			tmpTimeout += 1000;
			if (tmpTimeout >= timeout) {
				successFlg = false;
				break;
			}

		}

		return successFlg;
	}

	/**
	 * Sends the sensitivity on a helper thread and reports true only when the motion-detect reply
	 * type arrives in time.
	 */
	public boolean setMotionDetect(final int sensitivity, final String devicePassword, final String deviceUid, final int timeout) {

		final CameraConnection cameraConnection = connectionCamera(devicePassword, deviceUid, timeout);

		if (cameraConnection.avIndex < 0) {
			freeConnection(cameraConnection);
			return false;
		}

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {

				}

				byte[] buf = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(cameraConnection.avIndex, sensitivity);
				int avi = AVAPIs.avSendIOCtrl(cameraConnection.avIndex, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ, buf,
						buf.length);

			}
		});
		thread.start();

		boolean successFlg = false;

		byte[] buf = new byte[MAX_BUF_SIZE];
		int[] ioType = new int[1];

		int intRet = 0;

		int tmpTimeout = 0;

		while (true) {

			intRet = AVAPIs.avRecvIOCtrl(cameraConnection.avIndex, ioType, buf, MAX_BUF_SIZE, 1000);
			if (intRet >= 0) {

				if (ioType[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP) {
					successFlg = true;
					break;
				}

			} else if (intRet == AVAPIs.AV_ER_TIMEOUT) {

			} else {
				break;
			}

			tmpTimeout += 1000;
			if (tmpTimeout >= timeout) {
				break;
			}

		}

		freeConnection(cameraConnection);

		return successFlg;

	}

	/**
	 * The first two values passed to parseContent are fixed at 1, and only lang varies.
	 */
	public boolean setLang(final int lang, final String deviceUid, final String devicePassword, final int timeout) {

		final CameraConnection cameraConnection = connectionCamera(devicePassword, deviceUid, timeout);

		if (cameraConnection.avIndex < 0) {
			freeConnection(cameraConnection);
			return false;
		}

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {

				}

				byte[] buf = DataTypeDef.SQVPromptReq.parseContent(1, 1, lang);
				int avi = AVAPIs.avSendIOCtrl(cameraConnection.avIndex, DataTypeDef.IOTYPE_SQVPROMPT_REQ, buf, buf.length);

			}
		});
		thread.start();

		boolean successFlg = false;

		byte[] buf = new byte[MAX_BUF_SIZE];
		int[] ioType = new int[1];

		int intRet = 0;

		int tmpTimeout = 0;

		while (true) {

			intRet = AVAPIs.avRecvIOCtrl(cameraConnection.avIndex, ioType, buf, MAX_BUF_SIZE, 1000);
			if (intRet >= 0) {

				if (ioType[0] == DataTypeDef.IOTYPE_SQVPROMPT_RESP) {
					successFlg = true;
					break;
				}
			} else if (intRet == AVAPIs.AV_ER_TIMEOUT) {

			} else {
				break;
			}

			tmpTimeout += 1000;
			if (tmpTimeout >= timeout) {
				break;
			}
		}

		freeConnection(cameraConnection);

		return successFlg;

	}

	/**
	 * Expects a 4-byte little-endian count followed by 36-byte records: 32-byte SSID, then mode,
	 * enctype, status and signal bytes.
	 */
	private List<APInfo> handAPListResponse(byte[] responseData) {

		List<APInfo> resultList = new ArrayList<>();

		byte[] btCount = new byte[4];
		System.arraycopy(responseData, 0, btCount, 0, 4);
		int count = Packet.byteArrayToInt_Little(btCount, 0);
		// n 指向上一条记录的最后一个字节
		int n = 3;
		for (int i = 1; i <= count; i++) {

			n = n + 1;
			// Stops early when a record would run past the buffer, even if count claims more
			// records.
			if (n + 36 > responseData.length) {
				break;
			}
			byte[] btSSID = new byte[32];
			System.arraycopy(responseData, n, btSSID, 0, 32);
			String ssid = CToJavaUtil.getString(btSSID);
			byte[] btMode = new byte[1];
			n = n + 32;
			System.arraycopy(responseData, n, btMode, 0, 1);
			int mode = Packet.byteArrayToInt_Little(btMode);
			n = n + 1;

			byte[] btEnctype = new byte[1];
			System.arraycopy(responseData, n, btEnctype, 0, 1);
			int enctype = Packet.byteArrayToInt_Little(btEnctype);
			n = n + 1;

			byte[] btStatus = new byte[1];
			System.arraycopy(responseData, n, btStatus, 0, 1);
			int status = Packet.byteArrayToInt_Little(btStatus);
			n = n + 1;
			byte[] btSignal = new byte[1];
			System.arraycopy(responseData, n, btSignal, 0, 1);
			int signal = Packet.byteArrayToInt_Little(btSignal);

			// Status and signal are read, but only enctype, mode and SSID are stored.
			APInfo apInfo = new APInfo();
			apInfo.setEnctype((byte) enctype);

			apInfo.setMode((byte) mode);
			apInfo.setSsid(ssid);

			resultList.add(apInfo);

		}

		return resultList;

	}

	/**
	 * Static, with its own IOTC init and de-init around a LAN search. It returns an empty list
	 * when the search yields null.
	 */
	public static List<CameraInfo> searchCamera(int timeout) {

		List<CameraInfo> resultList = new ArrayList<>();

		// 初始化设备
		IOTCAPIs.IOTC_Initialize2(0);

		int arraySize = 10;
		// Room for 10 ports is passed to the search.
		int[] portList = new int[arraySize];
		st_LanSearchInfo[] arrayStLan = IOTCAPIs.IOTC_Lan_Search(portList, timeout);

		IOTCAPIs.IOTC_DeInitialize();

		if (arrayStLan == null) {
			return resultList;
		} else {

			for (st_LanSearchInfo stLan : arrayStLan) {

				// IP and UID bytes are decoded with the default charset; any trailing zero bytes
				// stay in the strings.
				String cameraIp = new String(stLan.IP);
				String cameraUid = new String(stLan.UID);
				resultList.add(new CameraInfo(cameraUid, cameraIp));
			}
		}

		return resultList;
	}
}
