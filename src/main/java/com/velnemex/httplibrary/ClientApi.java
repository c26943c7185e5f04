/*
 * Declares the Retrofit endpoints used by HttpMethods, each taking a full or relative URL through
 * @Url, which Retrofit resolves against the client's base URL. Most calls return the raw response
 * text as Observable<String>, and HttpClient registers the scalars converter first so that this
 * works. loadFile instead returns a streamed ResponseBody.
 */
package com.velnemex.httplibrary;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @Description: 网络数据请求接口
 */
public interface ClientApi {
    /**
     * Each map entry becomes a query parameter. An empty map adds no query string.
     */
    @GET
    Observable<String> get(@Url String url,
                           @QueryMap Map<String, Object> paramsMap);
    /**
     * The first map is sent as request headers and the second as query parameters, so the order of
     * the two map arguments matters.
     */
    @GET
    Observable<String> getWithHeader(@Url String url, @HeaderMap Map<String, Object> headerMap,
                           @QueryMap Map<String, Object> paramsMap);
    /**
     * Sends userAgent as the User-Agent header on top of the query parameters.
     */
    @GET
    Observable<String> getWithHeader(@Url String url, @QueryMap Map<String, Object> paramsMap,
                                          @Header("User-Agent") String userAgent);
    /**
     * 直接传对象大json
     * @param url
     * @param map
     * @return
     */
    @POST
    Observable<String> postWithJson(@Url String url,
                                    @QueryMap Map<String, Object> map,
                                    @Body Object object);

    /**
     * put请求，参数放在查询串中
     * @param url
     * @param map
     * @return
     */
    @PUT
    Observable<String> put(@Url String url,
                           @QueryMap Map<String, Object> map);

    /**
     * A PUT with no query map and no body.
     */
    @PUT
    Observable<String> put(@Url String url);
    /**
     * 直接传json
     * @param url
     * @param map
     * @return
     */
    @PUT
    Observable<String> putWithJson(@Url String url,
                                @QueryMap Map<String, Object> map,
                                @Body Object object);
    /**
     * The map entries are sent form-encoded in the request body, not in the query string.
     */
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url,
                            @FieldMap Map<String, Object> paramsMap);



    

    /**
     * Each RequestBody in the map becomes its own multipart part, sent next to the single file
     * part.
     */
    @Multipart
    @POST
    Observable<String> pushFile(@Url String url,
                                @PartMap Map<String, RequestBody> headers,
                                @Part MultipartBody.Part file);

    /**
     * Returns the body as text, the same as the other String calls.
     */
    @DELETE
    Observable<String> delete(@Url String url);

    /**
     * 以流的方式下载文件
     *
     * @param url 接口地址
     * @return Observable<ResponseBody>
     */
    @Streaming
    @GET
    Observable<ResponseBody> loadFile(@Url String url, @QueryMap Map<String,Object> maps);

}
