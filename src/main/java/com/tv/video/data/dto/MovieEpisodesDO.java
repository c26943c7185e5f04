/*
 * Holds one episode's fields as a mutable bean. Lombok's @Data generates the accessors, equals and
 * hashCode, while toString is written out by hand through the getters. Most String fields start as
 * empty strings, and order, status, ifFee and downloadable start as -1 or 0, so a fresh instance
 * carries those values rather than null. The fields id, original, episodeGroup, externalId,
 * movieId, screening, showMosaic, playValidity, createTime and updateTime start as null.
 */
package com.tv.video.data.dto;

import lombok.Data;

/**
 * 描述：传入参数对象模型
 */
@Data
public class MovieEpisodesDO {
    private Integer id; //节目单
    private Integer original;//1:国内；2：国外
    private Integer episodeGroup;//1：独播节目单。2：片单。3：未知
    private String  externalId; //第三方id
    private Integer movieId;//电影
    private String name = "";
    private String episodeNum = "";
    /**
     * Defaults to -1 rather than null, so an order never set stays apart from any order of 0 or
     * above.
     */
    private Integer order = -1;
    private String playUrl = "";
    private String h5PlayUrl = "";
    private String pcPlayUrl = "";
    private String serverChangeUrl = "";
    private Boolean screening;//是否分屏
    private Boolean showMosaic;//是否拼接
    private String posterImageUrl = "";
    private String posterImageHorizUrl = "";
    private String cpId = "";
    private String cpName = "";
    private String cpIcon = "";

    private Integer status = 0;   //状态
    private String fxCeCode = "";
    private String fxCeId = "";
    private Integer ifFee = 0;//是否付费
    private Integer downloadable = 0;//-1不可下，1可下，面向用户（对外发布）
    private String duration = "";//播放时长
    private String clipDuration = "";//试看时长，单位秒
    /**
     * Starts as null, which differs from 0; only a set value of 0 carries the no-limit meaning.
     */
    private Integer playValidity;//用户购买数据剧集可播放截至时间，为0时代表不做限制
    private String episodeGroupName = "";
    private String episodeGroupStr = "";
    private String createTime;
    private String updateTime;

    /**
     * Prints every field in declaration order through its getter. Null fields print as the text
     * null, and empty-string defaults print nothing after the equals sign, for example name= for a
     * fresh instance.
     */
    @Override
    public String toString() {
        return "MovieEpisodesDO(id=" + this.getId() + ", original=" + this.getOriginal() + ", episodeGroup=" + this.getEpisodeGroup() + ", externalId=" + this.getExternalId() + ", movieId=" + this.getMovieId() + ", name=" + this.getName() + ", episodeNum=" + this.getEpisodeNum() + ", order=" + this.getOrder() + ", playUrl=" + this.getPlayUrl() + ", h5PlayUrl=" + this.getH5PlayUrl() + ", pcPlayUrl=" + this.getPcPlayUrl() + ", serverChangeUrl=" + this.getServerChangeUrl() + ", screening=" + this.getScreening() + ", showMosaic=" + this.getShowMosaic() + ", posterImageUrl=" + this.getPosterImageUrl() + ", posterImageHorizUrl=" + this.getPosterImageHorizUrl() + ", cpId=" + this.getCpId() + ", cpName=" + this.getCpName() + ", cpIcon=" + this.getCpIcon() + ", status=" + this.getStatus() + ", fxCeCode=" + this.getFxCeCode() + ", fxCeId=" + this.getFxCeId() + ", ifFee=" + this.getIfFee() + ", downloadable=" + this.getDownloadable() + ", duration=" + this.getDuration() + ", clipDuration=" + this.getClipDuration() + ", playValidity=" + this.getPlayValidity() + ", episodeGroupName=" + this.getEpisodeGroupName() + ", episodeGroupStr=" + this.getEpisodeGroupStr() + ", createTime=" + this.getCreateTime() + ", updateTime=" + this.getUpdateTime() + ")";
    }
}
