/*
 * Records and reads the last played episode for each movie through MmkvUtil, and skips saving when
 * either id is null.
 */
package com.tv.video.ui.detail

import com.tv.video.utils.MmkvUtil

object MovieManager {

    fun save(movieId: Int?, episodesId: Int?) {
        if (movieId != null && episodesId != null) {
            MmkvUtil.savePlayEpisodes(movieId, episodesId)
        }
    }

    fun get(movieId: Int): Int {
        return MmkvUtil.getPlayEpisodes(movieId)
    }
}
