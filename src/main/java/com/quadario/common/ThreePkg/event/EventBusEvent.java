/*
 * Carries one bus event: code tells receivers what happened, and data holds its payload.
 */
package com.quadario.common.ThreePkg.event;

/**
 * An app-wide event: an int code saying what happened and optional data.
 */
public class EventBusEvent<T> {

    /**
     * Stays 0 after the no-argument constructor until setCode is called.
     */
    private int code;
    /**
     * Has no setter, so it is fixed at construction, and null unless given.
     */
    private T data;

    public EventBusEvent() {
    }

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }
}
