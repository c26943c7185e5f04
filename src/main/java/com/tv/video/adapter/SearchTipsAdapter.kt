/*
 * Lists search suggestions and highlights the first match of the current keyword inside each
 * suggestion name. The owner sets the keyword with setKeyWord before supplying data, because
 * convert reads mKeyWord whenever a row is bound.
 */
package com.tv.video.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.TextView

import com.tv.video.R
import com.tv.video.ui.search.HotSearchBean

import recyclerview.CommonAdapter
import recyclerview.base.ViewHolder

class SearchTipsAdapter : CommonAdapter<HotSearchBean>(R.layout.item_search_tips_layout) {
    /**
     * Empty means no highlighting. Matching is case-sensitive, and only the first occurrence is
     * marked.
     */
    var mKeyWord = ""
    override fun convert(viewHolder: ViewHolder?, item: HotSearchBean?, position: Int) {
        if(item !=null){
            val name:TextView? = viewHolder?.getView(R.id.tv_name)
            name?.text = item.name
            item.name?.let {
                if (it.isNotEmpty()) {
                    // Highlight the first occurrence of the keyword in red
                    if (mKeyWord.isNotEmpty() && it.contains(mKeyWord)) {
                        // Example: name "Avengers Endgame" with keyword "End" gives indexOf 9 and
                        // length 3, so the parts are "Avengers ", "End" and "game". Each part is
                        // HTML-escaped before only the middle one is wrapped in red, so markup
                        // characters in the name display as plain text.
                        val indexOf = it.indexOf(mKeyWord)
                        val length = mKeyWord.length
                        val s1: String = it.substring(0, indexOf)
                        val s2: String = it.substring(indexOf, indexOf + length)
                        val s3: String = it.substring((indexOf + length), it.length)
                        name?.text = Html.fromHtml("${TextUtils.htmlEncode(s1)}<font color=#FF0000>${TextUtils.htmlEncode(s2)}</font>${TextUtils.htmlEncode(s3)}")
                    } else
                        name?.text = it
                }
            }

        }
    }

    /**
     * Does the same as assigning mKeyWord directly. Rows already on screen keep their old
     * highlight until they are bound again.
     */
    fun setKeyWord(keyWord: String) {
        mKeyWord = keyWord
    }
}
