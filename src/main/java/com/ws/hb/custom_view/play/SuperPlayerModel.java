/*
 * A plain mutable holder for player parameters: a stream URL for live playback, plus app id, file
 * id, title, duration and cover image for on-demand playback.
 */
package com.ws.hb.custom_view.play;

public class SuperPlayerModel {

    //实时音视频中的参数
     public String videoURL = "rtmp://stream.example/live/livestream";

    //点播中的参数
    public int appid;
    public String fileid;
    public String title;
    public int duration;              //时长, 用来给进度条 显示时长
    public String placeholderImage;
}
