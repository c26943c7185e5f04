/*
 * Binds one titled section per MovieDetailDOs item, each holding its own inner RecyclerView of
 * videos. Tapping the title opens that section's theme. Tapping a video opens its detail page by
 * id. The inner list is shown as a horizontal strip of narrow cards or as a three-column grid of
 * full-width cells, chosen by the section's position.
 */
package com.tv.video.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.video.R;
import com.tv.video.data.dto.MovieDetailDOs;
import com.tv.video.utils.ActivityControl;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class HomeAdapter extends CommonAdapter<MovieDetailDOs> {
    public HomeAdapter() {
        super(R.layout.layout_home_list_with_title);
    }

    @Override
    protected void convert(ViewHolder holder, MovieDetailDOs movieDetailDO, int position) {
        holder.setText(R.id.video_name, movieDetailDO.getTheme());
        RecyclerView recyclerView = holder.getView(R.id.list);
        HomeVideoAdapter homeVideoAdapter;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // every third section (except the last) is shown as a horizontal strip
        boolean ENT = (position + 2) % 3 == 0 && position != getItemCount() - 1;
        holder.setOnClickListener(R.id.home_movie_title,
                v -> ActivityControl.gotoTheme(mContext, movieDetailDO.getTheme()));
        // On the first bind the row has no adapter, so one is created and attached. A recycled row
        // reuses the HomeVideoAdapter already on its view, and the cast below relies on only
        // HomeVideoAdapter ever being set on this list.
        if (adapter == null) {
            homeVideoAdapter = new HomeVideoAdapter();
            recyclerView.setAdapter(homeVideoAdapter);
            // ENT is true for positions 1, 4, 7 and so on. With 5 sections, position 1 becomes a
            // strip, but position 4 is the last one and stays a grid. A percent of 0.28 makes each
            // card 28% of the screen width.
            if (ENT) {
                homeVideoAdapter.setPercent(0.28);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            } else {
                homeVideoAdapter.setPercent(1);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
        } else {
            homeVideoAdapter = (HomeVideoAdapter) adapter;
            if (ENT) {
                homeVideoAdapter.setPercent(0.28);
                // The layout manager is replaced on every bind because a recycled row may last
                // have shown the other layout.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                homeVideoAdapter.setPercent(1);
            }
        }
        // Replaces the inner list's data with this section's videos.
        homeVideoAdapter.setDatas(movieDetailDO.getList());
        // The listener is set again on every bind, so a click indexes into the list of the section
        // currently bound to this row.
        homeVideoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                ActivityControl.toMovieDetail(movieDetailDO.getList().get(position).getId(), mContext);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
