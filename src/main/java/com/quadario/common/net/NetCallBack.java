/*
 * Abstract, so one callback can wrap another, as BasePresenter's tracked callbacks do.
 */
package com.quadario.common.net;

/**
 * Result of one network request: success with the reply's data, or onfail with the message, the
 * code and, for a transport error, the throwable.
 */
public abstract class NetCallBack<T> {

    public abstract void success(T t);

    public abstract void onfail(String message, int code, Throwable e);
}
