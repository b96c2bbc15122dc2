// Stand-in for OkGo's callback base (com.lzy.okgo.callback): turns the OkHttp response into the
// result on OkHttp's thread; OkGo calls onSuccess / onError on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Has no onStart or onFinish, unlike OkGo's callbacks.
 */
public abstract class AbsCallback<T> {
    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Exception;
}
