/*
 * Container holding an optional list of HotSearchBean entries.
 */
package com.tv.video.ui.search

class HotSearchData {
  var list: ArrayList<HotSearchBean>? = null
}
