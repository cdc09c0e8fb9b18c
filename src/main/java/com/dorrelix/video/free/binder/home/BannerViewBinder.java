/*
 * Binds the banner row: each movie becomes a page whose tap opens DetailActivity with its link. A
 * main-thread Handler posts scrollTask after DELAY to move the pager one page on, wrapping to the
 * first page. Every page change, whether by hand or by scrollTask, passes through onPageSelected,
 * which updates the title and dots and posts the next turn. The binder remembers only the last
 * bound holder, which scrollTask and bannerStart read, and callers stop and resume the rotation
 * with pause and bannerStart.
 */
package com.dorrelix.video.free.binder.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.bean.VideoBean;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.util.DisplayUtil;
import com.dorrelix.video.free.util.ImageLoader;
import com.zhongqi.fvideo.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Banner row: the banner movies' pictures in a pager with their titles and dots, turning to the
 * next page every few seconds. Tapping a picture opens that movie's detail screen.
 */
public class BannerViewBinder extends ItemViewBinder<VideoBean, BannerViewBinder.ViewHolder> {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long DELAY = 4000;

    /**
     * Tied to the main looper so scrollTask changes the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The holder bound last; scrollTask and bannerStart act only on it, and it stays null until
     * the first bind.
     */
    private ViewHolder holder;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one banner there is nothing to turn to.
            if (holder != null && holder.banners.size() > 1) {
                // Example: three banners on page 2 give (2+1)%3 = 0, back to the first page.
                // setCurrentItem then fires onPageSelected, which posts the next turn, so the loop
                // goes on without scrollTask posting itself.
                int next = (holder.viewPager.getCurrentItem() + 1) % holder.banners.size();
                holder.viewPager.setCurrentItem(next);
            }
        }
    };

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull VideoBean item) {
        // Replaces any earlier holder, so the row bound most recently takes over the timer.
        this.holder = holder;
        final Context context = holder.itemView.getContext();
        // The holder keeps its own copy of the banners, which showPage and scrollTask read as the
        // pages that were built.
        holder.banners.clear();
        holder.banners.addAll(item.banners);

        List<View> pages = new ArrayList<>();
        holder.dotLayout.removeAllViews();
        // 8 dp in pixels is each dot's width and height; half of it is the gap to its left.
        int dotSize = DisplayUtil.dip2px(context, 8);
        for (final Movie movie : holder.banners) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadCenterCrop(context, movie.imgUrl, imageView, R.mipmap.movie_item_img_holder);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The movie's link reaches DetailActivity as the extra "url".
                    context.startActivity(new Intent(context, DetailActivity.class).putExtra("url", movie.link));
                }
            });
            pages.add(imageView);

            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSize / 2;
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.indicator_normal);
            holder.dotLayout.addView(dot);
        }
        // A new adapter on each bind drops the old pages, and clearing the listeners keeps a
        // rebind from adding a second onPageSelected.
        holder.viewPager.setAdapter(new BannerAdapter(pages));
        holder.viewPager.clearOnPageChangeListeners();
        holder.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(holder, position);
                // A page turned by hand waits the full delay before the next one.
                bannerStart();
            }
        });
        // showPage reads banners.get(position), so page 0 is shown only when a banner exists.
        if (!holder.banners.isEmpty()) {
            showPage(holder, 0);
        }
        // Also clears any turn still pending from an earlier bind, even when fewer than two
        // banners leave nothing to post.
        bannerStart();
    }

    /**
     * 标题和指示点
     */
    private void showPage(ViewHolder holder, int position) {
        // There are as many dots as banners, since one loop made both, so the same position fits
        // either.
        holder.titleTv.setText(holder.banners.get(position).title);
        for (int i = 0; i < holder.dotLayout.getChildCount(); i++) {
            ((ImageView) holder.dotLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_normal);
        }
    }

    /**
     * 开始轮播
     */
    public void bannerStart() {
        // Removing first leaves at most one pending turn, so repeated calls don't speed up the
        // rotation.
        handler.removeCallbacks(scrollTask);
        if (holder != null && holder.banners.size() > 1) {
            handler.postDelayed(scrollTask, DELAY);
        }
    }

    /**
     * 暂停轮播
     */
    public void pause() {
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Serves the views built in onBindViewHolder; each view is its own key, which isViewFromObject
     * checks by identity.
     */
    static class BannerAdapter extends PagerAdapter {

        private final List<View> pages;

        BannerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            // The pager adds a page when it comes into its kept range and destroyItem removes it
            // when it leaves.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewPager viewPager;
        TextView titleTv;
        LinearLayout dotLayout;
        /**
         * Final, so it is cleared and refilled on each bind rather than replaced.
         */
        final List<Movie> banners = new ArrayList<>();

        ViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.banner_vp);
            titleTv = itemView.findViewById(R.id.banner_title_tv);
            dotLayout = itemView.findViewById(R.id.banner_dot_ll);
        }
    }
}
