// Stand-in for the TUTK AV SDK (AVAPIs) on top of the IOTCAPIs stand-in's session to the camera stand-in.
// Client → camera: 'A' int channel + "user\0password" (answer 'R' int code), 'C' int ioType + data,
// 'S' frameInfo(16) + talk audio, 'X' int channel (stop). Camera → client: 'V' int frameNo + frameInfo(16)
// + H.264 Annex-B frame, 'U' int frameNo + frameInfo(16) + audio, 'C' int ioType + data.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AVAPIs {
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_INCOMPLETE_FRAME = -20013;
    public static final int AV_ER_LOSED_THIS_FRAME = -20014;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
    static final int AV_ER_WRONG_VIEWACCorPWD = -20009;

    private static final AtomicInteger nextIndex = new AtomicInteger();
    private static final Map<Integer, IOTCAPIs.Session> channels = new ConcurrentHashMap<>();

    public static int avInitialize(int maxChannels) {
        return maxChannels;
    }

    public static int avDeInitialize() {
        channels.clear();
        return 0;
    }

    /** Logs in on channel ch of the session; answers the AV index, or a negative error. */
    public static int avClientStart(int sid, String account, String password, long timeoutSec, int[] servType, int ch) {
        IOTCAPIs.Session s = IOTCAPIs.sessions.get(sid);
        if (s == null || s.closed) {
            return AV_ER_INVALID_SID;
        }
        byte[] login = (account + "\0" + password).getBytes(StandardCharsets.UTF_8);
        byte[] reply = s.send('A', ByteBuffer.allocate(4).putInt(ch).array(), login)
                ? s.reply((int) Math.min(timeoutSec, 10) * 1000) : null;
        if (reply == null) {
            return s.closed ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_TIMEOUT;
        }
        int code = ByteBuffer.wrap(reply).getInt();
        if (code < 0) {
            return code;
        }
        // The SDK reports the device's service type in servType[0]; this stub always writes 0.
        if (servType != null && servType.length > 0) {
            servType[0] = 0;
        }
        int avIndex = nextIndex.getAndIncrement();
        channels.put(avIndex, s);
        return avIndex;
    }

    public static void avClientStop(int avIndex) {
        IOTCAPIs.Session s = channels.remove(avIndex);
        if (s != null) {
            s.send('X', ByteBuffer.allocate(4).putInt(0).array());
        }
    }

    /** Opens the talk channel ch towards the device on the session; answers its index. */
    public static int avServStart(int sid, String account, String password, int timeoutSec, int servType, int ch) {
        // The SDK call waits up to timeoutSec for the peer to log in on channel ch and checks
        // account and password. This stub ignores ch, the credentials and the timeout, and hands
        // out a new index on the session at once.
        IOTCAPIs.Session s = IOTCAPIs.sessions.get(sid);
        if (s == null || s.closed) {
            return AV_ER_INVALID_SID;
        }
        int index = nextIndex.getAndIncrement();
        channels.put(index, s);
        return index;
    }

    public static void avServStop(int index) {
        channels.remove(index);
    }

    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int len) {
        IOTCAPIs.Session s = channels.get(avIndex);
        if (s == null) {
            return AV_ER_INVALID_SID;
        }
        byte[] body = new byte[len];
        System.arraycopy(data, 0, body, 0, len);
        return s.send('C', ByteBuffer.allocate(4).putInt(ioType).array(), body) ? 0 : AV_ER_SESSION_CLOSE_BY_REMOTE;
    }

    public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int maxSize, int timeoutMs) {
        IOTCAPIs.Session s = channels.get(avIndex);
        if (s == null) {
            return AV_ER_INVALID_SID;
        }
        byte[] ctrl;
        try {
            ctrl = s.ioCtrls.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ctrl = null;
        }
        if (ctrl == null) {
            return s.closed ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_TIMEOUT;
        }
        ioType[0] = ByteBuffer.wrap(ctrl).getInt();
        int n = Math.min(ctrl.length - 4, maxSize);
        System.arraycopy(ctrl, 4, buf, 0, n);
        return n;
    }

    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufMaxSize, int[] outBufSize, int[] outFrameSize,
                                       byte[] frameInfo, int frameInfoMaxSize, int[] outFrameInfoSize, int[] outFrameNo) {
        IOTCAPIs.Session s = channels.get(avIndex);
        if (s == null) {
            return AV_ER_INVALID_SID;
        }
        // Session.keep drops the oldest frames when the video queue overflows, but the caller is
        // not told. AV_ER_LOSED_THIS_FRAME, which the SDK uses to report a lost frame, is never
        // returned by this stub.
        byte[] frame = s.video.poll();
        if (frame == null) {
            return s.closed ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_DATA_NOREADY;
        }
        int size = frame.length - 20;
        outFrameNo[0] = ByteBuffer.wrap(frame).getInt();
        outFrameSize[0] = size;
        outFrameInfoSize[0] = Math.min(16, frameInfoMaxSize);
        System.arraycopy(frame, 4, frameInfo, 0, outFrameInfoSize[0]);
        if (size > bufMaxSize) {
            return AV_ER_INCOMPLETE_FRAME;
        }
        System.arraycopy(frame, 20, buf, 0, size);
        outBufSize[0] = size;
        return size;
    }

    /** Number of audio frames waiting, or a negative error once the session is gone. */
    public static int avCheckAudioBuf(int avIndex) {
        IOTCAPIs.Session s = channels.get(avIndex);
        if (s == null) {
            return AV_ER_INVALID_SID;
        }
        int waiting = s.audio.size();
        return waiting == 0 && s.closed ? AV_ER_SESSION_CLOSE_BY_REMOTE : waiting;
    }

    public static int avRecvAudioData(int avIndex, byte[] buf, int bufMaxSize, byte[] frameInfo, int frameInfoMaxSize,
                                      int[] outFrameNo) {
        IOTCAPIs.Session s = channels.get(avIndex);
        if (s == null) {
            return AV_ER_INVALID_SID;
        }
        byte[] frame = s.audio.poll();
        if (frame == null) {
            return s.closed ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_DATA_NOREADY;
        }
        outFrameNo[0] = ByteBuffer.wrap(frame).getInt();
        System.arraycopy(frame, 4, frameInfo, 0, Math.min(16, frameInfoMaxSize));
        int size = Math.min(frame.length - 20, bufMaxSize);
        System.arraycopy(frame, 20, buf, 0, size);
        return size;
    }

    public static int avSendAudioData(int index, byte[] data, int len, byte[] frameInfo, int frameInfoSize) {
        IOTCAPIs.Session s = channels.get(index);
        if (s == null) {
            return AV_ER_INVALID_SID;
        }
        byte[] info = new byte[16];
        System.arraycopy(frameInfo, 0, info, 0, Math.min(16, frameInfoSize));
        byte[] body = new byte[len];
        System.arraycopy(data, 0, body, 0, len);
        return s.send('S', info, body) ? 0 : AV_ER_SESSION_CLOSE_BY_REMOTE;
    }
}
