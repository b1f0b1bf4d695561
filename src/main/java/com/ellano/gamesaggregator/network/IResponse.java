/*
 * Base callback for a network request, typed by the data it receives. Callers subclass it
 * anonymously and implement onData. onUserData runs onData between the optional pre and after
 * listeners, and onError does nothing unless overridden.
 */
package com.ellano.gamesaggregator.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class IResponse<T> {

    private OnPreListener<T> preListener;
    private OnAfterListener<T> afterListener;

    /**
     * Reads T from the direct superclass's type argument. Only a subclass that names a concrete
     * type, such as new IResponse<ServerTabInfo>() {...}, works here; otherwise the cast fails.
     */
    public Type getType() {
        java.lang.reflect.Type mySuperClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) mySuperClass).getActualTypeArguments()[0];
        return type;
    }

    public void setOnPreListener(OnPreListener<T> preListener) {
        this.preListener = preListener;
    }

    public void setOnAfterListener(OnAfterListener<T> afterListener) {
        this.afterListener = afterListener;
    }

    public void onUserData(T data) {
        if (preListener != null) {
            preListener.onPre(data);
        }
        onData(data);
        if (afterListener != null) {
            afterListener.onAfter(data);
        }
    }

    public abstract void onData(T data);

    public void onError(int status, String message) {

    }

    public interface OnPreListener<T> {
        void onPre(T o);
    }

    public interface OnAfterListener<T> {
        void onAfter(T t);
    }
}
