package com.tv.video.ui.search

/**
 * One hot-search or hint entry; the name stays null until it is assigned.
 */
class HotSearchBean {
  var name: String? = null
}
