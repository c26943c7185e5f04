package com.velnemex.base.loadingpagermanager;

import android.content.Context;

import com.velnemex.base.R;

/**
 * The loading state: a progress indicator, inflated the first time it is shown.
 */
public class LoadingLayout extends AbsLayout {

    public LoadingLayout(Context context) {
        initLayout(R.layout.base_loading_layout, context);
        mLayoutVs.setOnInflateListener((stub, inflated) -> setView(inflated));
    }

    /**
     * The loading state shows no data, so the arguments are ignored.
     */
    @Override
    protected void setData(Object... args) {
    }
}
