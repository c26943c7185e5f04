/*
 * Wraps each backend endpoint in a static call. Each call builds a parameter map with ParBuilder,
 * which adds the shared app, device and token fields, then adds the endpoint's own fields. It
 * passes the relative path, the map, the response field data and the target type to HttpMethods.
 * Login, register, password change and account removal go through postBean, and the other
 * endpoints go through getBean. Results reach the caller through the HttpCallBack, and the
 * returned Disposable lets the caller cancel the request.
 */
package com.tv.video.utils;

import com.alibaba.fastjson.TypeReference;
import com.velnemex.httplibrary.HttpMethods;
import com.velnemex.httplibrary.bean.ParamentBuilder;
import com.velnemex.httplibrary.progress.HttpCallBack;
import com.velnemex.httplibrary.utils.GsonUtil;
import com.tv.video.data.dto.ConvertM3u8Bean;
import com.tv.video.data.dto.LoginRepository;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.data.dto.MovieDetailDOs;
import com.tv.video.data.dto.MovieEpisodesDO;
import com.tv.video.data.dto.MovieStars;
import com.tv.video.data.dto.UnifiedSearchRequest;
import com.tv.video.data.dto.User;
import com.tv.video.ui.search.HotSearchBean;
import com.tv.video.ui.search.HotSearchData;
import com.tv.video.update.AppMessage;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * 请求处理工具类
 */
public class RequestUtil {

    /**
     * 轮播图
     */
    public static Disposable homeBanner(HttpCallBack<List<MovieDetailDO>> callBack) {
        // The banner list needs no parameters beyond the shared ones. The anonymous TypeReference
        // subclass keeps the generic List<MovieDetailDO> type at runtime, which a plain Class
        // can't express.
        Map<String, Object> map = new ParBuilder().build();
        return HttpMethods.getInstance().getBean("v1/media/viewpager", map,
                "data", new TypeReference<List<MovieDetailDO>>() {
                }.getType(), callBack);
    }


    public static Disposable loadHomeList(int page, int size, HttpCallBack<List<MovieDetailDOs>> callBack) {
        // page and size are passed through unchanged as pageNum and pageSize, and their range is
        // not checked here.
        Map<String, Object> map = new ParBuilder().put("pageNum", page)
                .put("pageSize", size)
                .build();
        return HttpMethods.getInstance().getBean("v1/media/home", map,
                "data", new TypeReference<List<MovieDetailDOs>>() {
                }.getType(), callBack);
    }

    /**
     * 搜索
     *
     * @param request
     * @param httpCallBack
     * @return
     */
    public static Disposable searchUnified(UnifiedSearchRequest request, HttpCallBack<MovieDetailDOs> httpCallBack) {
        // Each field of the request object becomes a map entry through GsonUtil. Those entries are
        // merged with the shared parameters before build.
        Map<String, Object> data = GsonUtil.javaBean2Map(request);
        Map<String, Object> map = new ParBuilder().putAll(data).build();
        return HttpMethods.getInstance().getBean("v1/search/unified", map, "data",
                MovieDetailDOs.class, httpCallBack);
    }

    /**
     * 预搜索查询
     *
     * @param keyWord
     * @param httpCallback
     * @return
     */
    public static Disposable searchKeyword(String keyWord, HttpCallBack<List<MovieDetailDO>> httpCallback) {
        Map<String, Object> map = new ParBuilder().put("keyword", keyWord).build();
        return HttpMethods.getInstance().getBean("v1/search/keyword", map, "data"
                , new TypeReference<List<MovieDetailDO>>() {
                }.getType(), httpCallback);
    }

    /**
     * 影片详情
     */
    public static Disposable getMovieDetail(int movieId, boolean withEpisodes, HttpCallBack<MovieDetailDO> movieDetailHttpCallBack) {
        // withEpisodes is sent as a boolean next to the id, and the response is parsed as a single
        // MovieDetailDO.
        Map<String, Object> map = new ParBuilder()
                .put("movieId", movieId)
                .put("withEpisodes", withEpisodes)
                .build();
        return HttpMethods.getInstance().getBean("v1/media/detail", map,
                "data", MovieDetailDO.class, movieDetailHttpCallBack);

    }

    /**
     * 推荐明星
     */
    public static Disposable recommendStar(int pageNum, int pageSize, HttpCallBack<MovieStars> movieStarsHttpCallBack) {
        Map<String, Object> map = new ParBuilder().put("pageNum", pageNum).put("pageSize", pageSize).build();
        return HttpMethods.getInstance().getBean("v1/recommend/star", map, "data",
                MovieStars.class, movieStarsHttpCallBack);
    }


    /**
     * 热门搜索
     */
    public static Disposable getHotSearchList(HttpCallBack<HotSearchData> httpCallBack) {
        // This uses the same endpoint as searchUnified but fixes the query to the first page of 12
        // items. Those values are written straight into the map returned by build, and the result
        // is parsed as HotSearchData.
        Map<String, Object> map = new ParBuilder().build();
        map.put("pageNum", 1);
        map.put("pageSize", 12);
        return HttpMethods.getInstance().getBean("v1/search/unified",
                map
                , "data",
                new TypeReference<HotSearchData>() {
                }.getType(), httpCallBack);
    }


    /**
     * 获取最新版本
     */
    public static Disposable getAppNewVersion(HttpCallBack<AppMessage> httpCallBack) {
        // This sends an empty path and no parameter map, so none of the shared ParBuilder fields
        // go with the request. The data field of the response becomes an AppMessage.
        return HttpMethods.getInstance().getBean("",
                null, "data", AppMessage.class, httpCallBack);
    }

    /**
     * 退出登陆
     *
     * @return
     */
    public static Disposable logOut() {
        Map<String, Object> map = new ParBuilder().put("token", LoginRepository.getInstance().getUserToken()).build();
        // The callback discards both the result and any error, so logout is fire-and-forget and
        // the caller only gets the Disposable.
        return HttpMethods.getInstance().getBean("v1/user/logout", map, "data", User.class, new HttpCallBack<User>() {
            @Override
            public void onError(Throwable e) {
            }


            @Override
            public void onNext(User user) {
            }
        });
    }


    /**
     * 登录
     *
     * @param userName
     * @param password
     * @param httpCallBack
     * @return
     */
    public static Disposable login(String userName, String password, HttpCallBack<User> httpCallBack) {
        Map<String, Object> map = new ParBuilder()
                .put("userName", userName)
                .put("password", password)
                .build();
        // Credentials go through postBean, and the parsed User is handed to the caller's callback.
        return HttpMethods.getInstance().postBean("v1/user/login", map, "data", User.class, httpCallBack);

    }


    /**
     * 注册
     *
     * @param userName
     * @param password
     * @param httpCallBack
     * @return
     */
    public static Disposable register(String userName, String password, HttpCallBack<User> httpCallBack) {
        Map<String, Object> map = new ParBuilder()
                .put("userName", userName)
                .put("password", password)
                .build();
        return HttpMethods.getInstance().postBean("v1/user/register", map, "data", User.class, httpCallBack);
    }


    /**
     * 修改密码
     *
     * @return
     */
    public static Disposable userUpdate(String newPassword, String password, HttpCallBack<User> httpCallBack) {
        Map<String, Object> map = new ParBuilder()
                .put("newPassword", newPassword)
                .put("password", password)
                .build();
        // The new and the current password are sent together in one request.
        return HttpMethods.getInstance().postBean("v1/user/update", map, "data", User.class, httpCallBack);
    }


    /**
     * 注销账号
     */
    public static Disposable logoff(String userName, String password, HttpCallBack<User> httpCallBack) {
        Map<String, Object> map = new ParBuilder()
                .put("userName", userName)
                .put("password", password)
                .build();
        return HttpMethods.getInstance().postBean("v1/user/logoff", map, "data", User.class, httpCallBack);
    }


    /**
     * 转码
     *
     * @param movieId
     * @param mediaStatus
     * @param episodeGroupBan
     * @param episodes
     * @param httpCallBack
     * @return
     */
    public static Disposable transform(Integer movieId, Integer mediaStatus, String episodeGroupBan,
                                       MovieEpisodesDO episodes, HttpCallBack<ConvertM3u8Bean> httpCallBack) {
        // episodes is dereferenced for its group name and play URLs, so it must not be null.
        // movieId, mediaStatus and episodeGroupBan go in as given.
        ParamentBuilder builder = new ParBuilder()
                .put("movieId", movieId)
                .put("mediaStatus", mediaStatus)
                .put("episodeGroupBan", episodeGroupBan)
                .put("episodeGroupName", episodes.getEpisodeGroupName())
                .put("playUrl", episodes.getPlayUrl())
                .put("h5PlayUrl", episodes.getH5PlayUrl())
                .put("pcPlayUrl", episodes.getPcPlayUrl());

        // The id, group and status are added only when set, so unset fields are left out instead
        // of sent as null. For example, an episode with id 7 and no group sends episodeId=7 and no
        // episodeGroup key.
        if (episodes.getId() != null) {
            builder.put("episodeId", episodes.getId());
        }
        if (episodes.getEpisodeGroup() != null) {
            builder.put("episodeGroup", episodes.getEpisodeGroup());
        }
        if (episodes.getStatus() != null) {
            builder.put("episodeStatus", episodes.getStatus());
        }
        // build is called only here, after the conditional entries, so the shared fields join the
        // final map.
        return HttpMethods.getInstance().getBean("v1/media/m3u8/transform", builder.build(), "data"
                , ConvertM3u8Bean.class, httpCallBack);

    }

    /**
     * 根据完整请求地址请求第三方数据
     *
     * @param url
     * @param params
     * @param callBack
     * @return
     */
    public static Disposable requestThirdUrl(String url, Map<String, Object> params, HttpCallBack<String> callBack) {
        // Unlike the other methods, this takes a full URL and only the caller's params, adds no
        // ParBuilder fields, and delivers the response as a String.
        return HttpMethods.getInstance().getBeanWithHeader(url, params, null, callBack);
    }


    /**
     * 关键词提示
     *
     * @param keyword
     * @param callBack
     * @return
     */
    public static Disposable hintKeyword(String keyword, HttpCallBack<List<HotSearchBean>> callBack) {
        Map<String, Object> map = new ParBuilder().put("keyword", keyword).build();
        // Keyword hints are parsed as a list of HotSearchBean.
        return HttpMethods.getInstance().getBean("v1/hint/keyword",
                map, "data", new TypeReference<List<HotSearchBean>>() {
                }.getType(), callBack);
    }


}
