package com.ws.hb.entity.tutk;

/**
 * One received H.264 frame: the receive buffer, the frame's length in it and its time.
 */
public class H264FrameInfo {

    private byte[] videoBuffer;
    private int length;
    private long time;

    /**
     * @param frameInfo the AV frame header (timestamp in ms, little endian, at byte 12), or null
     *                  to stamp the frame with the time it arrived
     */
    public H264FrameInfo(byte[] videoBuffer, int length, byte[] frameInfo) {
        this.videoBuffer = videoBuffer;
        this.length = length;
        if (frameInfo != null && frameInfo.length >= 16) {
            long ms = (frameInfo[12] & 0xFFL) | (frameInfo[13] & 0xFFL) << 8
                    | (frameInfo[14] & 0xFFL) << 16 | (frameInfo[15] & 0xFFL) << 24;
            this.time = ms * 1000;
        } else {
            this.time = System.nanoTime() / 1000;
        }
    }

    public byte[] getVideoBuffer() {
        return videoBuffer;
    }

    public int getLength() {
        return length;
    }

    /**
     * Presentation time in microseconds, as MediaCodec takes it.
     */
    public long getTime() {
        return time;
    }
}
