package com.velnemex.httplibrary.progress;

/**
 * increment is bytes since the previous call; countLength is the running total.
 */
public interface ProgressCallback {

    /**
     * download and upload callback
     * @param increment already transimit
     * @param countLength already transimit total value
     * @param contentLength transmit value
     */
    void onProgress(long increment, long countLength, long contentLength);
}
