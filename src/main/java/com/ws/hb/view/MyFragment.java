/*
 * Empty class with no members, fields or behaviour of its own.
 */
package com.ws.hb.view;

public class MyFragment {  }
