package com.velnemex.base.loadingpagermanager;

import android.content.Context;

import com.velnemex.base.R;

/**
 * The error state: a message and a retry button, inflated the first time it is shown. The button
 * calls the OnRetryListener given to setData.
 */
public class ErrorLayout extends AbsLayout {
    private OnRetryListener mRetryListener;

    public ErrorLayout(Context context) {
        initLayout(R.layout.base_error_layout, context);
        mLayoutVs.setOnInflateListener((stub, inflated) -> {
            setView(inflated);
            // The listener is read at click time, so setData may come before or after inflation.
            mContentView.findViewById(R.id.base_retry).setOnClickListener(v -> mRetryListener.onRetry());
        });
    }

    /**
     * args[0] must be the OnRetryListener the retry button calls.
     */
    @Override
    protected void setData(Object... args) {
        mRetryListener = (OnRetryListener) args[0];
    }
}
