// Stand-in for the TUTK SDK's IO-control definitions: the IO types the app sends or waits for and the
// little-endian request structs it builds. The camera stand-in reads and answers the same layouts.
package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;

public class AVIOCTRLDEFs {
    public static final int IOTYPE_INNER_SND_DATA_DELAY = 0x00FF;
    public static final int IOTYPE_USER_IPCAM_START = 0x01FF;
    public static final int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
    public static final int IOTYPE_USER_IPCAM_SETPASSWORD_REQ = 0x0320;
    public static final int IOTYPE_USER_IPCAM_SETPASSWORD_RESP = 0x0321;
    public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ = 0x0324;
    public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP = 0x0325;
    public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_REQ = 0x0340;
    public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_RESP = 0x0341;
    public static final int IOTYPE_USER_IPCAM_SETWIFI_REQ = 0x0342;
    public static final int IOTYPE_USER_IPCAM_SETWIFI_RESP = 0x0343;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;
    public static final int IOTYPE_USER_IPCAM_SET_VIDEOMODE_REQ = 0x0370;
    public static final int IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP = 0x0371;
    public static final int IOTYPE_USER_IPCAM_PTZ_COMMAND = 0x1001;

    public static final int AVIOCTRL_PTZ_UP = 1;
    public static final int AVIOCTRL_PTZ_DOWN = 2;
    public static final int AVIOCTRL_PTZ_LEFT = 3;
    public static final int AVIOCTRL_PTZ_RIGHT = 6;

    static void putInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }

    static void putBytes(byte[] b, int off, byte[] src, int max) {
        System.arraycopy(src, 0, b, off, Math.min(src.length, max));
    }

    /** Frame header: codec id (2), flags, camera index, online count, 7 reserved, timestamp (4). */
    public static class SFrameInfo {
        public static byte[] parseContent(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
            byte[] b = new byte[16];
            b[0] = (byte) codecId;
            b[1] = (byte) (codecId >> 8);
            b[2] = flags;
            b[3] = camIndex;
            b[4] = onlineNum;
            putInt(b, 12, timestamp);
            return b;
        }
    }

    /** Channel (4), 4 reserved. */
    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            byte[] b = new byte[8];
            putInt(b, 0, channel);
            return b;
        }
    }

    /** Control, speed, point, limit, aux, channel, 2 reserved. */
    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
        }
    }

    /** Old password (32), new password (32), NUL padded. */
    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPassword, String newPassword) {
            byte[] b = new byte[64];
            putBytes(b, 0, oldPassword.getBytes(StandardCharsets.UTF_8), 31);
            putBytes(b, 32, newPassword.getBytes(StandardCharsets.UTF_8), 31);
            return b;
        }
    }

    /** 4 reserved. */
    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** SSID (32), password (32), mode, enctype, 2 reserved. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            byte[] b = new byte[68];
            putBytes(b, 0, ssid, 31);
            putBytes(b, 32, password, 31);
            b[64] = mode;
            b[65] = enctype;
            return b;
        }
    }

    /** Channel (4), mode, 3 reserved. */
    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            byte[] b = new byte[8];
            putInt(b, 0, channel);
            b[4] = mode;
            return b;
        }
    }

    /** Channel (4), sensitivity (4). */
    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            byte[] b = new byte[8];
            putInt(b, 0, channel);
            putInt(b, 4, sensitivity);
            return b;
        }
    }
}
