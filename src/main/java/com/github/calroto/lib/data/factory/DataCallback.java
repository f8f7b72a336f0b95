/*
 * Receives a request's URI with either its data or an error code and message.
 */
package com.github.calroto.lib.data.factory;

public interface DataCallback<T> {

    void onSuccess(String uri, T data);

    void onError(String uri, int errorCode, String message);
}
