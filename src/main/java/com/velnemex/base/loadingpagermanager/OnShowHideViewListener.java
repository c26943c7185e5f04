/*
 * Callback pair that reports a view and an int id when the view is shown or hidden.
 */
package com.velnemex.base.loadingpagermanager;

import android.view.View;

public interface OnShowHideViewListener {
    void onShowView(View view, int id);

    void onHideView(View view, int id);
}
