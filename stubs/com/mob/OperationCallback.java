// Stand-in for MobTech's OperationCallback (result of a MobSDK call), not served by Maven Central.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
