/*
 * Callback for received video frames, audio frames, and network quality reports with a message.
 */
package com.ws.hb.listener;

import com.ws.hb.entity.tutk.AudioFrameInfo;
import com.ws.hb.entity.tutk.H264FrameInfo;

public interface H264DataListener {
    public void onReceiveFrameData(H264FrameInfo info);
    public void onReceiveAudioData(AudioFrameInfo info);
    public void onNetStatus(int quality, String msg, Object obj);
}
