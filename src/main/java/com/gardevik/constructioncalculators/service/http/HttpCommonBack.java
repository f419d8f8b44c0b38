/*
 * Callback for an HTTP result: the decoded data, or an error code and message.
 */
package com.gardevik.constructioncalculators.service.http;

/**
 * Http请求结果
 *
 */

public interface HttpCommonBack<T> {
    void onSuccess(T data);
    void onFailure(String errorCode, String msg);
}
