/*
 * Combines HttpCallBack's error handling with ProgressCallback, leaving onProgress and onNext
 * abstract.
 */
package com.velnemex.httplibrary.progress;

public abstract class UploadFileCallback<B> extends HttpCallBack<B> implements ProgressCallback {


}
