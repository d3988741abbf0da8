/*
 * Supplies the home screen's tab pages to a ViewPager, one web fragment per entry in the tab list
 * it was given. Fragments are cached by position in a map. When the pager asks again for a
 * position, the cached fragment reloads its tab URL and refreshes instead of being rebuilt. Pages
 * are not destroyed until isCanDestroy(true) is called, and no pager state is saved. Every item
 * reports POSITION_NONE, so a data change treats each page as removed.
 */
package com.bravolin.app.pack_age.adapter;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.weex.IHomeFragment;
import com.bravolin.app.pack_age.weex.HomeWebFragment;
import com.dalverix.library.tabbar.bean.TabMenuBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTabViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the caller's list itself, not a copy, so clear() empties it for the caller too.
     */
    private List<VTNTabBean> menus;

    /**
     * Fragment cache keyed by tab position; getItem adds entries and nothing in this class removes
     * them, so they outlive destroyItem.
     */
    private Map<Integer, IHomeFragment> menuFragments = new HashMap<>();
    /**
     * While false, destroyItem skips the superclass call, so pages leaving the pager are not
     * removed by it.
     */
    private Boolean isCanDestroy = false;

    public HomeTabViewPagerAdapter(FragmentManager fm, List<VTNTabBean> menu) {
        // With this behavior only the visible fragment reaches the resumed state; the others stay
        // at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.menus = menu;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    /**
     * 只有在viewpager 不干掉tab的场景下  才可以通过下标获取到position的fragment
     */
    public IHomeFragment getMenuFragmentByPosition(int position){
        if(menuFragments == null){
            return null;
        }
        return menuFragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        TabMenuBean.DataBean menuBean = getData(position);
        // A cached fragment is reused: it reloads the tab URL and refreshes its data instead of a
        // new fragment being built.
        IHomeFragment result = menuFragments.get(position);
        if(result != null){
            result.reloadPage(menuBean.url);
            result.refreshData();
        }else{
            result = generateHomeFragment(position, menuBean);
            menuFragments.put(position, result);
        }
        return (Fragment) result;
    }

    private IHomeFragment generateHomeFragment(int position, TabMenuBean.DataBean bean) {
        // Stays true only when parsing throws; otherwise it is true just when the fullScreen value
        // is exactly 1, e.g. a nativeUrl ending in ?fullScreen=0&title=Mine gives false and title
        // Mine.
        boolean isFullScreen = true;
        String title = "";
        try {
            Uri uri = Uri.parse(bean.getNativeUrl());
            isFullScreen = TextUtils.equals(uri.getQueryParameter("fullScreen"), "1");
            // Null when the URL carries no title parameter.
            title = uri.getQueryParameter("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        IHomeFragment result = HomeWebFragment.newInstance(bean.getNativeUrl(), bean.url, title, isFullScreen, position);
        return result;
    }

    public IHomeFragment getItemByPosition(int position) {
        // Compares against the number of cached entries, not their keys; a position below that
        // count that was never built still yields null.
        if (position >= menuFragments.size()) {
            return null;
        }
        return menuFragments.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (isCanDestroy) {
            super.destroyItem(container, position, object);
        }
    }

    public void isCanDestroy(Boolean canDestroy){
        this.isCanDestroy = canDestroy;
    }

    public void clear() {
        // After the shared list is cleared, getCount returns 0, and POSITION_NONE makes the pager
        // treat every page as gone on this notify.
        menus.clear();
        notifyDataSetChanged();
    }

    //优化，-2：生成新的，会重新销毁所有的view。确保fragment刷新
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private TabMenuBean.DataBean getData(int position) {
        return menus.get(position);
    }

    public void refreshFragmentData(int position) {
        // Position is bounded by the tab list; a position with no cached fragment is ignored
        // below.
        if(menuFragments == null || position >= menus.size()){
            return;
        }
        if (menuFragments.containsKey(position)) {
            IHomeFragment homeFragment = menuFragments.get(position);
            if (homeFragment != null) {
                homeFragment.refreshData();
                // Data is refreshed before the page is reloaded, the reverse of the order in
                // getItem.
                TabMenuBean.DataBean bean = menus.get(position);
                if (bean != null) {
                    homeFragment.reloadPage(bean.url);
                }
            }
        }
    }

    /**
     * 重新加载全部Tab的H5
     */
    public void reloadAllWebFragment() {
        if(menuFragments == null){
            return;
        }
        // Only fragments already built are reloaded; tabs never shown have no entry.
        for (IHomeFragment webFragmentRef : menuFragments.values()) {
            webFragmentRef.reloadUrl();
        }
    }

    /**
     * 恢复状态失败时忽略异常
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Parcelable saveState() {
        // 不保存状态，不再重建fragment
        return null;
    }

    @Override
    public int getCount() {
        return menus.size();
    }


}
