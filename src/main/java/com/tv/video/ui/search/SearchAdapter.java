/*
 * Lists hot-search entries as numbered rows, shortening long names so they fit the
 * item_search_layout row.
 */
package com.tv.video.ui.search;

import com.tv.video.R;

import recyclerview.CommonAdapter;
import recyclerview.base.ViewHolder;

public class SearchAdapter extends CommonAdapter<HotSearchBean> {

    public SearchAdapter() {
        super(R.layout.item_search_layout);
    }

    @Override
    protected void convert(ViewHolder holder, HotSearchBean hotSearchBean, int position) {
        // Numbering is 1-based, e.g. position 0 shows "1、".
        holder.setText(R.id.tv_index, position + 1 + "、");
        if (hotSearchBean.getName() != null) {
            // Names over 9 characters keep their first 7 plus "...", e.g. a 10-character name
            // shows 7 characters; names of 8 or 9 show in full, and a null name skips the name
            // view.
            if (hotSearchBean.getName().length() > 9) {
                holder.setText(R.id.tv_name, hotSearchBean.getName().substring(0, 7) + "...");
            } else {
                holder.setText(R.id.tv_name, hotSearchBean.getName());
            }
        }

    }
}
