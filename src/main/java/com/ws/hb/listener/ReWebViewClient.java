package com.ws.hb.listener;

import android.webkit.WebViewClient;

/**
 * WebViewClient of the link screen: pages opened from a page load in the same WebView.
 */
public class ReWebViewClient extends WebViewClient {
}
