/*
 * Eagerly created shared holder for one OrderOnclickListener. Any easeTongyiOnclick call is
 * forwarded to it, so setOrderOnclickListener must come first or the call throws
 * NullPointerException.
 */
package com.ws.hb.listener;

public class MyDataMannage {
    public static MyDataMannage myDataMannage = new MyDataMannage();
    public OrderOnclickListener mOrderOnclickListener;

    public static MyDataMannage getInstance() {
        return myDataMannage;
    }

    public void setOrderOnclickListener(OrderOnclickListener mOrderOnclickListener) {
        this.mOrderOnclickListener = mOrderOnclickListener;
    }

    public void easeTongyiOnclick(boolean isTongyi) {
        mOrderOnclickListener.easeTongyiOnclick(isTongyi);
    }

}
