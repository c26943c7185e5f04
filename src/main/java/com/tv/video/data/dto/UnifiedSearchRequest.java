package com.tv.video.data.dto;

import lombok.Data;

/**
 * Filters of v1/search/unified; fields left null are not sent.
 */
@Data
public class UnifiedSearchRequest {
    private Integer type;
    private String tags;
    private String region;
    private String year;
    private String sortField;
    private String adventure;
    private String theme;
    private Integer sort;
    private Integer pageNum;
    private Integer pageSize;
}
