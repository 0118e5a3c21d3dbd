package com.ws.hb.entity.tutk;

/**
 * Holds no Java state; every method calls straight into the opcol2av native library.
 */
public class Opcol2AV {

	static{
		// This is not caught, so a missing library makes the first use of this class throw
		// UnsatisfiedLinkError.
		System.loadLibrary("opcol2av");
	}
	
    /**
     * 初始化打开Mp4文件
     * @param outpath
     * @param sps
     * @param sps_len
     * @param pps
     * @param pps_len
     * @param w
     * @param h
     * @param fps
     */
    public native void initMp4File(String outpath,byte[] sps,int sps_len,byte[] pps,int pps_len,int w,int h, int fps);
    /**
     * 写入Mp4视频
     * @param buf
     * @param len
     * @param flag
     */
    public native void h264ToMp4(byte[] buf, int len,int flag);
    /**
     * 关闭MP4文件
     */
    public native void closeMp4File();

    /**
     * 将G.711a转化为pcm格式
     * @param buf
     * @param len
     * @return
     */
    public native byte[] g711aToPcm(byte[] buf, int len);
    /**
     * 将pcm转化为g.711a格式
     * @param buf
     * @param len
     * @return
     */
    public native byte[] pcmToG711a(byte[] buf, int len);
    
    /**
     * 将pcm转为speex格式
     * @param buf
     * @param len
     * @return
     */
    public native byte[] pcmToSpeex(byte[] buf, int len);
    
    /**
     * 将speex转为pcm格式
     * @param buf
     * @param len
     * @return
     */
    public native byte[] speexToPcm(byte[] buf, int len);
	
    /**
     * 销毁speex相关资源
     */
    public native void destroySpeex();
	
    /**
     * 初始化speex编解码器
     */
    public native void initSpeex();

    public native void aacAppendMp4(byte[] buf, int len);
}
