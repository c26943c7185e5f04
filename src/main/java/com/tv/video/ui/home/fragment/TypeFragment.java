/*
 * Refreshable fragment returning layout id 0, loading no data and setting no listeners; it only
 * chooses refresh plus load-more.
 */
package com.tv.video.ui.home.fragment;

import com.velnemex.base.ui.BaseRefreshFrament;

public class TypeFragment extends BaseRefreshFrament {
    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLoadType() {
        return TYPE_LOAD_MORE_REFRESH;
    }
}
