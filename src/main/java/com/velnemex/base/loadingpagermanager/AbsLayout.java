/*
 * Base for a page layout held as a ViewStub. initLayout builds the stub for a layout resource,
 * getLayoutVs returns it, setView keeps a content view, and subclasses bind data in setData.
 */
package com.velnemex.base.loadingpagermanager;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

public abstract class AbsLayout {
    protected ViewStub mLayoutVs;
    protected View mContentView;

    protected void initLayout(int layout, Context mContext) {
        mLayoutVs = new ViewStub(mContext);
        mLayoutVs.setLayoutResource(layout);
    }

    protected ViewStub getLayoutVs() {
        return mLayoutVs;
    }

    protected abstract void setData(Object... args);

    protected void setView(View mContentView) {
        this.mContentView = mContentView;
    }
}
