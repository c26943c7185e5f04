package com.velnemex.httplibrary;

import com.velnemex.httplibrary.progress.ProgressCallback;
import com.velnemex.httplibrary.progress.ProgressRequestBody;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PushFileManager {
    /**
     * mediaType is the part's media type and name is its form field. The file body is wrapped so
     * progress is reported as bytes are written.
     */
    public static MultipartBody.Part pushFileBackpart(File file,String mediaType,String name, ProgressCallback progressCallback){
        RequestBody fileRQ = RequestBody.create(MediaType.parse(mediaType), file);
        return MultipartBody.Part.createFormData(name, file.getName(), new ProgressRequestBody(fileRQ, progressCallback));
    }
}
