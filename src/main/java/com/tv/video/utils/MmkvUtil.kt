/*
 * Wraps the default MMKV store with typed setters and getters for search history, the user JSON,
 * the permission-agreement flag and each movie's last episode id.
 */
package com.tv.video.utils

import com.tencent.mmkv.MMKV

object MmkvUtil {
    /**
     * Created on the first access to this object, so MMKV must be initialized before then.
     */
    private val kv = MMKV.defaultMMKV()
    private const val KEY_SEARCH_HISTORY = "SearchHistory"
    private const val AGREE_PERMISSION = "agree_permission"
    private const val KEY_USER = "User"
    /**
     * Formatted with the movie id, e.g. movie 42 gives key "movie:42", so each movie keeps its own
     * episode.
     */
    private const val KEY_MOVIE_ID = "movie:%s"
    fun saveSearchHistory(name: String) {
        kv.encode(KEY_SEARCH_HISTORY, name)
    }

    fun getSearchHistory() = kv.decodeString(KEY_SEARCH_HISTORY)

    fun saveUser(user: String) {
        kv.encode(KEY_USER, user)
    }

    fun getUser() = kv.decodeString(KEY_USER)

    fun saveAgreeValue(agree: Boolean) {
        kv.encode(AGREE_PERMISSION, agree)
    }

    fun isAgreePermission() = kv.decodeBool(AGREE_PERMISSION)

    /**
     * Removes every key in the default instance, including all the keys above.
     */
    fun clearAll(){
        kv.clearAll()
    }

    fun savePlayEpisodes(movieId: Int, episodesId: Int) {
        kv.encode(String.format(KEY_MOVIE_ID, movieId), episodesId)
    }

    /**
     * A null movieId and a missing key both return -1.
     */
    fun getPlayEpisodes(movieId: Int?) = movieId?.let {
        kv.decodeInt(String.format(KEY_MOVIE_ID, movieId), -1)
    } ?: -1
}
