/*
 * Holds the reply to an image upload (a message code, a reason and a URL); HttpLoader fills it
 * from JSON and treats a message code of "0" as success.
 */
package com.base.library.model;

public class ImageEntity {

    private String msg_code;
    private String reason;
    private String url;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getMsg_code() {
        return msg_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }



    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
