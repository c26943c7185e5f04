/*
 * Drives the movie detail screen through loading, episode switching, playback, recommendations and
 * lifecycle against the test backend. Each movie id selects a case from the backend's data, e.g.
 * 1002 has episodes that are refused, fail, play or fall back to the web player. The helpers work
 * together: open waits for the episode strip and the player title, episode forces a layout so a
 * view holder exists for a position, and tap clears toasts, clicks, then waits on the given
 * condition. The controller field holds the last opened screen's controller so lifecycle tests can
 * pause and resume it.
 */
package com.tv.video.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.video.Backend;
import com.tv.video.R;
import com.tv.video.ui.StarActivity;
import com.tv.video.ui.detail.MovieManager;
import com.yc.video.player.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {
    /**
     * Toast text shown when an episode may not be played; compared with the latest toast after
     * taps on refused episodes.
     */
    private static final String RESTRICTED = "当前剧集不可播放，请稍后再试";
    /**
     * Set by open and by the lifecycle tests; holds only the most recent screen, so opening a
     * second movie replaces it.
     */
    private ActivityController<MovieDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Opens the movie as ActivityControl.toMovieDetail does; waits for the detail panel and the first episode's answer. */
    private MovieDetailActivity open(int movieId) throws Exception {
        // setup runs create, start, resume and makes the window visible, so the screen starts its
        // requests at once.
        controller = Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("movieId", movieId)).setup();
        MovieDetailActivity activity = controller.get();
        // findViewById is null-checked before isShown, because the lambda would throw instead of
        // returning false while the strip is not yet there.
        Backend.waitFor(() -> activity.findViewById(R.id.episodes) != null && activity.findViewById(R.id.episodes).isShown()
                && title(activity).length() > 0);
        return activity;
    }

    private static String title(MovieDetailActivity activity) {
        // Reads the controller's title, which combines the movie name and the episode label once
        // an episode is applied.
        return ((TextView) activity.findViewById(R.id.controller_title)).getText().toString();
    }

    private static VideoPlayer player(MovieDetailActivity activity) {
        return activity.findViewById(R.id.video_player);
    }

    private static View episode(MovieDetailActivity activity, int position) {
        RecyclerView episodes = activity.findViewById(R.id.episodes);
        episodes.scrollToPosition(position);
        // Scrolls, then measures and lays out the strip by hand at a fixed 1080 by 200 pixels;
        // without this pass findViewHolderForAdapterPosition returns null for an unbound position
        // and itemView throws.
        episodes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        episodes.layout(0, 0, 1080, 200);
        return episodes.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean highlighted(MovieDetailActivity activity, int position) {
        TextView text = episode(activity, position).findViewById(R.id.text_episode);
        // An episode counts as chosen only when its label uses the theme color; any other color
        // means not chosen.
        return text.getCurrentTextColor() == activity.getColor(R.color.theme_color);
    }

    /** Taps the episode and waits until the condition shows the answer arrived. */
    private static void tap(MovieDetailActivity activity, int position, java.util.function.BooleanSupplier answered) throws Exception {
        // Cleared first so a toast from an earlier tap can't satisfy the condition before this
        // tap's answer arrives.
        ShadowToast.reset();
        episode(activity, position).performClick();
        Backend.waitFor(answered);
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared; equals returns false when no toast has been shown and
        // the latest text is null.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static void play(MovieDetailActivity activity) throws Exception {
        // Presses the controller's play button; results come asynchronously, so each caller waits
        // on isPlaying or a started activity afterwards.
        activity.findViewById(R.id.controller_play).performClick();
    }

    @Test
    public void openingAMovieShowsItsDetailAndThePlayControlStartsTheFirstEpisode() throws Exception {
        MovieDetailActivity activity = open(1001);
        List<String> texts = Backend.texts(activity.getSupportFragmentManager().findFragmentByTag("detail").getView());
        // The first four texts of the detail panel are compared as one list string: name, the
        // description link, rating, then year, region and play count.
        assertEquals("[流浪星河, 简介 >, 8.6分 , • 2021 • 中国大陆 • 98231次播放]", texts.subList(0, 4).toString());
        assertEquals("流浪星河 正片", title(activity));
        ImageView thumb = activity.findViewById(R.id.controller_thumb);
        // The thumbnail loads asynchronously, so a drawable is awaited before checking that
        // playback has not started.
        Backend.waitFor(() -> thumb.getDrawable() != null);
        assertFalse(player(activity).isPlaying());
        assertTrue(highlighted(activity, 0));

        play(activity);
        Backend.waitFor(() -> player(activity).isPlaying());
        // Once playing, both the play button and the thumbnail are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.controller_play).getVisibility());
        assertEquals(View.GONE, thumb.getVisibility());
    }

    @Test
    public void openingWithoutAMovieOrWithAFailedLoadShowsWhy() throws Exception {
        // With no movieId extra the screen toasts and finishes at once, so nothing is awaited.
        MovieDetailActivity none = Robolectric.buildActivity(MovieDetailActivity.class, new Intent()).setup().get();
        assertEquals("未找到影片信息", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Movie 9999 makes the detail request fail, which shows the retry view.
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("movieId", 9999)).setup().get();
        Backend.waitFor(() -> activity.findViewById(R.id.base_retry) != null && activity.findViewById(R.id.base_retry).isShown());
        // The count taken before the click proves the retry sends exactly one more detail request.
        long before = requests("v1/media/detail");
        activity.findViewById(R.id.base_retry).performClick();
        // The retry view hides on click and shows again only after the repeated request fails too.
        assertFalse(activity.findViewById(R.id.base_retry).isShown());
        Backend.waitFor(() -> activity.findViewById(R.id.base_retry).isShown());
        assertEquals(before + 1, requests("v1/media/detail"));
    }

    @Test
    public void aDetailAnswerAfterTheScreenWasLeftShowsOnReturn() throws Exception {
        // The screen is stopped and its state saved before the detail answer arrives, so the panel
        // is added while the screen is in the background.
        controller = Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("movieId", 1001))
                .create().start().resume().pause().stop().saveInstanceState(new Bundle());
        MovieDetailActivity activity = controller.get();
        Backend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("detail") != null);
        // Bringing the screen back must show the panel that was added while it was stopped.
        controller.restart().start().resume().visible();
        Backend.waitFor(() -> title(activity).length() > 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("detail").getView().isShown());
    }

    private static long requests(String route) throws Exception {
        // The route is matched between a slash and a space, so counting v1/media/detail does not
        // also count a longer route that starts the same way.
        return Backend.log().stream().filter(l -> l.contains("/" + route + " ")).count();
    }

    @Test
    public void theDetailRowOpensTheDescriptionPanelAndItsCloseComesBack() throws Exception {
        MovieDetailActivity activity = open(1001);
        activity.findViewById(R.id.detail).performClick();
        // Idles the main looper one second so the work posted by the click runs before the panels'
        // visibility is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View desc = activity.getSupportFragmentManager().findFragmentByTag("desc").getView();
        View detail = activity.getSupportFragmentManager().findFragmentByTag("detail").getView();
        assertTrue(desc.isShown());
        assertFalse(detail.isShown());
        List<String> texts = Backend.texts(desc);
        for (String text : new String[]{"导演：王远", "演员：陈默,周岚", "类型：科幻,冒险", "国家：中国大陆", "语言：国语",
                "首映：2021-02-12", "集数：1", "飞船失联后，船员在陌生星系寻找回家的航线。"}) {
            // Each expected line must be one whole text in the panel; passing it as the message
            // names the missing line on failure.
            assertTrue(text, texts.contains(text));
        }

        desc.findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(desc.isShown());
        assertTrue(detail.isShown());

        ((ViewGroup) player(activity).getParent()).getChildAt(1).performClick();
        // The second child of the player's parent acts as the page's back control, and clicking it
        // finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void episodesGoThroughEveryTransformBranch() throws Exception {
        // Movie 1002 maps positions to paths: 2 is refused, 3 and 6 fail with a dialog, 1 plays,
        // and 4 and 5 fall back to the web player.
        MovieDetailActivity activity = open(1002);
        assertEquals("长街旧事 第1集", title(activity));

        tap(activity, 2, () -> toast(RESTRICTED));
        assertEquals("长街旧事 第1集", title(activity));
        assertTrue(highlighted(activity, 0));
        // A refused episode leaves the movie's saved episode at the first one, 10021.
        assertEquals(10021, MovieManager.INSTANCE.get(1002));

        for (int position : new int[]{3, 6}) {
            // Reset so the wait below needs a dialog from this tap, not the one left by the
            // previous position.
            ShadowDialog.reset();
            tap(activity, position, () -> ShadowDialog.getLatestDialog() != null);
            assertTrue(Backend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("播放失败"));
            ShadowDialog.getLatestDialog().dismiss();
        }

        tap(activity, 1, () -> "长街旧事 第2集".equals(title(activity)));
        assertTrue(highlighted(activity, 1));
        assertFalse(highlighted(activity, 0));
        // A successful switch saves the new episode id, 10022, for the movie.
        assertEquals(10022, MovieManager.INSTANCE.get(1002));

        // A dead address of type 3 falls back to the web player in landscape, type 5 in portrait.
        int[][] fallbacks = {{4, 10025, 1}, {5, 10026, 0}};
        // Each row is {position, episode id in the offline address, expected screen extra}; e.g.
        // position 4 must start an address ending /stream/offline/10025.m3u8 with screen 1.
        for (int[] f : fallbacks) {
            // Titles count from 1, so position 4 waits for the fifth episode's label.
            tap(activity, f[0], () -> title(activity).endsWith("第" + (f[0] + 1) + "集"));
            play(activity);
            // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity
            // below still returns it.
            Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebPlayerActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith("/stream/offline/" + f[1] + ".m3u8"));
            assertEquals(f[2], web.getIntExtra("screen", -1));
            // The started intent is given to a new web player, which must follow the screen extra
            // and load the same address.
            WebPlayerActivity page = Robolectric.buildActivity(WebPlayerActivity.class, web).setup().get();
            assertEquals(f[2] == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                    page.getRequestedOrientation());
            assertEquals(f[2] == 1 ? View.VISIBLE : View.GONE, page.findViewById(R.id.backbutton).getVisibility());
            assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.pageWebView)).getLastLoadedUrl());
        }

        // The strip resumes the episode saved last.
        assertEquals("长街旧事 第6集", title(open(1002)));
    }

    @Test
    public void thirdPartyPagesRestrictedMoviesAndFailedRequests() throws Exception {
        // Movie 1003 plays its first episode in place; its second answers with a retry toast.
        MovieDetailActivity activity = open(1003);
        assertEquals("雾港迷踪 第1集", title(activity));
        assertTrue(highlighted(activity, 0));
        play(activity);
        Backend.waitFor(() -> player(activity).isPlaying());

        tap(activity, 1, () -> toast("播放失败，请重试"));
        assertEquals("雾港迷踪 第1集", title(activity));

        // A failed request is asked once more before its message shows.
        RecyclerView episodes = activity.findViewById(R.id.episodes);
        ((com.tv.video.adapter.EpisodeAdapter) episodes.getAdapter()).getItem(2).setId(19999);
        // Position 2's id was changed to 19999, so the transform request fails; counting from here
        // shows two requests, the first try and one repeat.
        long before = requests("v1/media/m3u8/transform");
        tap(activity, 2, () -> toast("剧集不存在"));
        assertEquals(before + 2, requests("v1/media/m3u8/transform"));

        // Movie 1004's second episode is refused with the shared toast and the title stays on the
        // first episode.
        MovieDetailActivity noParams = open(1004);
        tap(noParams, 1, () -> toast(RESTRICTED));
        assertEquals("星之守护者 第1话", title(noParams));

        // Movie 1006 starts playing in the embedded player once play is pressed.
        MovieDetailActivity type5 = open(1006);
        play(type5);
        Backend.waitFor(() -> player(type5).isPlaying());
    }

    @Test
    public void recommendationsOpenStarsAndMovies() throws Exception {
        MovieDetailActivity activity = open(1001);
        RecyclerView stars = activity.findViewById(R.id.star_recommend);
        assertTrue(activity.findViewById(R.id.star_recommend_title).isShown());
        // The star strip holds between one and eight entries.
        assertTrue(stars.getAdapter().getItemCount() > 0 && stars.getAdapter().getItemCount() <= 8);
        stars.getChildAt(0).performClick();
        Intent star = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarActivity.class.getName(), star.getComponent().getClassName());
        assertNotNull(star.getStringExtra("starName"));

        RecyclerView movies = activity.findViewById(R.id.movie_recommend);
        assertTrue(activity.findViewById(R.id.movie_recommend_title).isShown());
        movies.getChildAt(0).performClick();
        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        // The first recommended movie for 1001 is 1001 itself, and opening it finishes the current
        // screen.
        assertEquals(1001, movie.getIntExtra("movieId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whilePlayingTheMosaicShowsOnlyInsideTheEpisodesSpans() throws Exception {
        MovieDetailActivity activity = open(1002);
        play(activity);
        Backend.waitFor(() -> player(activity).isPlaying());
        View top = activity.findViewById(R.id.view_normal_top);
        View bjkb = activity.findViewById(R.id.view_normal_bjkb);
        // Episode 1 of 1002 has no mosaic span, so the overlay starts hidden even while playing.
        assertEquals(View.GONE, top.getVisibility());

        // Episode 2 shows its mosaic from 10 s to 20 s; switching restarts it, since the first one was playing.
        tap(activity, 1, () -> "长街旧事 第2集".equals(title(activity)) && player(activity).isPlaying());
        assertEquals(View.VISIBLE, top.getVisibility());
        assertTrue(activity.findViewById(R.id.view_play_mosaic_normal).isShown());
        // Times add up from the switch: at 5 s the span has not begun, at 12 s it is inside 10 to
        // 20 s, at 22 s it has ended, and after 60 s more the episode has stopped.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, bjkb.getVisibility());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, bjkb.getVisibility());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.GONE, bjkb.getVisibility());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(player(activity).isPlaying());
        assertEquals(View.GONE, bjkb.getVisibility());

        tap(activity, 0, () -> "长街旧事 第1集".equals(title(activity)));
        // Switching back to an episode without spans hides the overlay again.
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void thePageResumesPausesAndReleasesThePlayerAndBackLeavesFullScreenFirst() throws Exception {
        MovieDetailActivity activity = open(1006);
        play(activity);
        Backend.waitFor(() -> player(activity).isPlaying());
        // Pausing the screen pauses the player, and resuming resumes it.
        controller.pause();
        assertFalse(player(activity).isPlaying());
        controller.resume();
        assertTrue(player(activity).isPlaying());

        activity.findViewById(R.id.controller_full_screen).performClick();
        assertTrue(player(activity).isFullScreen());
        // Back first leaves full screen, without finishing the screen.
        activity.onBackPressed();
        assertFalse(player(activity).isFullScreen());
        assertFalse(activity.isFinishing());

        // After destroy the controller shows the thumbnail and play button again.
        controller.pause().stop().destroy();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controller_thumb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controller_play).getVisibility());
    }
}
