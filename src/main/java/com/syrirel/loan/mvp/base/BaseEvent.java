/*
 * Immutable code-and-payload message carried on EventBus; subscribers branch on the code.
 */
package com.syrirel.loan.mvp.base;

/**
 * Event posted on EventBus between screens: a code (0 logged in, 1 logged out, 3 WeChat pay
 * result, 4 notice flag, 5 new version, 6 repaid, 7 state pushed, 8 verification changed,
 * 9 repay reminder) and optional data.
 */
public class BaseEvent<T> {

    private final int eventCode;
    private final T data;

    public BaseEvent(int eventCode) {
        // Code-only events carry a null payload, so callers of getData must expect null.
        this(eventCode, null);
    }

    public BaseEvent(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
