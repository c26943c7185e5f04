/*
 * Shows search results for a keyword as a three-column grid of movies. While the user types, it
 * swaps the same RecyclerView to a vertical list of keyword hints. The keyword arrives as an
 * intent extra, is trimmed and is searched at once. Later searches come from submitting the query,
 * from clearing the text, or from tapping a hint. Each search is recorded with
 * SearchHistoryManager before the request goes out, and each result response puts the grid and
 * movie adapter back.
 */
package com.tv.video.ui.search

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnemex.base.ui.BaseActivity
import com.velnemex.httplibrary.progress.HttpCallBack
import com.tv.video.R
import com.tv.video.adapter.HomeVideoAdapter
import com.tv.video.adapter.SearchTipsAdapter
import com.tv.video.data.dto.MovieDetailDO
import com.tv.video.utils.ActivityControl
import com.tv.video.utils.RequestUtil
import io.reactivex.rxjava3.disposables.Disposable
import recyclerview.MultiItemTypeAdapter
import recyclerview.base.ViewHolder

class SearchResultActivity : BaseActivity() {
    private val TAG = this.javaClass.simpleName
    private var keyWord: String? = null
    private var movieAdapter: HomeVideoAdapter? = null
    var searchTipsAdapter: SearchTipsAdapter? = null
    private var emptyItem: TextView? = null
    /**
     * Holds the latest hint request, so the next text change can hand it to removeSubscribe before
     * starting another.
     */
    var disposable: Disposable? = null

    override fun initView() {
        val cancle = this.findViewById<TextView>(R.id.tv_cancle)
        cancle.setOnClickListener { finish() }
        val resultRecycleView = this.findViewById(R.id.result_recycleView) as RecyclerView
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        resultRecycleView.layoutManager = gridLayoutManager
        movieAdapter = HomeVideoAdapter()
        movieAdapter!!.setPercent(1.0)
        searchTipsAdapter = SearchTipsAdapter()
        val recycleView = findViewById(R.id.result_recycleView) as RecyclerView
        recycleView.adapter = movieAdapter
        keyWord = intent.getStringExtra("keyWord")
        keyWord = if (keyWord != null) keyWord!!.trim() else null
        val searchView = findViewById(R.id.search_edit_view) as SearchView
        searchView.setQuery(keyWord, true)
        emptyItem = findViewById(R.id.empty_item)
        mLoadingPager.showContent()
        loadDate()
    }


    /**
     * Runs a full search for keyWord. It records the keyword in the history (SearchHistoryManager
     * skips blank keywords), takes focus off the search box, shows loading and requests matching
     * movies. The response shows or hides the empty-state text and reinstalls the grid layout and
     * movie adapter, because the view may be showing hints at that point. On error, only the
     * loading state is cleared.
     */
    private fun loadDate() {
        SearchHistoryManager.save(keyWord!!)
        val searchView = findViewById(R.id.search_edit_view) as SearchView
        searchView.clearFocus()
        showLoading();
        addSubscribe(RequestUtil.searchKeyword(keyWord, object : HttpCallBack<MutableList<MovieDetailDO>>() {
            override fun onNext(movieDetailDOs: MutableList<MovieDetailDO>?) {
                if (movieDetailDOs!!.isEmpty()) {
                    emptyItem!!.visibility = View.VISIBLE
                } else {
                    emptyItem!!.visibility = View.GONE
                }
                mLoadingPager!!.showContent();
                movieAdapter!!.setDatas(movieDetailDOs);
                val recycleView = findViewById<RecyclerView>(R.id.result_recycleView)
                val gridLayoutManager = GridLayoutManager(mContext, 3);
                recycleView.layoutManager = gridLayoutManager
                recycleView.adapter = movieAdapter
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mLoadingPager!!.showContent();
            }

        }));
    }

    override fun initListener() {
        val searchView = this.findViewById<SearchView>(R.id.search_edit_view)

        // 设置搜索文本监听
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // 当点击搜索按钮时触发该方法
            override fun onQueryTextSubmit(key: String?): Boolean {
                // Returning false leaves SearchView to run its own default submit handling as
                // well.
                keyWord = key;
                loadDate();
                return false
            }

            // 当搜索内容改变时触发该方法
            override fun onQueryTextChange(key: String?): Boolean {
                // Each text change first passes the previous hint request to removeSubscribe, so
                // disposable only ever tracks the newest one.
                if (null != disposable) {
                    removeSubscribe(disposable)
                }
                if (key != null && key.isNotEmpty()) {
                    startSearch(key);
                } else {
                    // Cleared text leaves hint mode: the grid comes back and a search runs with an
                    // empty keyword, which the history does not store.
                    keyWord = "";
                    endSearch();
                    loadDate()
                }
                return false;
            }
        });
        movieAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: ViewHolder, position: Int) {
                val movieDetail = movieAdapter!!.getItem(position);
                ActivityControl.toMovieDetail(movieDetail.getId(), mContext);
            }

            override fun onItemLongClick(view: View, holder: ViewHolder, position: Int): Boolean {
                return false
            }
        });

        // Tapping a hint runs a full search, using the hint's name as the keyword.
        searchTipsAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: ViewHolder?, position: Int) {
                val item = searchTipsAdapter?.getItem(position);
                keyWord = item?.name;
                loadDate();
            }

            override fun onItemLongClick(view: View?, holder: ViewHolder?, position: Int): Boolean {
                return false
            }

        })
    }



    /**
     * Requests hints for the typed text and keeps the subscription in disposable. Hints replace
     * the list only when the response is non-empty; in that case the view switches to a vertical
     * list and key is passed to the adapter. An empty response leaves whatever was shown before.
     */
    @Synchronized
    fun startSearch(key: String) {
        disposable = RequestUtil.hintKeyword(key, object : HttpCallBack<MutableList<HotSearchBean>>() {
            override fun onNext(t: MutableList<HotSearchBean>?) {
                if (t!!.isNotEmpty()) {
                    searchTipsAdapter?.setKeyWord(key)
                    searchTipsAdapter?.datas = t;
                    val recycleView = findViewById<RecyclerView>(R.id.result_recycleView)
                    recycleView.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                    recycleView.setAdapter(searchTipsAdapter)
                }
            }

            override fun error(e: Throwable?): Boolean {
                return true;
            }

        });
        addSubscribe(disposable);
    }

    /**
     * Leaves hint mode: it clears the hint adapter and its keyword, then restores the three-column
     * grid with the movie adapter.
     */
    @Synchronized
    fun endSearch() {
        searchTipsAdapter?.setKeyWord("");
        searchTipsAdapter?.clear();
        val recycleView = findViewById<RecyclerView>(R.id.result_recycleView)
        recycleView.layoutManager = GridLayoutManager(mContext, 3)
        recycleView.adapter = movieAdapter
    }

    override fun initData() {
    }

    override fun initContentView(): Int {
        return R.layout.activity_search_result
    }

}
