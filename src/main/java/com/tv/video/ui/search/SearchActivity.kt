/*
 * Hosts the search screen. Tapping the toolbar's left image closes the activity, and initView puts
 * a SearchFragment into the search_fragment container. initData only hides the loading view, and
 * initListener sets no listeners.
 */
package com.tv.video.ui.search

import com.velnemex.base.ui.BaseActivity
import com.tv.video.R
import com.tv.video.customview.WrapToolbar
import com.tv.video.ui.home.fragment.SearchFragment

class SearchActivity : BaseActivity() {
    private val TAG = this.javaClass.simpleName
    override fun initView() {
        findViewById<WrapToolbar>(R.id.wrapToolBar).setLeftImgClickListenter(object : WrapToolbar.leftImgClickListenter {
            override fun LeftImageclick() {
                finish()
            }
        })
        supportFragmentManager.beginTransaction().replace(R.id.search_fragment, SearchFragment()).commit()
    }

    override fun initListener() {

    }

    override fun initData() {
        hideLoading()
    }

    override fun initContentView(): Int {
        return R.layout.activity_search
    }

}
