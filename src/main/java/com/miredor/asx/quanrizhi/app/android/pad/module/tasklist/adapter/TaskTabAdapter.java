/*
 * Serves a ViewPager from caller-supplied fragment and title lists through
 * FragmentStatePagerAdapter. updateFragments swaps both lists and notifies the pager. Because
 * getItemPosition always returns POSITION_NONE, each notify rebuilds every shown page from the new
 * lists.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;

import java.util.List;

public class TaskTabAdapter extends FragmentStatePagerAdapter {
    private FragmentManager mFragmentManager;
    private List<BaseFragment> mFragments;
    private List<String> mTitles;

    /**
     * Both lists are replaced together before the notify, so getCount and getPageTitle never see
     * one new list paired with one stale list.
     */
    public void updateFragments(List<BaseFragment> fragments, List<String> titles) {
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
    }

    public TaskTabAdapter(FragmentManager fm, List fragments, List<String> titles) {
        super(fm);
        mFragmentManager = fm;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages. Titles have no null check, so mTitles must
        // hold at least as many entries as mFragments.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * 调用notifyDataSetChanged()刷新数据的时候，系统调用 getItemPosition 希望知道Item的位置是否已经改变了。
     * 这里总是返回 POSITION_NONE，说明都要刷新，所有显示的Fragment全部都会被销毁然后重新创建。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Left empty without calling super, so fragment state saved by the base class is not restored,
     * and the pages come only from the current lists.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
