/*
 * Contract for a presenter's screen: receive loaded data or a failure message, and report whether
 * it is still live.
 */
package com.quadario.common.mvpBase;

/**
 * A screen a presenter reports to. Results are delivered only while isActive() is true.
 */
public interface BaseView<T> {

    void loadDataSuccess(T t);

    void loadDataFail(String message);

    boolean isActive();
}
