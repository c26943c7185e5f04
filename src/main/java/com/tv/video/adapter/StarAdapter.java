/*
 * Binds each RecommendStar into an item_star cell: its poster is loaded into start_cover through
 * loadCricle with the shared ImageLoaderHelper, and its name is shown as text.
 */
package com.tv.video.adapter;

import com.tv.video.R;
import com.tv.video.data.dto.RecommendStar;
import com.tv.video.imageloader.ImageLoaderHelper;

import recyclerview.CommonAdapter;
import recyclerview.base.ViewHolder;

public class StarAdapter extends CommonAdapter<RecommendStar> {
    public StarAdapter() {
        super(R.layout.item_star);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendStar recommendStar, int position) {
        holder.loadCricle(R.id.start_cover, recommendStar.getStarPoster(), ImageLoaderHelper.getIstance());
        holder.setText(R.id.star_name, recommendStar.getStarName());
    }
}
