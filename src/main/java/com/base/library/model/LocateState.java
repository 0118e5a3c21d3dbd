/*
 * Integer state codes; both network classes post LOCATING through EventBus when a reply has code
 * 300.
 */
package com.base.library.model;

public class LocateState {
    /**
     * 定位成功
     */
    public static final int SUCCESS = 888;
    /**
     * 定位失败
     */
    public static final int FAILED = 666;
    /**
     * 正在定位中
     */
    public static final int LOCATING = 111;
}
