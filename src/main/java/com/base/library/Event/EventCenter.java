/*
 * Pairs an integer event code with an optional payload of type T, which BaseLazyFragment receives
 * from EventBus; the one-argument constructor leaves the payload null.
 */
package com.base.library.Event;

public class EventCenter<T> {
    private T data;
    private int eventCode = -1;

    public EventCenter(int eventCode,T data) {
        this.data = data;
        this.eventCode = eventCode;
    }

    public EventCenter(int eventCode) {
        this(eventCode,null);
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getEventData() {
        return data;
    }
}
