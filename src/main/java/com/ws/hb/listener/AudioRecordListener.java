/*
 * Callback for each chunk of recorded audio, given with its valid byte count.
 */
package com.ws.hb.listener;

public interface AudioRecordListener {
	public void onRecordFrameData(byte[] data, int size);
}
