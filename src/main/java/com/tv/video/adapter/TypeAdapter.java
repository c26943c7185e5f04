/*
 * Shows a selectable list of category entries, each a map whose "key" is the label and whose
 * "value" is the tag returned for the selected entry by getCurrentTag.
 */
package com.tv.video.adapter;

import android.text.TextUtils;

import com.tv.video.R;
import com.tv.video.widget.roundview.RoundTextView;
import com.tv.video.widget.roundview.RoundViewDelegate;

import java.util.Map;

import recyclerview.CommonAdapter;
import recyclerview.base.ViewHolder;

public class TypeAdapter extends CommonAdapter<Map<String, String>> {
    /**
     * Defaults to 0, so the first entry starts out selected.
     */
    private int currentPosition = 0;

    public TypeAdapter() {
        super(R.layout.item_type);
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, String> map, int position) {
        RoundTextView textView = holder.getView(R.id.text_episode);
        String key = map.get("key");
        textView.setText(key);
        RoundViewDelegate delegate = textView.getDelegate();
        // The selected row gets the type_bg background and theme-colored text. Unselected rows get
        // a transparent background and black text, except the "限时推荐" entry, which uses
        // nav_head_image_background for its text.
        if (currentPosition == position) {
            delegate.setBackgroundColor(mContext.getColor(R.color.type_bg));
            textView.setTextColor(mContext.getColor(R.color.theme_color));
        } else {
            if (TextUtils.equals(key, "限时推荐")) {
                textView.setTextColor(mContext.getColor(R.color.nav_head_image_background));
            } else {
                textView.setTextColor(mContext.getColor(R.color.black));
            }
            delegate.setBackgroundColor(mContext.getColor(R.color.trans_parent));

        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Redraws every row so that the previously selected entry loses its highlight.
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getCurrentTag() {
        // Returns "" for an empty list or an out-of-range index; for example, currentPosition 3
        // with 3 entries gives "". A map without a "value" key yields null.
        if (currentPosition < 0 || currentPosition > mDatas.size() - 1) {
            return "";
        }
        return mDatas.get(currentPosition).get("value");
    }
}
