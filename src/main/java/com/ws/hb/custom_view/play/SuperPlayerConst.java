/*
 * Integer constants for screen orientation, play mode and play state. The values overlap across
 * groups: 1 means landscape, window mode and playing. So a value only makes sense within its own
 * group.
 */
package com.ws.hb.custom_view.play;

public class SuperPlayerConst {
    /**
     * 竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 2;
    /**
     * 横屏
     */
    public static final int ORIENTATION_LANDSCAPE = 1;

    /**
     * 普通播放模式，画面展示在当前界面
     */
    public static final int PLAYMODE_WINDOW = 1;
    /**
     * 全屏播放模式，画面铺满整个app
     */
    public static final int PLAYMODE_FULLSCREEN = 2;
    /**
     * 悬浮窗模式，画面展示在悬浮窗
     */
    public static final int PLAYMODE_FLOAT = 3;

    /**
     * 正在播放
     */
    public static final int PLAYSTATE_PLAY = 1;
    /**
     * 暂停
     */
    public static final int PLAYSTATE_PAUSE = 2;

}
