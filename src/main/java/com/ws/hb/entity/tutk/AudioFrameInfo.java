/*
 * Mutable holder for one audio frame. It keeps the raw frame-info bytes, the encoded audio buffer,
 * a buffer for decoded PCM output, a codec type and a length, each read and written through a
 * plain getter and setter.
 */
package com.ws.hb.entity.tutk;

public class AudioFrameInfo {

    /**
     * Codec codes for audioType; the setter accepts any int and does not check it against these.
     */
    public static final int G711 =138;
    public static final int ADPCM =139;
    public static final int SPEEX =141;

    /**
     * Package-private, so classes in this package can reach these arrays without the accessors.
     */
    byte[] frameInfo;
    byte[] audioBuffer;
    byte[] pcmOutBuffer;

    private int audioType;
    private int length;

    public byte[] getFrameInfo() {
        return frameInfo;
    }

    public void setFrameInfo(byte[] frameInfo) {
        this.frameInfo = frameInfo;
    }

    public byte[] getAudioBuffer() {
        return audioBuffer;
    }

    public void setAudioBuffer(byte[] audioBuffer) {
        this.audioBuffer = audioBuffer;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getPcmOutBuffer() {
        return pcmOutBuffer;
    }

    public void setPcmOutBuffer(byte[] pcmOutBuffer) {
        this.pcmOutBuffer = pcmOutBuffer;
    }

    public void setAudioType(int audioType){
        this.audioType = audioType;
    }

    public int getAudioType(){
        return audioType;
    }
}
