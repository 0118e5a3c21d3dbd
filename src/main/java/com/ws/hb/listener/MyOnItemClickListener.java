/*
 * Callback for a click on an item, given its view and position.
 */
package com.ws.hb.listener;

import android.view.View;

public interface MyOnItemClickListener {
    void OnItemClick(View view, int postion);
}
