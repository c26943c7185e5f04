/*
 * Feeds MovieDetailDO posters to a banner from the youth banner library. Each page inflates
 * item_home_banner into an ImageHolder, and binding loads the item's poster URL into that holder's
 * image view through ImageLoaderHelper.
 */
package com.tv.video.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tv.video.R;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.imageloader.ImageLoaderHelper;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

public class HomeBannerAdapter extends BannerAdapter<MovieDetailDO, ImageHolder> {

    public HomeBannerAdapter() {
        // The superclass receives null as its initial data.
        super(null);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.item_home_banner);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, MovieDetailDO data, int position, int size) {
        ImageLoaderHelper.getIstance().loadImage(holder.imageView.getContext(), data.getPosterImageUrl(), holder.imageView);
    }
}
