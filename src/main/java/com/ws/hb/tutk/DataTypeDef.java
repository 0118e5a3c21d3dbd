package com.ws.hb.tutk;

/**
 * Vendor IOCTRL messages sent to the camera over the TUTK AV channel, and their io types.
 * Values are little endian, as the AV protocol's own structures.
 */
public class DataTypeDef {

    /**
     * io type of DoorLockReq (TutkClient.openLock).
     */
    public static final int IOTYPE_DOORLOCK_REQ = 0xFF000548;
    /**
     * io type of SQVPromptReq and of its reply (TutkClient.setLang).
     */
    public static final int IOTYPE_SQVPROMPT_REQ = 0xFF000546;
    public static final int IOTYPE_SQVPROMPT_RESP = 0xFF000547;

    /**
     * Open the lock: int command, 4 reserved bytes (8 bytes).
     */
    public static class DoorLockReq {
        public static byte[] parseContent(int command) {
            byte[] result = new byte[8];
            putInt(result, 0, command);
            return result;
        }
    }

    /**
     * Set the voice prompt: int channel, int enable, int language (12 bytes).
     */
    public static class SQVPromptReq {
        public static byte[] parseContent(int channel, int enable, int lang) {
            byte[] result = new byte[12];
            putInt(result, 0, channel);
            putInt(result, 4, enable);
            putInt(result, 8, lang);
            return result;
        }
    }

    private static void putInt(byte[] buf, int offset, int value) {
        buf[offset] = (byte) value;
        buf[offset + 1] = (byte) (value >> 8);
        buf[offset + 2] = (byte) (value >> 16);
        buf[offset + 3] = (byte) (value >> 24);
    }
}
