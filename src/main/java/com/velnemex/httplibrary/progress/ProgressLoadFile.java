/*
 * RxJava consumer that streams a response body into saveFile and reports progress to a
 * ProgressCallback. accept records the body's total length, then write2File copies it in 10 KB
 * chunks. Each report gives bytes since the last report, the running total and the total length.
 * Reports happen on the first chunk, at least 300 ms after the last report, or once the total
 * reaches the length.
 */
package com.velnemex.httplibrary.progress;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc   : RXRetrofit异步下载，把ResponseBody写入到本地文件
 * </pre>
 */

public class ProgressLoadFile implements Consumer<ResponseBody> {

    //文件保存的地址
    private final File saveFile;

    //输入缓冲区大小为10k
    final int BUFFER_SIZE = 1024 * 10;
    /**
     * These counters and the timer are instance fields that nothing here resets. Reusing one
     * instance for a second body continues from the earlier totals.
     */
    long countLength = 0;
    long contentLength = 0;
    long currentTime,time = 0,increment;

    private ProgressCallback callback;

    public ProgressLoadFile(File saveFile, ProgressCallback callback) {
        this.saveFile = saveFile;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody responseBody) throws Throwable {
        //获取文件的总长度，可以作为最大进度值
        contentLength = responseBody.contentLength();

        write2File(responseBody.byteStream());
    }


    /**
     * 写入到本地；读写失败时关闭两个流并抛出，下载以错误结束
     *
     * @param inputStream
     */
    private void write2File(InputStream inputStream) throws IOException {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(saveFile);

            //定义一个缓冲区
            byte[] buffer = new byte[BUFFER_SIZE];

            int len ;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                countLength += len;
                increment += len;
                currentTime = System.currentTimeMillis();
                // If the body length is unknown, contentLength is -1. countLength >= contentLength
                // then holds after every chunk, so every chunk is reported.
                if (time == 0 || (currentTime - time) >= 300 || countLength >= contentLength) {
                    if (callback != null) {
                        callback.onProgress(increment, countLength, contentLength);
                    }
                    increment = 0;
                    time = currentTime;
                }
                outputStream.flush();
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            inputStream.close();
            if (outputStream != null) outputStream.close();
            throw e;
        }
    }
}
