/*
 * Wraps an OkHttp RequestBody so the bytes written during upload are counted and reported to a
 * ProgressCallback. Content type and length come from the wrapped body. writeTo wraps the sink in
 * a counting ForwardingSink, lets the inner body write through it, then flushes. The forwarding
 * sink keeps its own counters, so each writeTo starts counting from zero.
 */
package com.velnemex.httplibrary.progress;

import com.velnemex.httplibrary.utils.log.LogUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    private RequestBody requestBody;
    //进度回调接口
    private ProgressCallback callback;
    //包装完成的BufferedSink
    private BufferedSink mBufferedSink;
    //上次回调时间
    private long currentTime;

    public ProgressRequestBody(RequestBody requestBody, ProgressCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    /**
     * 重写调用实际的响应体的contentType
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the sink is an okio Buffer, nothing is written and no progress is reported. The
        // body reaches only sinks of other types.
        if (sink instanceof Buffer){
            return;
        }

        // Wrapped anew on each call, so a retry or redirect writes to its own sink and counts from 0.
        //包装完成的BufferedSink
        mBufferedSink = Okio.buffer(sink(sink));
        LogUtils.e(sink.toString());
        requestBody.writeTo(mBufferedSink);
        // Without this flush, bytes still buffered in mBufferedSink might not reach the wrapped
        // sink before writeTo returns.
        mBufferedSink.flush();
        currentTime = System.currentTimeMillis();
    }


    /**
     * 写入，回调进度接口
     * @param sink
     * @return
     */
    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long countLength = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;
            long currentTime ,increment;
            long time = 0L;


            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write and cached. A cached -1 (unknown
                // length) makes countLength >= contentLength always true, so every write reports.
                // A length of 0 is fetched again on each write.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                countLength += byteCount;
                increment += byteCount;
                currentTime = System.currentTimeMillis();
                // Worked example: the first write reports because time is 0. Later writes, say
                // 8192 bytes each, arriving within 300 ms only add to increment. A report fires
                // once 300 ms have passed or the running total reaches the length.
                if (time == 0 || (currentTime - time) >= 300 || countLength >= contentLength) {
                    if (callback != null) {
                        callback.onProgress(increment, countLength, contentLength);
                    }
                    increment = 0;
                    time = currentTime;
                }
            }
        };
    }

}
