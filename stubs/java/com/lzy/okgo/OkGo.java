// Stand-in for OkGo (com.lzy.okgo): the called members only, handing each request on to OkHttp
// and delivering the result on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }

    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static class Request<T> {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        private final boolean post;
        private HttpParams params = new HttpParams();

        Request(String url, boolean post) {
            builder.url(url);
            this.post = post;
        }

        public Request<T> tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Request<T> headers(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Request<T> params(HttpParams params) {
            this.params = params;
            return this;
        }

        /** Runs the request on OkHttp's threads; the callback hears the outcome on the main thread. */
        public void execute(final AbsCallback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Params go only into a form body for post, and a get sends none of them, unlike OkGo,
            // which appends a get's params to the URL query.
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.values.entrySet()) {
                    if (param.getValue() != null) {
                        form.add(param.getKey(), param.getValue());
                    }
                }
                builder.post(form.build());
            }
            CLIENT.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try (okhttp3.Response r = response) {
                        if (!r.isSuccessful()) {
                            fail(main, callback, "HTTP " + r.code() + " " + r.message());
                            return;
                        }
                        final T body = callback.convertResponse(r);
                        final String message = r.message();
                        main.post(() -> callback.onSuccess(new Response<>(body, message)));
                    } catch (Throwable e) {
                        fail(main, callback, String.valueOf(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    fail(main, callback, String.valueOf(e.getMessage()));
                }
            });
        }

        private void fail(Handler main, final AbsCallback<T> callback, final String message) {
            main.post(() -> callback.onError(new Response<>(null, message)));
        }
    }
}
