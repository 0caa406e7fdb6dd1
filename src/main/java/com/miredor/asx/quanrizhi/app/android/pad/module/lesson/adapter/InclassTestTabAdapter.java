/*
 * Pages a list of NoRedrawFragment objects in a ViewPager with one title per page; updateFragments
 * swaps both lists and tells the pager to redraw.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;

import java.util.List;

public class InclassTestTabAdapter extends FragmentStatePagerAdapter {


    private List<String> mTitles;

    private List<NoRedrawFragment> mFragments;

    private FragmentManager mFragmentManager;

    /**
     * Both lists are replaced by reference; mTitles needs an entry for every fragment index or
     * getPageTitle throws.
     */
    public void updateFragments(List<NoRedrawFragment> mFragments, List<String> mTitles) {

        this.mFragments = mFragments;
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public InclassTestTabAdapter(FragmentManager fm, List<NoRedrawFragment> fragments, List<String> titles) {
        super(fm);
        mFragmentManager = fm;
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    //动态刷新需要继承的方法
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every current page as gone on each notifyDataSetChanged,
        // so all pages are rebuilt from the new lists.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles.get(position);
    }

    /**
     * Saved pager state is dropped, so pages come only from the lists given here.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

}
