/*
 * Holds one page of movie records with its paging fields; Lombok @Data generates accessors,
 * equals, hashCode and toString, and every field starts null.
 */
package com.tv.video.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class MovieDetailDOs {
    private String theme;
    private Integer pages;
    private Integer pageSize;
    private Integer pageNum;
    private Integer nextPage;
    private Boolean firstPage;
    private Boolean lastPage;

    private List<MovieDetailDO> list;
}
