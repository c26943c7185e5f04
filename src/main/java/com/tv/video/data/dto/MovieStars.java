package com.tv.video.data.dto;

import java.util.List;

import lombok.Data;

/**
 * One page of recommended stars.
 */
@Data
public class MovieStars {
    private List<RecommendStar> list;
}
