/*
 * Shows a movie's full description: the name, the summary, labelled metadata lines and a cover
 * image, all read from the fragment arguments. Nothing is loaded from the network apart from the
 * cover image. The close button hands control back to the hosting MovieDetailActivity, which
 * switches to its detail view.
 */
package com.tv.video.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.ui.MyBaseFragment;
import com.tv.video.R;
import com.tv.video.imageloader.ImageLoaderHelper;
import com.tv.video.ui.detail.activity.MovieDetailActivity;

public class MovieDescFragment extends MyBaseFragment {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Every value below is read from this bundle by a fixed key; no other data source is used.
        Bundle bundle = getArguments();


        TextView movieName = findViewById(R.id.movie_name);
        movieName.setText(bundle.getString("movie_name"));

        TextView director = findViewById(R.id.director);
        // The one format variable is reused for each label; String.format with %s prints a missing
        // value as the text "null" after the label.
        String format = "导演：%s";
        director.setText(String.format(format, bundle.getString("director")));

        TextView starring = findViewById(R.id.starring);
        format = "演员：%s";
        starring.setText(String.format(format, bundle.getString("starring")));

        TextView tag = findViewById(R.id.tag);
        format = "类型：%s";
        tag.setText(String.format(format, bundle.getString("tag")));

        TextView region = findViewById(R.id.region);
        format = "国家：%s";
        region.setText(String.format(format, bundle.getString("region")));

        TextView language = findViewById(R.id.language);
        format = "语言：%s";
        language.setText(String.format(format, bundle.getString("language")));

        TextView premiereTime = findViewById(R.id.premiere_time);
        format = "首映：%s";
        premiereTime.setText(String.format(format, bundle.getString("premiere_time")));

        TextView episodeNum = findViewById(R.id.episode_num);
        format = "集数：%s";
        episodeNum.setText(String.format(format, bundle.getString("episode_num")));

        TextView movieDesc = findViewById(R.id.movie_desc);
        movieDesc.setText(bundle.getString("movie_desc"));

        ImageView cover = findViewById(R.id.cover);
        String coverUrl = bundle.getString("cover");
        // The cover URL is loaded straight into the ImageView through the shared ImageLoaderHelper
        // instance, using mContext.
        ImageLoaderHelper.getIstance().loadImage(mContext, coverUrl, cover);
    }

    @Override
    protected int initContentView() {
        return R.layout.layout_movie_desc;
    }

    @Override
    protected void initListener() {
        // The cast assumes the host is MovieDetailActivity; any other host throws
        // ClassCastException on click.
        findViewById(R.id.close).setOnClickListener(v -> {
            ((MovieDetailActivity) getActivity()).showDetailView();
        });
    }

    /**
     * Left empty because initView already filled every view from the arguments.
     */
    @Override
    protected void initData() {
    }
}
