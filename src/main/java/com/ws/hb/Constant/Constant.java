/*
 * Collects app-wide static values: mutable screen size and state flags, the MQTT broker address,
 * fixed account strings, media paths and MQTT topic strings. Topics share the form
 * /ts/<letter>/<subject>/<action>/<req or res>/ and end in a slash, so any text appended after
 * them becomes one more topic level.
 */
package com.ws.hb.Constant;

public class Constant {
    //屏幕宽度
    public static int screenW;
    //屏幕高度
    public static int screenH;
    //是否在线
    public static int isOnline;
    public static int is_Pauser;

    public static String HOST = System.getProperty("hb.mqtt.host", "tcp://mqtt.example:1883");

    /**
     * Compile-time constants like these are inlined into the classes that read them, so changing a
     * value needs those classes recompiled.
     */
    public static final String USERNAME = "user@mail.example";
    public static final String USERPASSWORD = "YOUR_PASSWORD";
    public static String TAG = "aaaaaaaa";
    public static final String son = "00000000002";
    public static String picURL = "/baby/MyPic/";
    public static String ServiceCamera = "ServiceCamera";

    //音频播放地址池：

    public static final String SOUND_URL = "http://sound.example:5888";

    public static final String MP3_NAME = "huiben.mp3";


    /*
     * 下面是主题区
     * */
    // 设备心跳主题
    public static final String TS_D_DEVICE_HEARTICK_REQ = "/ts/d/device/heartick/req/";
    //视频开关主题
    public static final String TOPIC_A_VIDEO_OPEN_REQ = "/ts/a/video/open/req/";
    /**
     * Video open and close each have an /a/ request topic and a /d/ response topic with the same
     * subject and action.
     */
    public static final String TOPIC_D_VIDEO_OPEN_RES = "/ts/d/video/open/res/";
    public static final String TOPIC_A_VIDEO_CLOSE_REQ = "/ts/a/video/close/req/";
    public static final String TOPIC_D_VIDEO_CLOSE_RES = "/ts/d/video/close/res/";
    /*############################################**
     **  服务器托管主题
     **#############################################*/
    public static final String TOPIC_S_DEVICE_RTMP_RES = "/ts/s/device/rtmp/res/";
    /**
     * The TUTK open response exists under both /s/ here and /d/ below.
     */
    public static final String TOPIC_S_TUTK_OPEN_RES = "/ts/s/tutk/open/res/";


    //TUTK主题
    public static final String TOPIC_D_TUTK_OPEN_RES = "/ts/d/tutk/open/res/";
    public static final String TOPIC_A_TUTK_CLOSE_REQ = "/ts/a/tutk/close/req/";


    //控制音乐播放
    public static final String TOPIC_D_MUSIC_PLAY_RES = "/ts/d/music/play/res/";
    public static final String TOPIC_A_MUSIC_PLAY_REQ = "/ts/a/music/play/req/";
    //控制音乐下一首
    public static final String TOPIC_D_MUSIC_NEXT_RES = "/ts/d/music/playnext/res/";
    public static final String TOPIC_A_MUSIC_NEXT_REQ = "/ts/a/music/playnext/req/";
    //控制音乐上一首
    public static final String TOPIC_D_MUSIC_PRE_RES = "/ts/d/music/playpre/res/";
    public static final String TOPIC_A_MUSIC_PRE_REQ = "/ts/a/music/playpre/req/";
    //控制音乐暂停
    public static final String TOPIC_D_MUSIC_PAUSE_RES = "/ts/d/music/pause/res/";
    public static final String TOPIC_A_MUSIC_PAUSE_REQ = "/ts/a/music/pause/req/";
    //音乐信息
    public static final String TOPIC_D_MUSIC_GETINFO_RES = "/ts/d/music/getinfo/res/";

    /**
     * Mic and speaker responses are declared here; their /a/ requests come further down.
     */
    public static final String TOPIC_D_MIC_CLOSE_RES = "/ts/d/mic/close/res/";
    public static final String TOPIC_D_MIC_OPEN_RES = "/ts/d/mic/open/res/";
    public static final String TOPIC_D_SPEAKER_OPEN_RES = "/ts/d/speaker/open/res/";
    public static final String TOPIC_D_SPEAKER_CLOSE_RES = "/ts/d/speaker/close/res/";

    //童锁
    public static final String TOPIC_A_DEVICE_CHILDLOCK_REQ = "/ts/a/device/childlock/req/";
    public static final String TOPIC_D_DEVICE_CHILDLOCK_RES = "/ts/d/device/childlock/res/";

    public static final String TOPIC_A_DEVICE_ERLIGHT_REQ = "/ts/a/device/erlight/req/";
    public static final String TOPIC_D_DEVICE_ERLIGHT_RES = "/ts/d/device/erlight/res/";

    public static final String TOPIC_A_DEVICE_REBOOT_REQ = "/ts/a/device/reboot/req/";

    public static final String TOPIC_A_DEVICE_RTMPCLOSE_REQ = "/ts/a/device/rtmpclose/req/";

    public static final String TOPIC_D_DEVICE_SHUTDOWN_RES = "/ts/d/device/shutdown/res/";


    public static final String TOPIC_A_MIC_OPEN_REQ = "/ts/a/mic/open/req/";
    public static final String TOPIC_A_MIC_CLOSE_REQ = "/ts/a/mic/close/req/";

    public static final String TOPIC_A_SPEAKER_OPEN_REQ = "/ts/a/speaker/open/req/";
    public static final String TOPIC_A_SPEAKER_CLOSE_REQ = "/ts/a/speaker/close/req/";

    public static final String TOPIC_A_DEVICE_MOTOR_REQ = "/ts/a/device/motor/req/";

    //控制设备关机
    public static final String TOPIC_A_DEVICE_SHUTDOWN_REQ = "/ts/a/device/shutdown/req/";
    //控制音量调节
    public static final String TOPIC_A_DEVICE_VOL_REQ = "/ts/a/device/vol/req/";

    /**
     * Like the heartbeat topic, these two req topics sit under /d/, while every other req constant
     * uses /a/.
     */
    public static final String TOPIC_D_DEVICE_REBOOT_REQ = "/ts/d/device/reboot/req/";
    public static final String TOPIC_D_DEVICE_NET_REQ = "/ts/d/device/net/req/";
}
