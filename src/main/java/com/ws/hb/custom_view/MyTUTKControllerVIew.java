/*
 * Shows a live camera stream that arrives through a TutkClient and lets the user snapshot it,
 * record it and talk back to the device. H.264 frames come in through onReceiveFrameData and go to
 * a MediaCodec decoder that draws on the PTZTextureView surface. Audio frames are decoded from
 * G.711 or Speex to PCM and written to an AudioTrack. The decoder is built when the texture
 * surface becomes available, and that same callback starts the client connection; the frame
 * callback and the surface-destroyed callback both use mCodec under this view's monitor. Recording
 * copies frames into a RecordThread that writes an MP4 with AAC audio, while talk-back feeds
 * microphone frames from AudioRecordThread through a SpeakSenderThread; the small and large
 * controllers swap when the play mode changes.
 */
package com.ws.hb.custom_view;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.tencent.liteav.basic.log.TXCLog;
import com.ws.hb.Constant.Constant;
import com.ws.hb.R;
import com.ws.hb.application.Baseapplication;
import com.ws.hb.custom_view.play.MyTCVodControllerLarge;
import com.ws.hb.custom_view.play.SuperPlayerConst;
import com.ws.hb.custom_view.play.SuperPlayerModel;
import com.ws.hb.custom_view.play.TCVodControllerBase;
import com.ws.hb.entity.tutk.AudioFrameInfo;
import com.ws.hb.entity.tutk.AudioParam;
import com.ws.hb.entity.tutk.CameraInfo;
import com.ws.hb.entity.tutk.H264FrameInfo;
import com.ws.hb.entity.tutk.Opcol2AV;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.listener.AudioRecordListener;
import com.ws.hb.listener.AudioRecordThread;
import com.ws.hb.listener.H264DataListener;
import com.ws.hb.tutk.TutkClient;
import com.ws.hb.utils.H264Parser;
import com.ws.hb.utils.ImageUtils;
import com.ws.hb.utils.OpStringUtil;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.weight.PTZTextureView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.luoshiqiang.audio.AACEncoder;

public class MyTUTKControllerVIew extends RelativeLayout implements CommonPopupWindow.ViewInterface, H264DataListener {
    /**
     * Op code passed to checkOp to test the overlay permission on devices below API 23.
     */
    private final int OP_SYSTEM_ALERT_WINDOW = 24;
    /**
     * Set up in onSurfaceTextureAvailable as an AVC format of 1280x720 at a frame rate of 15.
     */
    MediaFormat mediaformat;
    /**
     * Looked up from the application by ipcId; it supplies the connection password and the folder
     * name for gallery snapshots.
     */
    private CameraInfo cameraInfo;
    private boolean mCancelRecordFlag = false;//取消录音标识位
    /**
     * onRecord passes the negation of this flag to streamRecord, so each call flips between
     * starting and stopping.
     */
    private boolean mRecordFlag = false;//录音标识位
    private static final int PLAY_MODE_WINDOW = 1; // 小窗口播放
    private static final int PLAY_MODE_FULLSCREEN = 2; // 全屏播放
    private static final int PLAY_MODE_FLOAT = 3; // 悬浮窗播放
    // 当前播放状态
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    // 当前播放态
    private int mPlayMode = PLAY_MODE_WINDOW;
    // 当前播放状态
    private int mCurrentPlayState = STATE_PLAYING;
    private PlayerViewCallback mPlayerViewCallback;//播放器对外回调

    private ViewGroup mRootView;
    private CommonPopupWindow mCommonPopupWindow;//自定义弹窗
    /**
     * Counts video frames handed to the recorder; it is reset to 0 on every frame while no
     * recording runs and when a recording stops.
     */
    private int mCount;
    /**
     * Built in getChildView from the camera folder and mFname; its path goes to updateVideo when
     * the user saves a recording.
     */
    private File mFile;
    /**
     * Set by RecordThread.initMp4File when the MP4 is opened; while it is unset, stopping a
     * recording shows a failure toast instead of the preview popup.
     */
    private String mFname;
    private AudioManager mSystemService;
    private Context mContext;//上下文


    private MyTCVodControllerSmall mVodControllerSmall;//竖屏控制UI
    private MyTCVodControllerLarge mVodControllerLarge;//全屏控制UI
    private PTZTextureView ptzTextureView;//视频显示的控件
    /**
     * Loading animation shown from init until the first key frame arrives.
     */
    private ImageView mLoadingView;

    private RelativeLayout.LayoutParams mVodControllerSmallParams;
    private RelativeLayout.LayoutParams mVodControllerLargeParams;
    /**
     * Picks what the preview popup shows: false for a still in mBitmap, true for a recording with
     * its thumbnail and MP4 path.
     */
    private boolean mIsVideo;
    private String mInterval;
    private Bitmap mBitmap;
    /**
     * Absolute path of the current MP4, stored as the MediaStore DATA column when a recording
     * stops.
     */
    private String savePath = "";
    private int mMaxVolume;

    private WindowManager mWindowManager;
    /**
     * Built on entering float mode from the config rectangle; onFloatUpdate only moves its x and
     * y.
     */
    private WindowManager.LayoutParams mWindowParams;
    /**
     * Captured after the first layout while in window mode and restored when leaving fullscreen;
     * while it is null, requests for window mode return early.
     */
    private ViewGroup.LayoutParams mLayoutParamWindowMode;
    /**
     * MATCH_PARENT params of the same class the parent supplied, built by reflection; while it is
     * null, fullscreen requests are ignored.
     */
    private ViewGroup.LayoutParams mLayoutParamFullScreenMode;
    /**
     * Non-null only between surface-available and surface-destroyed; frames that arrive while it
     * is null are not decoded.
     */
    private MediaCodec mCodec;
    /**
     * Shared client instance; this view registers itself as its H264DataListener in initVodPlayer.
     */
    final TutkClient tutkClient = TutkClient.instance();
    private String password = "";
    /**
     * Converts incoming G.711 or Speex audio to PCM; its Speex state is destroyed last in
     * onDestroy.
     */
    Opcol2AV opcol2AV = new Opcol2AV();
    /**
     * 功能：开启audio线程采集音频数据并且编码后发送出去
     */
    SpeakSenderThread speakSenderThread;
    AudioRecordThread audioRecordThread = null;
    /**
     * Empty until a key frame is parsed; after that it keeps the first parsed result, and
     * streamRecord splits it into SPS and PPS.
     */
    byte[] SPS_PPS = new byte[0];
    /**
     * Makes sure the loading animation is stopped only once, on the first key frame.
     */
    boolean progressBarHide = false;
    private boolean isBitmapSaved = false;

    private int VIDEO_WIDTH = -1;
    private int VIDEO_HEIGHT = -1;
    private boolean catchAction = false;
    /**
     * Flips on every key frame, so the message passed to onNetStatus alternates between "Live" and
     * empty.
     */
    private boolean hidden = false;
    /**
     * Timestamp used for snapshot and MP4 file names, with the time down to the minute.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    private Baseapplication h264PlayerApp;
    /**
     * Stays -1 until the first audio frame arrives and then follows each frame's type; speakMode
     * and streamRecord refuse with a toast while it is negative, and the talk-back encoder is
     * chosen from it.
     */
    int audioType = -1;
    /**
     * 功能：接收数据去存储为mp4文件的线程
     */
    RecordThread recordThread = null;
    /**
     * Current device's TUTK id, used to start the client, to look up the camera and to name the
     * thumbnail jpg.
     */
    String ipcId;
    /**
     * Shared by every RecordThread: initMp4File initialises it and stopRecord uninitialises it.
     */
    AACEncoder aacEncoder = new AACEncoder();
    /**
     * 功能：音频播放
     */
    AudioTrack trackPlayer;
    /**
     * Receives a copy of every PCM buffer that is played; it stays null if the file could not be
     * opened, and then those writes are skipped.
     */
    FileOutputStream audioOut;
    /**
     * 功能：录制用的 SPS/PPS 数据
     */
    byte[] SPS = new byte[0];
    /**
     * Derived from SPS_PPS in streamRecord at the moment a recording starts.
     */
    byte[] PPS = new byte[0];
    // 自动截图用的关键帧计数
    private int autoCaptureCount = 0;
    /**
     * Bound to the thread that constructs the view; the gallery and thumbnail writes are posted to
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Every constructor runs init before initVodPlayer, because initVodPlayer uses the texture
     * view and controllers that init looks up.
     */
    public MyTUTKControllerVIew(Context context) {
        super(context);
        init(context);
        initVodPlayer(context);
    }

    public MyTUTKControllerVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initVodPlayer(context);
    }

    public MyTUTKControllerVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initVodPlayer(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated without a parent; its children are moved into this view below.
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.my_vodio_play_view, null);
        mVodControllerLarge = mRootView.findViewById(R.id.controller_large);
        mVodControllerSmall = mRootView.findViewById(R.id.controller_small);
        ptzTextureView = mRootView.findViewById(R.id.ptzTextureView);
        mLoadingView = mRootView.findViewById(R.id.loadingImageView);
        mVodControllerSmallParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mVodControllerLargeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mVodControllerLarge.setVodController(mVodController);
        mVodControllerSmall.setVodController(mVodController);
        //初始化自定义控制器View
        removeAllViews();
        mRootView.removeView(mVodControllerSmall);
        mRootView.removeView(mVodControllerLarge);
        mRootView.removeView(ptzTextureView);
        mRootView.removeView(mLoadingView);
        // The add order sets the z-order: video at the bottom, then the controller, then the
        // loading image on top.
        addView(ptzTextureView);
        // mPlayMode still holds its initial PLAY_MODE_WINDOW here, so the small controller is the
        // one added.
        if (mPlayMode == PLAY_MODE_FULLSCREEN) {
            addView(mVodControllerLarge);
            mVodControllerLarge.hide();
        } else if (mPlayMode == PLAY_MODE_WINDOW) {
            addView(mVodControllerSmall);
            mVodControllerSmall.hide();
        }
        addView(mLoadingView);
        startLoadingAnimation();
        //等待View 加载结束以后记录竖屏播放时候的ViewGroup.LayoutParams
        post(new Runnable() {
            @Override
            public void run() {
                if (mPlayMode == PLAY_MODE_WINDOW) {
                    mLayoutParamWindowMode = getLayoutParams();
                }
                try {
                    // Reflection calls the (int, int) constructor of whatever LayoutParams class
                    // the parent uses, so the fullscreen params match the parent's type; if that
                    // fails the field stays null.
                    Class<?> clz = getLayoutParams().getClass();
                    Constructor<?> construct = clz.getDeclaredConstructor(new Class[]{int.class, int.class});
                    mLayoutParamFullScreenMode = (ViewGroup.LayoutParams) construct.newInstance(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initVodPlayer(Context context) {
        tutkClient.registerListener(this);
        // cameraInfo must exist in the application for this id, because the password is read from
        // it right away.
        ipcId = CurrentDeviceHelper.getCurrentDeviceTutkID(context);
        h264PlayerApp = (Baseapplication) context.getApplicationContext();
        cameraInfo = h264PlayerApp.getCamera(ipcId);
        password = cameraInfo.getPassword();
        initAudio();
        stopSpeak();
        // Swipes on the video become PTZ commands sent through the client.
        ptzTextureView.setOnTextureViewFling(new PTZTextureView.OnTextureViewFling() {
            @Override
            public void onFling(int direction) {
                tutkClient.ptz(direction);
            }
        });
        //使用软件绘制层
        ptzTextureView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ptzTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                try {
                    mCodec = MediaCodec.createDecoderByType("video/avc");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //设置配置
                mediaformat = MediaFormat.createVideoFormat("video/avc", 1280, 720);
                mediaformat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
                SurfaceTexture surfaceTexture = ptzTextureView.getSurfaceTexture();
                // The texture's default buffer size is set to 640x360 before the decoder surface
                // is wrapped around it.
                surfaceTexture.setDefaultBufferSize(640, 360);
                Surface surface2 = new Surface(surfaceTexture);
                mCodec.configure(mediaformat, surface2, null, 0);
                //配置完毕才能启动
                mCodec.start();

                // The client start runs on a new thread, so the UI thread does not wait for the
                // connection.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onNetStatus(0, "", "");
                        tutkClient.start(ipcId, password);
                    }
                }).start();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Frames keep coming on the client's thread: the codec is let go under the lock
                // they decode under, and later frames skip decoding until a new surface comes.
                synchronized (MyTUTKControllerVIew.this) {
                    mCodec.stop();
                    mCodec.release();
                    mCodec = null;
                }
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // Both controllers start muted; onReceiveAudioData plays PCM only while the small
        // controller's isJingyin is false.
        mVodControllerSmall.setJingyin(true);
        mVodControllerLarge.setJingyin(true);
        // The large controller's play status is what onPlayPhone reads, so it starts in the
        // not-talking state.
        mVodControllerLarge.setPlayStatus(false);


    }

    /**
     * 获取当前播放状态，是正在播放还是已经暂停
     *
     * @return
     */
    public int getPlayState() {
        return mCurrentPlayState;
    }

    /**
     * 获取播放器播放模式（全屏，窗口或悬浮窗）
     *
     * @return
     */
    public int getPlayMode() {
        return mPlayMode;
    }

    private void playWithURL(SuperPlayerModel model) {
    }

    public void playWithSuperPlayerMode(SuperPlayerModel model) {
        // Playback is requested only when a URL is present.
        if (!TextUtils.isEmpty(model.videoURL)) {
            playWithURL(model);
        }
    }


    /**
     * 主动请求播放器界面模式
     *
     * @param playMode
     */
    public void requestPlayMode(int playMode) {
        // Only window and float are handled here; a fullscreen value is ignored. Float first
        // reports a quit from window mode and then switches.
        if (playMode == PLAY_MODE_WINDOW) {
            if (mVodController != null) {
                mVodController.onRequestPlayMode(PLAY_MODE_WINDOW);
            }
        } else if (playMode == PLAY_MODE_FLOAT) {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onQuit(PLAY_MODE_WINDOW);
            }
            if (mVodController != null) {
                mVodController.onRequestPlayMode(PLAY_MODE_FLOAT);
            }
        }
    }

    /**
     * Shared by both controllers, so every button on either one lands in these callbacks.
     */
    private TCVodControllerBase.VodController mVodController = new TCVodControllerBase.VodController() {
        @Override
        public void pause() {
            mCurrentPlayState = STATE_PAUSE;
        }

        @Override
        public void onRequestPlayMode(int requestPlayMode) {
            // A request for the current mode does nothing.
            if (mPlayMode == requestPlayMode) return;
            if (requestPlayMode == PLAY_MODE_FULLSCREEN) {
                TXCLog.i("mvp", "requestPlayMode FullScreen");
                // Returning here leaves mPlayMode unchanged, for example when fullscreen is
                // requested before the post in init has run.
                if (mLayoutParamFullScreenMode == null) {
                    return;
                }
                // The controllers are swapped before the params change and the rotation to
                // landscape, and the new controller starts hidden.
                removeView(mVodControllerSmall);
                addView(mVodControllerLarge, mVodControllerLargeParams);
                setLayoutParams(mLayoutParamFullScreenMode);
                rotateScreenOrientation(SuperPlayerConst.ORIENTATION_LANDSCAPE);
                mVodControllerLarge.hide();
                if (mPlayerViewCallback != null) mPlayerViewCallback.hideViews();
            } else if (requestPlayMode == PLAY_MODE_WINDOW) {
                TXCLog.e("mvp", "requestPlayMode Window");
                // Leaving float launches an intent and then goes on only if the window params are
                // known; it does not swap controllers.
                if (mPlayMode == PLAY_MODE_FLOAT) {
                    Intent it = new Intent();
                    it.setAction("cn.kuwo.player.action.SHORTCUT");
                    mContext.startActivity(it);
                    if (mLayoutParamWindowMode == null) {
                        return;
                    }
                } else if (mPlayMode == PLAY_MODE_FULLSCREEN) {
                    // Going from fullscreen back to window undoes the fullscreen steps in the same
                    // order, with portrait rotation.
                    if (mLayoutParamWindowMode == null) {
                        return;
                    }
                    removeView(mVodControllerLarge);
                    addView(mVodControllerSmall, mVodControllerSmallParams);
                    setLayoutParams(mLayoutParamWindowMode);
                    rotateScreenOrientation(SuperPlayerConst.ORIENTATION_PORTRAIT);
                    mVodControllerSmall.hide();
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.showViews();
                    }
                }
            } else if (requestPlayMode == PLAY_MODE_FLOAT) {
                TXCLog.e("mvp", "requestPlayMode Float :" + Build.MANUFACTURER);
                SuperPlayerGlobalConfig config = SuperPlayerGlobalConfig.getInstance();
                // Float mode is entered only when the global config enables it.
                if (!config.enableFloatWindow) {
                    return;
                }
                // From API 23 a missing overlay permission opens its settings page and stops;
                // below that, the reflective checkOp is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(mContext)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        mContext.startActivity(intent);
                        return;
                    }
                } else {
                    if (!checkOp(mContext, OP_SYSTEM_ALERT_WINDOW)) {
                        Toast.makeText(mContext, "进入设置页面失败,请手动开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                mWindowParams = new WindowManager.LayoutParams();
                // Window params are taken from the configured float rectangle and anchored at the
                // top left.
                mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; //系统提示类型,重要
                mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //不能抢占聚焦点
                mWindowParams.flags = mWindowParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                mWindowParams.format = PixelFormat.TRANSLUCENT;
                mWindowParams.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口至左上角
                SuperPlayerGlobalConfig.TXRect rect = config.floatViewRect;
                mWindowParams.x = rect.x;
                mWindowParams.y = rect.y;
                mWindowParams.width = rect.width;
                mWindowParams.height = rect.height;
            }
            // This is reached only when no branch returned early, so a refused request keeps the
            // previous mode.
            mPlayMode = requestPlayMode;
        }

        @Override
        public void onRequestLockMode(boolean lock) {

        }


        @Override
        public void onBackPress(int currentPlayMode) {
            // Back in fullscreen returns to window mode; in window or float it reports a quit with
            // that mode.
            if (currentPlayMode == PLAY_MODE_FULLSCREEN) {
                onRequestPlayMode(PLAY_MODE_WINDOW);
            } else if (currentPlayMode == PLAY_MODE_WINDOW) {
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onQuit(PLAY_MODE_WINDOW);
                }
            } else if (currentPlayMode == PLAY_MODE_FLOAT) {
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onQuit(PLAY_MODE_FLOAT);
                }
            }
        }

        @Override
        public void onSnapshot() {
            // The current decoded frame is read from the TextureView; saveImageToGallery writes it
            // and then opens the preview.
            Bitmap bitmap = ptzTextureView.getBitmap();
            saveImageToGallery(bitmap);
        }

        @Override
        public void onRecord() {
            streamRecord(!mRecordFlag);
        }

        @Override
        public void onFloatUpdate(int x, int y) {
            mWindowParams.x = x;
            mWindowParams.y = y;
        }

        @Override
        public void resume() {
            mCurrentPlayState = STATE_PLAYING;
        }

        @Override
        public void onControllerHide(int mode) {

        }

        @Override
        public void onControllerShow(int mode) {

        }

        @Override
        public boolean isPlaying() {
            return true;
        }

        // isJingyin is read from the small controller only, and both controllers are set to the
        // opposite state.
        @Override
        public void setVideovol() {
            if (mVodControllerSmall.isJingyin()) {
                mVodControllerSmall.setJingyin(false);
                mVodControllerLarge.setJingyin(false);
            } else {
                mVodControllerLarge.setJingyin(true);
                mVodControllerSmall.setJingyin(true);
            }
        }

        @Override
        public void onPlayPhone() {
            // The large controller's status shows whether talk-back is on: true stops it and false
            // starts it.
            playPhone(mVodControllerLarge.getPlayStatus());
        }

        @Override
        public void onReplay() {

        }

        @Override
        public void goneView() {
            setGone();
        }
    };

    /**
     * Talk is stopped before the client, so the sender can still call tc.stopSpeak. A recording is
     * closed, playback stops and is released before the dump file is closed, and Speex is torn
     * down last.
     */
    public void onDestroy() {
        if (EmptyUtils.isNotEmpty(mSystemService)) mSystemService = null;
        stopSpeak();
        tutkClient.stop();
        if (audioRecordThread != null) {
            audioRecordThread = null;
        }
        // A recording still running is closed, so its file is complete.
        if (recordThread != null) {
            recordThread.stopRecord();
            recordThread = null;
        }
        trackPlayer.stop();
        trackPlayer.release();
        if (audioOut != null) {
            try {
                audioOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        opcol2AV.destroySpeex();
    }

    /**
     * A true argument stops talk-back and false starts it.
     */
    public void playPhone(boolean currentIsPlaying) {
        if (currentIsPlaying) {
            stopSpeak();
        } else {
            speakMode();
        }
    }

    /**
     * 功能：开启对讲
     */
    private void speakMode() {
        // With no audio frame received yet the stream's codec is unknown, so talk-back cannot pick
        // an encoder.
        if (audioType < 0) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(R.string.yinpinhaiweichushihuachenggong);
                }
            });
            return;
        }
        // Requires a callback set through setPlayerViewCallback, because it is called without a
        // null check.
        mPlayerViewCallback.onPlayPhone(true);
        mVodControllerLarge.setPlayStatus(true);
        // The guard stops a second call from starting a second sender.
        if (speakSenderThread == null) {
            speakSenderThread = new SpeakSenderThread(audioType, tutkClient);
            // The recorder is a shared instance; its listener copies each captured frame into the
            // sender's queue.
            audioRecordThread = AudioRecordThread.getInstance();
            Log.e("aaa", audioRecordThread.toString());

            // The sender starts before capture, so the queue is drained from the first frame.
            speakSenderThread.start();

            audioRecordThread.startRecord(new AudioRecordListener() {
                @Override
                public void onRecordFrameData(byte[] data, int length) {
                    speakSenderThread.put(data, length);
                }
            });
        }
    }


    private void showSnapshotWindow(Bitmap bitmap) {
        // Marks the popup as a still before opening it.
        mBitmap = bitmap;
        mIsVideo = false;
        showSnapshotWindow(this);
    }

    /**
     * Outside entry point that follows the same path as the controller's snapshot button.
     */
    public void jiepingOnclick() {
        mVodController.onSnapshot();
    }

    /**
     * Outside entry point that toggles recording the same way the controller's button does.
     */
    public void luzhishipin() {
        mVodController.onRecord();
    }

    public void showSnapshotWindow(View view) {
        // Only one preview popup is shown at a time; further calls are ignored while it is up.
        if(mCommonPopupWindow != null && mCommonPopupWindow.isShowing()) return;
        mCommonPopupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.jieping_img_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();
        mCommonPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    private void startLoadingAnimation() {
        // The loading image's drawable must be an AnimationDrawable, because it is cast without a
        // check.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingView.getDrawable()).start();
        }
    }

    /**
     * Called from the frame thread through runOnMainThread, since it changes view visibility.
     */
    private void stopLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            ((AnimationDrawable) mLoadingView.getDrawable()).stop();
        }
    }

    // 1：横屏，2：竖屏
    private void rotateScreenOrientation(int orientation) {
        // mContext must be an Activity for these casts to succeed.
        switch (orientation) {
            case SuperPlayerConst.ORIENTATION_LANDSCAPE:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case SuperPlayerConst.ORIENTATION_PORTRAIT:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }

    /**
     * Calls the AppOpsManager checkOp(int, int, String) method by reflection; it returns false
     * only when the reported mode is not MODE_ALLOWED, and true below API 19 or when reflection
     * throws.
     */
    private boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e("mvp", Log.getStackTraceString(e));
            }
        } else {
            return true;
        }
        return true;
    }


    public void setPlayerViewCallback(PlayerViewCallback playerViewCallback) {
        this.mPlayerViewCallback = playerViewCallback;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Fills the preview popup that showSnapshotWindow opens, in the mode chosen by mIsVideo.
        if (layoutResId == R.layout.jieping_img_layout) {
            TextView cancle_tv = view.findViewById(R.id.cancle_tv);
            TextView save_tv = view.findViewById(R.id.save_tv);
            ImageView iv_img = view.findViewById(R.id.riv_pic);
            ImageView bofang_iv = view.findViewById(R.id.bofang_iv);
            if (mIsVideo) {
                bofang_iv.setVisibility(VISIBLE);
                // Uses the same DCIM/Camera folder and mFname as initMp4File, so mFile points at
                // the MP4 just recorded.
                File fFile = new File(Environment.getExternalStorageDirectory() + "//DCIM/Camera");
                mFile = new File(fFile, mFname);
                // The thumbnail is the jpg that saveBitmap wrote under the device id when
                // recording started.
                Bitmap bitmapFromSDCard = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + Constant.picURL + ipcId + ".jpg");
                iv_img.setImageBitmap(bitmapFromSDCard);
            } else {
                bofang_iv.setVisibility(GONE);
                iv_img.setImageBitmap(mBitmap);
            }
            save_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save hands the MP4 path or the still bitmap to the outside callback and then
                    // closes the popup.
                    if (EmptyUtils.isNotEmpty(mCommonPopupWindow)) {
                        if (mIsVideo) {
                            mPlayerViewCallback.updateVideo(mFile.getPath());
                        } else {
                            mPlayerViewCallback.uploadImg(mBitmap);
                        }
                        mCommonPopupWindow.dismiss();
                    }

                }
            });
            cancle_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EmptyUtils.isNotEmpty(mCommonPopupWindow)) {
                        mCommonPopupWindow.dismiss();
                    }

                }
            });

        }

    }

    /**
     * 播放器对外回调
     */
    public interface PlayerViewCallback {

        void updateVideo(String path);

        void uploadImg(Bitmap bitmap);

        void onQuit(int playMode);

        //模式改变
        void showViews();

        void hideViews();

        //录制
        void onRecordSuccess(boolean isRecord);

        /**
         * Receives true when talk-back starts and false when it stops.
         */
        void onPlayPhone(boolean isPlaying);
    }


    private void streamRecord(boolean isRecord) {
        // Recording needs the stream's audio type, because its PCM is fed into the MP4 as AAC.
        if (audioType < 0) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(R.string.yinpinhaiweichushihuachenggong);
                }
            });
            return;
        }
        mRecordFlag = isRecord;
        if (isRecord) {
            // With the flag true but a recorder already running, this branch stops it instead of
            // starting a new one.
            if (recordThread == null) {
                // The recorder keeps the SPS and PPS arrays held at this moment. saveBitmap stores
                // the current frame as the device thumbnail that the video preview shows.
                // SPS_PPS holds the SPS and then the PPS, each behind a start code
                int ppsAt = SPS_PPS.length - 4;
                // The backward scan from length-4 finds the last 00 00 01. Example: a 4-byte start
                // code, 10 SPS bytes, another 4-byte start code and 4 PPS bytes give 22 bytes; the
                // scan starts at 18 and stops at 15, so SPS is bytes 0 to 14 and PPS is bytes 15
                // to 21. An empty array gives empty SPS and PPS, and no match leaves SPS empty
                // with all bytes in PPS.
                while (ppsAt > 0 && !(SPS_PPS[ppsAt] == 0 && SPS_PPS[ppsAt + 1] == 0 && SPS_PPS[ppsAt + 2] == 1)) {
                    ppsAt--;
                }
                SPS = java.util.Arrays.copyOf(SPS_PPS, Math.max(ppsAt, 0));
                PPS = java.util.Arrays.copyOfRange(SPS_PPS, Math.max(ppsAt, 0), SPS_PPS.length);
                // These dimensions are what initMp4File writes into the MP4.
                recordThread = new RecordThread(640, 480, SPS, PPS);
                mPlayerViewCallback.onRecordSuccess(true);
                mVodControllerLarge.onRecordSuccess(true, mInterval);
                mVodControllerSmall.onRecordSuccess(true, mInterval);
                saveBitmap(ptzTextureView.getBitmap());
            } else {
                // Marking the popup as video makes it show the thumbnail and the MP4 path.
                mIsVideo = true;
                mCount = 0;
                recordThread.stopRecord();
                recordThread = null;
                mPlayerViewCallback.onRecordSuccess(false);
                mVodControllerLarge.onRecordSuccess(false, mInterval);
                mVodControllerSmall.onRecordSuccess(false, mInterval);
                // The finished file is registered in MediaStore under savePath so gallery apps can
                // list it.
                ContentValues contentValues = new ContentValues(3);
                contentValues.put(MediaStore.Video.Media.TITLE, "");
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.Video.Media.DATA, savePath);
                getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (EmptyUtils.isEmpty(mFname)) {
                    ToastUtil.showToast(R.string.luzhishibaiqingshaohouchangshi);
                } else {
                    showSnapshotWindow(this);
                }
            }
        }else {
            // An explicit stop assumes a recording runs, because recordThread is used without a
            // null check.
            mIsVideo = true;
            mCount = 0;
            recordThread.stopRecord();
            recordThread = null;
            mPlayerViewCallback.onRecordSuccess(false);
            mVodControllerLarge.onRecordSuccess(false, mInterval);
            mVodControllerSmall.onRecordSuccess(false, mInterval);
            ContentValues contentValues = new ContentValues(3);
            contentValues.put(MediaStore.Video.Media.TITLE, "");
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            contentValues.put(MediaStore.Video.Media.DATA, savePath);
            getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (EmptyUtils.isEmpty(mFname)) {
                ToastUtil.showToast(R.string.luzhishibaiqingshaohouchangshi);
            } else {
                showSnapshotWindow(this);
            }
        }
    }

    /**
     * 录制隐藏
     */
    public void setGone() {
        // Applies the same goneDaojishi call to both controllers; goneView from the controllers
        // lands here.
        mVodControllerSmall.goneDaojishi();
        mVodControllerLarge.goneDaojishi();
    }

    public void dismiss() {
        if (EmptyUtils.isNotEmpty(mCommonPopupWindow)) {
            mCommonPopupWindow.dismiss();
        }
    }


    @Override
    public void onNetStatus(int status, String message, Object data) {

    }

    /**
     * Runs on the client's thread and is synchronized, so it never overlaps the codec release in
     * onSurfaceTextureDestroyed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void onReceiveFrameData(H264FrameInfo h264FrameInfo) {
        // Frames of 10 bytes or less skip the key-frame handling but are still recorded and
        // decoded.
        if (h264FrameInfo.getLength()>10) {
            // Byte 4 is the NAL header after a four-byte start code; 0x65 is an IDR slice and 0x67
            // an SPS, by the H.264 NAL unit types.
            if (h264FrameInfo.getVideoBuffer()[4] == 0x65 || h264FrameInfo.getVideoBuffer()[4] == 0x67) {
                autoCaptureCount ++;
                if (autoCaptureCount>4) {
                    autoCaptureCount = 4;
                }
                if (autoCaptureCount == 3) {
                    // 第3个关键帧时保存一张截图
                    saveBitmap(ptzTextureView.getBitmap());
                }
                // Only the first parameter sets are kept; later key frames do not replace them.
                if (SPS_PPS.length == 0) {
                    SPS_PPS = H264Parser.parserPpsSps(h264FrameInfo.getVideoBuffer());
                }
                if (!progressBarHide) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            stopLoadingAnimation();
                        }
                    });
                    progressBarHide = true;
                }
                if (!hidden) {
                    onNetStatus(0, "Live", "");
                    hidden = true;
                } else {
                    onNetStatus(0, "", "");
                    hidden = false;
                }
            }
        }


        // Every frame goes to the recorder as type 0, key frame or not.
        if (recordThread != null) {
            recordThread.put(h264FrameInfo.getVideoBuffer(), h264FrameInfo.getLength(), 0);
            mVodControllerLarge.getVisibility();
            mVodControllerSmall.getVisibility();
            mCount++;
        } else {
            mCount = 0;
        }
        if (mCodec == null) return;
        //获取输入队列
        int index = mCodec.dequeueInputBuffer(0);
        if (index >= 0) {
            ByteBuffer inputBuffer = mCodec.getInputBuffer(index);
            inputBuffer.put(h264FrameInfo.getVideoBuffer(), 0, h264FrameInfo.getLength());
            // The frame's own time becomes the presentation time.
            mCodec.queueInputBuffer(index, 0, h264FrameInfo.getLength(), h264FrameInfo.getTime(), 0);
        }
        //获取输出帧队列，输出帧解码
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Every output that is ready is drained and rendered to the surface, since passing true
        // sends the buffer to it.
        int outIndex = mCodec.dequeueOutputBuffer(info, 0);
        while (outIndex >= 0) {
            mCodec.releaseOutputBuffer(outIndex, true);
            outIndex = mCodec.dequeueOutputBuffer(info, 0);
        }
    }

    @Override
    public void onReceiveAudioData(AudioFrameInfo audioFrameInfo) {
        // Empty frames are ignored and do not update audioType.
        if (audioFrameInfo.getLength() < 1) return;
        audioType = audioFrameInfo.getAudioType();
        // Only G.711 and Speex are converted; other types leave the frame's PCM buffer as it was.
        if (audioFrameInfo.getAudioType() == AudioFrameInfo.G711) {
            audioFrameInfo.setPcmOutBuffer(opcol2AV.g711aToPcm(audioFrameInfo.getAudioBuffer(), audioFrameInfo.getLength()));
        }
        audioFrameInfo.getAudioType();
        if (audioFrameInfo.getAudioType() == AudioFrameInfo.SPEEX) {
            audioFrameInfo.setPcmOutBuffer(opcol2AV.speexToPcm(audioFrameInfo.getAudioBuffer(), audioFrameInfo.getLength()));
        }
        if (audioFrameInfo.getPcmOutBuffer() != null) {
            // 静音的话就不要播放了
            if (!mVodControllerSmall.isJingyin()) {
                //播放pcm音频
                trackPlayer.write(audioFrameInfo.getPcmOutBuffer(), 0, audioFrameInfo.getPcmOutBuffer().length);
                if (audioOut != null) {
                    try {
                        audioOut.write(audioFrameInfo.getPcmOutBuffer(), 0, audioFrameInfo.getPcmOutBuffer().length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // PCM goes to the recorder whether or not playback is muted.
            if (recordThread != null) {
                recordThread.put(audioFrameInfo.getPcmOutBuffer(), audioFrameInfo.getPcmOutBuffer().length, 1);
            }
        }
    }

    public void saveImageToGallery(final Bitmap bmp) {
        // The file work runs on the handler's thread and then opens the preview popup.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                // Snapshots go under Pictures in a folder named after the camera id, as a JPEG at
                // quality 100.
                File myDir = new File(root + "/" + cameraInfo.getId());
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                String fileName = simpleDateFormat.format(new Date()) + ".jpg";
                File file = new File(myDir, fileName);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    // A failed write is ignored; the scan and the popup still run.
                    out.close();
                } catch (Exception e) {

                }
                String[] paths = new String[]{file.toString()};
                // The scan makes the new file visible to gallery apps.
                MediaScannerConnection.scanFile(getContext(), paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
                showSnapshotWindow(bmp);
            }
        });
    }

    private void saveBitmap(final Bitmap saveThenUpdateImg) {
        // A null bitmap, for example when the TextureView has no frame yet, is ignored.
        if (saveThenUpdateImg == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The same file name is used for each device id, so each save replaces that
                // device's thumbnail.
                File path = new File(Environment.getExternalStorageDirectory() + File.separator + Constant.picURL);
                if (!path.exists()) {
                    path.mkdirs();
                }
                ImageUtils.saveBitmapToSDCard(saveThenUpdateImg, path.getAbsolutePath() + File.separator + ipcId + ".jpg");
            }
        });
    }

    /**
     * A queued recorder item: type 0 is an H.264 frame and type 1 is PCM audio.
     */
    class RecordDataItem {
        byte[] data;
        int type = 0;
    }

    //收到视频和音频数据后，进行存储，存储为mp4的线程
    class RecordThread {
        Opcol2AV opcol2AV = new Opcol2AV();
        private int width;
        private int height;
        private boolean isInitMp4File = false;
        /**
         * Video is written only from the first frame whose byte 4 is 0x67, so the file starts with
         * parameter sets.
         */
        private boolean recordIFrame = false;
        /**
         * Arrays held when recording started; initMp4File passes them to the MP4 writer.
         */
        private byte[] SPS;
        private byte[] PPS;
        /**
         * Once set by stopRecord, put drops all input.
         */
        private boolean exit = false;
        private ConcurrentLinkedQueue<RecordDataItem> buffer = new ConcurrentLinkedQueue<RecordDataItem>();

        public RecordThread(int width, int height, byte[] SPS, byte[] PPS) {
            this.width = width;
            this.height = height;
            this.SPS = SPS;
            this.PPS = PPS;
            exit = false;
        }

        public void put(byte[] data, int len, int type) {
            if (exit)
                return;
            // Copies len bytes so the queued item does not share the caller's array.
            byte[] dataBuf = new byte[len];
            System.arraycopy(data, 0, dataBuf, 0, len);
            RecordDataItem item = new RecordDataItem();
            item.data = dataBuf;
            item.type = type;
            buffer.add(item);

            // Logs the first 30 bytes as hex.
            Log.d("OPCOL_writeToMp4", "buf=" + OpStringUtil.bytesToHexString(data, 30));

            // An item was just added, so the queue is never empty here; each call removes one
            // item, handling items in arrival order.
            if (buffer != null && !buffer.isEmpty()) {
                item = buffer.remove();
                if (item.type == 0) {//数据类型= 0 ， 视频
                    byte[] buf = item.data;
                    if (!recordIFrame && buf[4] == 0x67) {
                        recordIFrame = true;
                    }
                    // The file is opened on the first video item, even before the 0x67 frame that
                    // enables writing.
                    if ((PPS != null && width > 0 && height > 0)) {
                        if (!isInitMp4File) {
                            initMp4File();
                            isInitMp4File = true;
                        }
                        if (recordIFrame) {
                            //把h264帧写入mp4
                            opcol2AV.h264ToMp4(buf, buf.length, 0);
                        }
                    }
                } else if (item.type == 1 && isInitMp4File) {//数据类型= 1， 音频
                    //PCM编码为AAC后写入mp4
                    byte[] aacData = aacEncoder.encode(item.data);
                    opcol2AV.aacAppendMp4(aacData, aacData.length);
                }
            }
        }


        public void stopRecord() {
            exit = true;//置位后put函数不再接收数据，从而停止录制
            try {
                //为了让停止操作安全，暂停一段时间在释放
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The file is closed before the shared encoder is released.
            opcol2AV.closeMp4File();
            aacEncoder.uninit();
            try {
                // Blocks the calling thread for about a second after closing.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
        }

        private void initMp4File() {
            File fFile = new File(Environment.getExternalStorageDirectory() + "//DCIM/Camera");
            if (!fFile.exists()) {
                fFile.mkdirs();
            }

            // Setting mFname and savePath here is what lets streamRecord register the file and
            // show the preview.
            mFname = simpleDateFormat.format(new Date()) + ".mp4";
            File file = new File(fFile, mFname);
            savePath = file.getAbsolutePath();
            // The encoder is initialised only when the file opens, so stopRecord's uninit pairs
            // with it.
            aacEncoder.init(64000, 1, 8000, 16, "");
            opcol2AV.initMp4File(file.getPath(),
                    SPS, SPS.length,
                    PPS, PPS.length,
                    width, height, 15);
        }
    }


    /**
     * 功能：发送音频数据线程
     */
    class SpeakSenderThread extends Thread {
        private boolean exit = false;
        // Filled by the recorder's thread and emptied by this one.
        private ConcurrentLinkedQueue<byte[]> buffer = new ConcurrentLinkedQueue<byte[]>();
        /**
         * The constructor replaces this with the stream's audio type.
         */
        private int audioType = AudioFrameInfo.G711;
        Opcol2AV opcol2a = new Opcol2AV();
        TutkClient tc;

        public SpeakSenderThread(int audioType, TutkClient tc) {
            this.audioType = audioType;
            this.tc = tc;
            //发送语音数据，必须先调用startSpeak
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SpeakSenderThread.this.tc.startSpeak();
                }
            }).start();
        }

        @Override
        public void run() {
            // Polls every 10 ms and drains the queue until exit is set; any frames still queued
            // then are dropped.
            while (!exit) {
                while (!buffer.isEmpty() && !exit) {
                    byte[] pcm = buffer.remove();
                    byte[] encAudio = null;
                    // PCM is encoded to match the stream's audio type; other types give null and
                    // nothing is sent.
                    if (audioType == AudioFrameInfo.G711) {
                        //pcm转g711a编码
                        encAudio = opcol2a.pcmToG711a(pcm, pcm.length);
                    } else if (audioType == AudioFrameInfo.SPEEX) {
                        encAudio = opcol2a.pcmToSpeex(pcm, pcm.length);
                    }
                    if (encAudio != null) {
                        tc.sendSpeakAudio(encAudio, encAudio.length, audioType);
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
            // The client's talk session ends only after the loop exits.
            tc.stopSpeak();
        }

        public void stopSpeak() {
            exit = true;
        }

        /**
         * Copies len bytes so the queue does not share the recorder's array.
         */
        public void put(byte[] buf, int len) {
            byte[] dataBuf = new byte[len];
            System.arraycopy(buf, 0, dataBuf, 0, len);
            buffer.add(dataBuf);
        }
    }

    private void initAudio() {
        // Opens the PCM copy file in external storage; on failure audioOut stays null.
        File root = Environment.getExternalStorageDirectory();
        File dFile = new File(root, "/aaa/" + "s.pcm");
        try {
            audioOut = new FileOutputStream(dFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Rate, channel and sample format all come from AudioParam, and the buffer is the minimum
        // size for them.
        AudioParam audioParam = new AudioParam();
        //获取播放缓冲区大小
        int playerBufSize = AudioTrack.getMinBufferSize(audioParam.getmFrequency(),
                audioParam.getmChannel(),
                audioParam.getmSampBit());
        //创建 audioTrack 对象
        trackPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                audioParam.getmFrequency(),
                audioParam.getmChannel(), audioParam.getmSampBit(), playerBufSize,
                AudioTrack.MODE_STREAM);
        //开始播放
        trackPlayer.play();
    }

    private void stopSpeak() {
        // Acts only while talk-back runs. Capture stops first, so nothing more is queued, and
        // after the exit signal the sender calls tc.stopSpeak; each step waits 100 ms.
        if (speakSenderThread != null) {
            audioRecordThread.stopRecord();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
            speakSenderThread.stopSpeak();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
            speakSenderThread = null;
            // Requires a callback to be set, since it is called without a null check.
            mPlayerViewCallback.onPlayPhone(false);
            mVodControllerLarge.setPlayStatus(false);
            mVodControllerSmall.setPlayStatus(false);
        }
    }
}
