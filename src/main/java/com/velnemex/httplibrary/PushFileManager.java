package com.velnemex.httplibrary;

import com.velnemex.httplibrary.progress.ProgressCallback;
import com.velnemex.httplibrary.progress.ProgressRequestBody;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PushFileManager {
    /**
     * netType is the part's media type and name is its form field. The file body is wrapped so
     * progress is reported as bytes are written.
     */
    public static MultipartBody.Part pushFileBackpart(File file,String netType,String name, ProgressCallback progressCallback){
        RequestBody fileRQ = RequestBody.create(MediaType.parse(netType), file);
        return MultipartBody.Part.createFormData(name, file.getName(), new ProgressRequestBody(fileRQ, progressCallback));
    }
}
