/*
 * Callback taking one boolean choice, forwarded through MyDataMannage.
 */
package com.ws.hb.listener;

public interface OrderOnclickListener {
    void easeTongyiOnclick(boolean isTongyi);
}
