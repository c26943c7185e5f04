/*
 * Single-layout adapter: every view type inflates the same layout, and each new holder refreshes
 * the shared context.
 */
package recyclerview;

import android.view.ViewGroup;

import recyclerview.base.ViewHolder;

/**
 * An adapter whose rows all use one item layout.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected final int mLayoutId;

    public CommonAdapter(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Gives subclasses a context to use in convert.
        mContext = parent.getContext();
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }
}
