/*
 * Builds the search screen with five lists: history chips, a two-column hot-search grid,
 * horizontal star and guess-you-like rows, and a vertical suggestion list that overlays them while
 * the user types. preInit preloads history, initView creates every adapter, initData fires three
 * independent requests, and initListener wires the search box and item clicks. The listeners
 * attach through safe calls, so initView must run before initListener or those clicks stay
 * unwired. Typing drives startSearch and endSearch, which share the disposable field so that only
 * the newest suggestion request stays registered.
 */
package com.tv.video.ui.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnemex.base.ui.BaseFragment
import com.velnemex.httplibrary.progress.HttpCallBack
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tv.video.R
import com.tv.video.adapter.SearchTipsAdapter
import com.tv.video.adapter.StarAdapter
import com.tv.video.data.dto.MovieDetailDOs
import com.tv.video.data.dto.MovieStars
import com.tv.video.data.dto.UnifiedSearchRequest
import com.tv.video.ui.search.GuessAdapter
import com.tv.video.ui.search.HotSearchBean
import com.tv.video.ui.search.HotSearchData
import com.tv.video.ui.search.SearchAdapter
import com.tv.video.ui.search.SearchHistoryAdapter
import com.tv.video.ui.search.SearchHistoryManager
import com.tv.video.utils.ActivityControl
import com.tv.video.utils.RequestUtil

import io.reactivex.rxjava3.disposables.Disposable

import recyclerview.MultiItemTypeAdapter
import recyclerview.base.ViewHolder

class SearchFragment : BaseFragment() {

    private val TAG = javaClass.simpleName

    /**
     * Holds only the latest suggestion request. onQueryTextChange hands it to removeSubscribe
     * before starting another, so an older request is taken out of the fragment's subscriptions.
     */
    var disposable: Disposable? = null//searchTips disposable
    var historyAdapter: SearchHistoryAdapter? = null//搜索历史
    var hotAdapter: SearchAdapter? = null//热搜tags
    var starAdapter: StarAdapter? = null//推荐
    var guessAdapter: GuessAdapter? = null//猜你想看
    var searchTipsAdapter: SearchTipsAdapter? = null

     /**
      * Loads history ahead of view setup, so onResume can read it from SearchHistoryManager.
      */
     override fun preInit() {
        super.preInit()
        //搜索历史
        SearchHistoryManager.preLoad()
    }

    /**
     * Runs on every resume, so the history list is refreshed from SearchHistoryManager each time
     * the user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        val history = SearchHistoryManager.get()
        historyAdapter?.setDatas(history)
    }

     override fun initView(view: View, savedInstanceState: Bundle?) {

         // History entries are laid out as chips in rows that start at the left edge.
         val layoutManager = FlexboxLayoutManager(context)
         layoutManager.flexDirection = FlexDirection.ROW
         layoutManager.justifyContent = JustifyContent.FLEX_START
        requireView().findViewById<RecyclerView>(R.id.history_recycleView).layoutManager =layoutManager
         historyAdapter = SearchHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.history_recycleView).adapter =historyAdapter

         requireView().findViewById<RecyclerView>(R.id.hot_recycleView).layoutManager =GridLayoutManager(mContext, 2)
         hotAdapter = SearchAdapter()
        requireView().findViewById<RecyclerView>(R.id.hot_recycleView).adapter =hotAdapter

        requireView().findViewById<RecyclerView>(R.id.star_recycleView).layoutManager =LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false)
        starAdapter = StarAdapter()
        requireView().findViewById<RecyclerView>(R.id.star_recycleView).adapter=starAdapter

        requireView().findViewById<RecyclerView>(R.id.guess_you_like_recycleView).layoutManager=LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false)
        guessAdapter = GuessAdapter()
        requireView().findViewById<RecyclerView>(R.id.guess_you_like_recycleView).adapter=guessAdapter

        requireView().findViewById<RecyclerView>(R.id.search_tips_recycleView).layoutManager=LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false)
        searchTipsAdapter = SearchTipsAdapter()
        requireView().findViewById<RecyclerView>(R.id.search_tips_recycleView).adapter=searchTipsAdapter
        // Opens the results screen for the tapped suggestion's name. A null item name is passed on
        // as is.
        searchTipsAdapter?.setOnItemClickListener(object :
            MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: ViewHolder, position: Int) {

                ActivityControl.toSearchResult(
                    searchTipsAdapter?.getItem(position)?.name,
                    context
                )
            }

            override fun onItemLongClick(
                view: View,
                holder: ViewHolder,
                position: Int
            ): Boolean = false
        })

    }

    override fun initData() {
        // Each of the three requests below calls showContent on success and on error, so the
        // loading state ends as soon as the first one finishes. The other lists fill in later.
        mLoadingPager.showLoading()
        addSubscribe(RequestUtil.getHotSearchList(object :
            HttpCallBack<HotSearchData>() {
            // A null response or null list leaves the hot grid unchanged, but the content is still
            // shown.
            override fun onNext(searchTargetRes: HotSearchData?) {
                val list = searchTargetRes?.list
                list?.let { hotAdapter?.setDatas(it) }
                mLoadingPager.showContent()
            }

            // Only this request logs the failure and passes it on to the base callback's onError.
            // The other two only switch to content.
            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                super.onError(e)
                mLoadingPager.showContent()
            }
        }))
        addSubscribe(
            RequestUtil.recommendStar(
                1,
                6,
                object : HttpCallBack<MovieStars>() {
                    override fun onNext(movieStars: MovieStars) {
                        val list = movieStars.list
                        list?.let { starAdapter!!.setDatas(it) }
                        mLoadingPager.showContent()
                    }

                    override fun onError(e: Throwable) {
                        mLoadingPager.showContent()
                    }
                })
        )
        // Guess-you-like is a unified search with a fixed tag filter, asking for page 1 with 6
        // items.
        val request = UnifiedSearchRequest()
        request.tags = "美国,欧美"
        request.pageNum = 1
        request.pageSize = 6
        addSubscribe(RequestUtil.searchUnified(request, object : HttpCallBack<MovieDetailDOs>() {
            override fun onNext(movieDetailDOs: MovieDetailDOs) {
                val list = movieDetailDOs.list

                list?.let { guessAdapter?.setDatas(it) }
                mLoadingPager.showContent()
            }

            override fun onError(e: Throwable) {
                mLoadingPager.showContent()
            }
        }))
    }

    override fun initListener() {

        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            // Takes focus off the search box and then opens the results screen for the typed text.
            // Returning false leaves SearchView's own submit handling in place.
            override fun onQueryTextSubmit(key: String?): Boolean {
                requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
                ActivityControl.toSearchResult(key, context)
                return false
            }

            // Every keystroke first drops the previous suggestion request. TextUtils.isEmpty is
            // true for both null and "", so the else branch only ever sees a non-empty key.
            override fun onQueryTextChange(key: String?): Boolean {
                if (disposable != null) {
                    removeSubscribe(disposable)
                }
                if (TextUtils.isEmpty(key)) {
                    endSearch()
                } else {
                    startSearch(key!!)
                }
                return false
            }

        })
        // A hot tag opens the results screen for its name.
        hotAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: ViewHolder, position: Int) {
                ActivityControl.toSearchResult(
                    hotAdapter?.getItem(position)?.name,
                    context
                )
            }

            override fun onItemLongClick(
                view: View,
                holder: ViewHolder,
                position: Int
            ): Boolean = false

        })
        // History items are the search strings themselves, so the item is passed straight to the
        // results screen.
        historyAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: ViewHolder, position: Int) {

                ActivityControl.toSearchResult(
                    historyAdapter!!.getItem(position),
                    context
                )
            }

            override fun onItemLongClick(
                view: View,
                holder: ViewHolder,
                position: Int
            ): Boolean = false

        })
        // Opens the star detail screen using the tapped star's name and poster.
        starAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: ViewHolder, position: Int) {

                val recommendStar = starAdapter!!.getItem(position)

                ActivityControl.toStarDetail(
                    recommendStar.starName,
                    recommendStar.starPoster, mContext
                )

            }

            override fun onItemLongClick(
                view: View,
                holder: ViewHolder,
                position: Int
            ): Boolean = false

        })

        // Opens the detail screen of the tapped movie using its id.
        guessAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: ViewHolder, position: Int) {

                val item = guessAdapter!!.getItem(position)
                ActivityControl.toMovieDetail(item.id, mContext)

            }

            override fun onItemLongClick(
                view: View,
                holder: ViewHolder,
                position: Int
            ): Boolean = false

        })


        // Clears the stored history first and then the adapter's list. The explicit
        // notifyDataSetChanged makes the emptied list redraw.
        requireView().findViewById<TextView>(R.id.clear_history).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                SearchHistoryManager.clear()
                historyAdapter?.clear()
                historyAdapter?.notifyDataSetChanged()
            }
        })

    }

    /**
     * Synchronized on the fragment instance. The returned disposable is stored before it is
     * registered, so the next keystroke can remove it.
     */
    @Synchronized
    fun startSearch(key: String) {
        disposable = RequestUtil.hintKeyword(key, object :
            HttpCallBack<List<HotSearchBean>>() {
            // The keyword is set before the data so that rows bound from the new list highlight
            // the key that produced them. An empty result hides the suggestion list instead of
            // showing it empty.
            override fun onNext(t: List<HotSearchBean>) {
                if (t.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.search_tips_recycleView).visibility =View.VISIBLE
                    searchTipsAdapter?.setKeyWord(key)
                    searchTipsAdapter?.setDatas(t)

                } else {
                    requireView().findViewById<RecyclerView>(R.id.search_tips_recycleView).visibility =View.GONE
                }
            }

            // Returns true for every failure and leaves the suggestion list as it was.
            override fun error(e: Throwable): Boolean {
                return true
            }
        })

        addSubscribe(disposable)
    }

    @Synchronized
    fun endSearch() {
        searchTipsAdapter?.setKeyWord("")
        searchTipsAdapter?.clear()
        requireView().findViewById<RecyclerView>(R.id.search_tips_recycleView).visibility =View.GONE
    }

    /**
     * Layout that initView expects to contain all five RecyclerViews, the search view and the
     * clear-history button.
     */
    override fun initContentView(): Int {
        return R.layout.fragment_search
    }
}
