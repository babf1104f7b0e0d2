/*
 * Adds progress reporting to OkHttp. A network interceptor wraps every response body, so each read
 * through it counts bytes and reports the running total to one static handler. setProgressHandler
 * must be called before any body is read, because every read calls that handler.
 */
package com.quabevo.maintain.network.upanddownload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Makes an OkHttp client whose response bodies report the bytes read to the progress handler.
 */
public class ProgressHelper {
    /**
     * Shared by all clients built here; the latest setProgressHandler call wins.
     */
    private static DownloadProgressHandler sHandler;

    /**
     * Adds the progress interceptor to the builder, or to a new one when null.
     */
    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // Added as a network interceptor, so it wraps the body as it comes off the network for
        // each response.
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is swapped; newBuilder copies the status and headers.
                return response.newBuilder().body(new ProgressResponseBody(response.body())).build();
            }
        });
    }

    public static void setProgressHandler(DownloadProgressHandler handler) {
        sHandler = handler;
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        /**
         * Built on the first source() call and returned on later calls, so one counter covers the
         * whole body.
         */
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body) {
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    // Running byte total for this body.
                    long mTotal;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // read is -1 at end of stream, and adding 0 then keeps the total: reads of
                        // 4096 and then -1 report 4096 twice, the second time with done true.
                        mTotal += read == -1 ? 0 : read;
                        // contentLength can be -1 when the length is unknown; the handler receives
                        // it unchanged.
                        sHandler.sendProgress(mTotal, mBody.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
