package com.privilin.client.aiba.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The outcome of one ApiRequest, on the main thread. T is the type the reply's data is read as.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(int requestId, T data);

    public abstract void onFailure(int requestId, int errorCode, String message);

    final Type dataType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
