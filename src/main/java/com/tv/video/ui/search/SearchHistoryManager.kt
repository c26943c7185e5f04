/*
 * Keeps recent search keywords in memory and stores them through MmkvUtil as one comma-joined
 * string. preLoad must run first for get to return previously stored entries.
 */
package com.tv.video.ui.search

import com.tv.video.utils.MmkvUtil

object SearchHistoryManager {

    const val maxLimit = 12
    private var list = ArrayList<String>()
    fun preLoad() {
        list.clear()
        val searchHistory = MmkvUtil.getSearchHistory()
        if (!searchHistory.isNullOrBlank() && searchHistory.isNotEmpty()) {
            val tmp = searchHistory.split(",");
            tmp.forEach { list.add(it) }
        }
    }

    fun save(keyWord: String) {
        if (keyWord.isNullOrBlank()) return
        list.add(keyWord)
        // Past maxLimit the oldest entry is dropped: a thirteenth save removes index 0, leaving
        // 12.
        if (list.size > maxLimit) {
            list.removeAt(0)
        }
        val joinToString = list.joinToString(",")
        // 保存起来
        MmkvUtil.saveSearchHistory(joinToString)
    }

    /**
     * Removes duplicates and keeps each first occurrence, so [a, b, a] becomes [a, b]. The
     * deduplicated list is only written to storage on the next save.
     */
    fun get(): ArrayList<String> {
        val toList = list.toSet().toList()
        list = ArrayList(toList)
        return list
    }

    fun clear() {
        list.clear()
        MmkvUtil.saveSearchHistory("")
    }

}
