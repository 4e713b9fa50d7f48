// Stand-in for okhttputils' RequestCall: runs the request on okhttp3's threads and hands the
// outcome to the callback on Android's main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private final Request.Builder request;
    private final RequestBody body;
    private long connTimeOut, readTimeOut, writeTimeOut;

    public RequestCall(Request.Builder request, RequestBody body) {
        this.request = request;
        this.body = body;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    /**
     * A null callback is not replaced, so it ends in a NullPointerException on the main thread,
     * whereas okhttputils falls back to a default callback that does nothing.
     */
    public void execute(final Callback callback) {
        final Handler main = OkHttpUtils.getInstance().getDelivery();
        OkHttpClient.Builder cb = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        if (connTimeOut > 0) cb.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) cb.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) cb.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (body != null) {
            request.post(new ProgressBody(body, callback, main));
        }
        final Call call = cb.build().newCall(request.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(main, callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    // The id handed to the callback is always 0 here, whereas okhttputils passes
                    // the id set on the request builder.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(main, callback, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(Handler main, final Callback callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    /** Reports upload progress to the callback's inProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback callback;
        private final Handler main;

        ProgressBody(RequestBody body, Callback callback, Handler main) {
            this.body = body;
            this.callback = callback;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(okio.Buffer source, long count) throws IOException {
                    super.write(source, count);
                    written += count;
                    // When the length is unknown, upload progress is reported as 1, whereas
                    // okhttputils divides by the content length as it stands.
                    final float progress = total > 0 ? written * 1.0f / total : 1f;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, 0);
                        }
                    });
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
