package com.mob;

/** Stand-in for MobSDK (not served): the result of a MobSDK call. */
public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable throwable);
}
