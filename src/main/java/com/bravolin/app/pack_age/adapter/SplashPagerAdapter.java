/*
 * Pages through a fixed list of ImageViews. instantiateItem adds the view for a position to the
 * pager and, if a banner listener is already set, attaches a click that reports the view and
 * position; destroyItem removes the view again. toRealPosition maps a shifted position back into
 * the range of the list.
 */
package com.bravolin.app.pack_age.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class SplashPagerAdapter extends PagerAdapter {
    private List<ImageView> views;
    private OnBannerListener listener = null;

    public SplashPagerAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's object is its own view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        // The listener must be set before a page is created; pages created earlier get no click
        // handler.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnBannerClick(view, position);
                }
            });
        }
        return view;
    }

    /**
     * 真实position
     */
    public int toRealPosition(int position) {
        // Shifts back by one and wraps around. With 3 views, position 0 gives -1 % 3 = -1, which
        // becomes 2, and position 4 gives 0.
        int realPosition = (position - 1) % views.size();
        if (realPosition < 0)
            realPosition += views.size();
        return realPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "标题" + position;
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public SplashPagerAdapter setOnBannerListener(OnBannerListener  listener) {
        this.listener = listener;
        return this;
    }
}
