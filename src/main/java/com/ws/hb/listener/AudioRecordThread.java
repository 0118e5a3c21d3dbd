/*
 * Records microphone audio as 8000 Hz mono 16-bit PCM on a background thread and passes each read
 * to a listener. startRecord builds the AudioRecord and starts the thread, whose loop reads until
 * isExit is set or a read fails; stopRecord sets isExit, drops the thread reference, then stops
 * and releases the recorder.
 */
package com.ws.hb.listener;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordThread {
    public static final String TAG = "AudioRecordOpcol";
    private AudioRecord mRecorder = null;

    // Set by stopRecord on the caller's thread and read by the recording loop.
    private volatile boolean isExit = false;

    /**
     * Smallest buffer the platform accepts for this format; the recorder gets twice this, and the
     * read array exactly this.
     */
    private int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    private AudioRecordListener audioRecordListener = null;
    private Thread recordThread;

    private static AudioRecordThread mInstance = null;

    public static AudioRecordThread getInstance() {
        if (mInstance == null) {
            synchronized (AudioRecordThread.class) {
                if (mInstance == null) {
                    mInstance = new AudioRecordThread();
                }
            }
        }
        return mInstance;
    }

    private void stopThread() {
        try {
            isExit = true;
            if (recordThread != null) {
                // Only a thread still RUNNABLE gets the 500 ms wait, which gives its loop time to
                // see isExit before stopRecord stops and releases the recorder.
                if (Thread.State.RUNNABLE == recordThread.getState()) {
                    try {
                        Thread.sleep(500);
                        recordThread.interrupt();
                    } catch (Exception e) {
                        recordThread = null;
                    }
                }
                recordThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recordThread = null;
        }
    }

    Runnable recordRunnable= new Runnable() {
        @Override
        public void run() {
            try {
                //设置线程的优先级
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // One array is reused for every read, so a listener that keeps data past its
                // callback must copy it before the next read overwrites it.
                byte[] audioBuffer = new byte[bufferSize];
                mRecorder.startRecording();
                while (!isExit) {
                    if (mRecorder != null) {
                        // Reads at most 320 bytes: 160 samples of 16-bit audio, or 20 ms at 8000
                        // Hz.
                        int len = mRecorder.read(audioBuffer, 0, 320);
                        // Invalid-operation and bad-value results skip only this pass and the loop
                        // reads again, while a generic error or zero bytes ends the thread.
                        if (AudioRecord.ERROR_INVALID_OPERATION != len && AudioRecord.ERROR_BAD_VALUE != len) {
                            if (AudioRecord.ERROR == len || 0 == len) {
                                break;
                            }
                            if (audioRecordListener != null) {
                                audioRecordListener.onRecordFrameData(audioBuffer, len);
    
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    private void startThread() {
        isExit = false;
        // A thread whose reference is still held is not started twice; stopThread clears the
        // reference so the next start makes a new thread.
        if (null == recordThread) {
            recordThread = new Thread(recordRunnable);
            recordThread.start();
        }
    }

    public void startRecord(AudioRecordListener listener) {
        this.audioRecordListener = listener;
        try {
            isExit = false;
            mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize*2);
            //录音开始
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRecord() {
        try {
            stopThread();
            if (mRecorder != null) {
                if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    mRecorder.stop();
                }
                if (mRecorder != null) {
                    //释放资源
                    mRecorder.release();
                    mRecorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
