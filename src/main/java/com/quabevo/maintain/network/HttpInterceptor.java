/*
 * An OkHttp interceptor that stamps every request with client, identity and token headers, sends
 * it on and writes one log entry per call. The entry holds the URL, status code, elapsed time and
 * request headers with the token masked. It adds the request form with passwd masked, and for text
 * or JSON responses the body, gunzipped when needed. The response goes back to the caller as
 * received, since the body is only buffered and cloned, never consumed.
 */
package com.quabevo.maintain.network;

import cn.jpush.android.api.JPushInterface;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.utils.SpUtil;
import com.orhanobut.logger.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class HttpInterceptor implements Interceptor {
 /**
  * Sent as the value of the client header.
  */
 private static String client_type = "maintain_android";
/**
 * Read again for every request, so an ID that JPush gets after the class loads is sent too.
 */
private static String registrationID = JPushInterface.getRegistrationID(App.getContext());

    /**
     * Fallback charset for bodies whose content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Picks whether response headers are added to the log entry.
     */
    public enum LogModel {
        /**
         * 不打印响应头
         */
        SIMPLE,

        /**
         * 额外打印响应头
         */
        BASIC
    }

    private LogModel mLogModel = LogModel.SIMPLE;

    /**
     * The mode is fixed at construction and never changes afterwards.
     */
    private HttpInterceptor(LogModel logModel) {
        mLogModel = logModel;
    }

    /**
     * The no-argument constructor gives SIMPLE, so response headers are left out.
     */
    HttpInterceptor() {
        this(LogModel.SIMPLE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //记录请求时间
        String token = SpUtil.getToken();
        registrationID = JPushInterface.getRegistrationID(App.getContext());
        long requestTime = System.nanoTime();
        Request request = chain.request();
        Headers headers = request.headers();
        // set replaces any header of the same name that the caller already gave, rather than
        // adding a second one.
        headers = headers.newBuilder()
                        .set("client",client_type)
                        .set("identity", registrationID)
                        .set("token",token)
                        .build();
        request = request.newBuilder().headers(headers).build();
        RequestBody requestBody = request.body();

        Response response;
        // The call is made inside try so a failure is logged with its URL before it reaches the
        // caller.
        try {
            //执行请求
            response = chain.proceed(request);
        } catch (Exception e) {
            Logger.t("网络请求").e("请求接口: " + request.url() + "\n请求错误: " + e);
            // Rethrown, so callers see the original exception.
            throw e;
        }


        ResponseBody responseBody = response.body();

        long contentLength = 0;
        // With no body the length stays 0, so the response body is never logged.
        if (responseBody != null) {
            // OkHttp reports -1 when the length is unknown, and such bodies are still logged
            // below.
            contentLength = responseBody.contentLength();
        }

        Headers responseHeaders = response.headers();

        // Measured before any body is read, so the time covers headers only.
        long responseTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestTime);
        // 日志中隐藏 token
        Headers logHeaders = headers.newBuilder().set("token", "***").build();
        StringBuilder sb = new StringBuilder();
        sb.append("请求接口: ").append(response.request().url()).append("\n")
                .append("响应码: ").append(response.code()).append("\n")
                .append("响应用时: ").append(responseTime).append("ms").append("\n")
                .append("head头: ").append(logHeaders.toString());
        if (mLogModel != LogModel.SIMPLE) {
            int size = responseHeaders.size();
            for (int i = 0; i < size; i++) {
                sb.append(responseHeaders.name(i)).append(": ").append(responseHeaders.value(i)).append("\n");
            }
        }

        // Request bodies with an unreadable Content-Encoding are not dumped.
        if (bodyHasKnownEncoding(request.headers()) && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            if (isPlaintext(buffer) && charset != null) {
                // clone leaves the buffer unread; the request was already sent above.
                // 日志中隐藏密码
                sb.append("传递参数: ").append(buffer.clone().readString(charset).replaceAll("passwd=[^&]*", "passwd=***")).append("\n");
            }
        }

        // Only text and JSON bodies are read for logging; others, such as the apk download, stay streamed.
        MediaType bodyType = responseBody != null ? responseBody.contentType() : null;
        if (bodyHasKnownEncoding(response.headers()) && bodyType != null
                && ("text".equals(bodyType.type()) || bodyType.subtype().contains("json"))) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's own buffer. The caller later reads the same
            // bytes from there, so none are lost.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            if ("gzip".equalsIgnoreCase(responseHeaders.get("Content-Encoding"))) {
                GzipSource gzipSource = null;
                try {
                    // The clone is what gets decompressed. The buffer the caller reads stays
                    // compressed, as the server sent it.
                    gzipSource = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzipSource);
                } catch (Throwable e) {
                    // The gzip source is closed on failure, and the original error goes on to the
                    // caller.
                    if (gzipSource != null) {
                        gzipSource.close();
                    }
                    throw e;
                }
                gzipSource.close();
            }

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // Checks the length against 0 rather than greater than 0, so a length of -1 (unknown)
            // still gets logged.
            if (isPlaintext(buffer) && contentLength != 0 && charset != null) {
                sb.append("返回结果: ").append(buffer.clone().readString(charset)).append("\n");
            }
        }
        // Every entry is written at error level under one tag, whatever the status code.
        Logger.t("网络请求").e(sb.toString());

        return response;
    }

    /**
     * 判断是否为文本
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes are sampled, and of those at most 16 code points are
            // checked. For example, a JSON body starting with "{" passes, while a byte 0x00 in the
            // sample marks the body as binary.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs, line breaks and other whitespace controls are allowed. Any other control
                // character means binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * 正文编码是否可读取（无编码、identity 或 gzip）
     */
    private boolean bodyHasKnownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Anything other than none, identity or gzip, such as br, is treated as unreadable.
        return contentEncoding == null ||
                contentEncoding.equalsIgnoreCase("identity") ||
                contentEncoding.equalsIgnoreCase("gzip");
    }
}
