/*
 * Binds each search history string to the tv_name text of its row in item_search_history_layout.
 */
package com.tv.video.ui.search

import com.tv.video.R
import recyclerview.CommonAdapter
import recyclerview.base.ViewHolder

class SearchHistoryAdapter: CommonAdapter<String> (R.layout.item_search_history_layout){
    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        holder?.setText(R.id.tv_name,t)
    }
}
