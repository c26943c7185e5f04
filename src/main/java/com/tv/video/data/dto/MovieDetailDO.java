/*
 * Holds one movie record: its metadata, counters, poster URLs and nested episodes, with getters
 * and setters generated by Lombok. Most fields start as empty strings or zero, so an unset value
 * reads as a value rather than null. Only id, original, episodes and amjPlayUrlParams have no
 * default and stay null until set.
 */
package com.tv.video.data.dto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MovieDetailDO {
    private Integer id;
    private Integer original;
    private String externalId = "";
    private String name = "";
    private String nameEn = "";
    private Integer playTimes = 0;
    private Integer playTimesSham = 0;
    private Integer playTimesExternal = 0;
    private Integer searchTimes = 0;
    private Integer searchTimesSham = 0;
    private Integer type = 0;
    private String externalType = "";
    // 标签
    private String tag = "";
    private String director = "";
    private String scriptWriter = "";
    // 地区
    private String region = "";
    // 语言
    private String language = "";
    private String premiereTime = "";
    private String seasonNum = "";
    /**
     * Starts at 1 rather than 0 like the other counters, so a new record counts one episode.
     */
    private Integer episodeNum = 1;
    private String desc = "";
    private String posterServerSelfUrl = "";
    private String posterImageUrl = "";
    private String posterImageHorizUrl = "";
    private String aword = "";
    private String movieMark = "";
    private String starring = "";
    // 年份
    private String year = "";
    // 完结状态
    private Integer endStatus = 1;
    // 状态
    private Integer status = 0;
    private String episodeGroupBan = "";
    // 数据来源
    private String source = "";
    private String fxCmCode = "";
    private String fxCmId = "";
    // 收费模式
    private Integer feeMode = 0;
    // 独播
    private Integer sole = 0;
    private String theme = "";
    private String footnoteDesc = "";
    private Boolean screenEnd = false;
    // 关联app
    private String viewpagerApps = "";
    private String consoleAdmin = "";
    private String externalUpdateTime = "";
    private String createTime = "";
    private String updateTime = "";
    private String jsonData = "";
    // 影片详情h5Url
    private String h5Url = "";
    // 内容关键字
    private String keyword = "";

    /**
     * Has no default, so it is null, not an empty list, until a setter fills it.
     */
    private List<MovieEpisodesDO> episodes;
    private AmjPlayUrlParams amjPlayUrlParams;
}
