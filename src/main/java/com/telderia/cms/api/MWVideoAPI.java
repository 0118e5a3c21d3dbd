/*
 * Builds the RTSP play path for the device in MWAccessConfig in two asynchronous steps. First it
 * requests peer info for the given stream type through MWDeviceAPI. Then, in that callback, it
 * takes the device's video path from the shared CMSMediawinKit instance and appends the returned
 * hashtoken. The caller's handler gets either the path or an error, and errors from the info
 * request pass through unchanged.
 */
package com.telderia.cms.api;

import com.telderia.cms.config.MWAccessConfig;
import com.telderia.cms.handler.CMSRequestGetP2PInfoHandler;
import com.telderia.cms.handler.CMSRequestgetVideoPlayPathHandler;
import com.telderia.cms.manager.CMSMediawinKit;
import com.telderia.cms.manager.MediawinCmsResultCode;

public class MWVideoAPI {

    //=============================================rtsp start======================================//

    /**
     * 获取视频播放Path
     * @param streamtype 通道
     */
    public static void getVideoPlayPath(final int streamtype, final CMSRequestgetVideoPlayPathHandler handler) {
        // The same device ID from MWAccessConfig is used for the info request and for both kit
        // lookups, so all three refer to one device.
        MWDeviceAPI.GetP2PInfo(MWAccessConfig.getDevID(), streamtype, new CMSRequestGetP2PInfoHandler() {
            @Override
            public void onSuccess(int code, String message, String hashtoken, int httpport, int rtspport) {
                // The token goes on as an extra query parameter, so a kit path P with token T
                // becomes P + "&hashtoken=" + T.
                String playPath = CMSMediawinKit.getInstance().getVideoPath(MWAccessConfig.getDevID(),streamtype)+"&hashtoken="+hashtoken;
                // A kit port of -1 or 5540 counts as no play port, so the built path is dropped
                // and the handler gets 1044 instead.
                if(CMSMediawinKit.getInstance().getVideoPort(MWAccessConfig.getDevID())== -1 || CMSMediawinKit.getInstance().getVideoPort(MWAccessConfig.getDevID())== 5540){
                    handler.onError(MediawinCmsResultCode.MWCMS_VIDEO_PLAYPORT_NOT_EXISTS, MediawinCmsResultCode.MWCMS_VIDEO_PLAYPORT_NOT_EXISTS_MSG);
                }else{
                    handler.onSuccess(code,playPath);
                }
            }

            @Override
            public void onError(int code, String message) {
                handler.onError(code,message);
            }
        });
    }

//===============================================rtsp end======================================//
}
