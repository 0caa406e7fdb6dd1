package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the pages of one courseware (no titles). Pages stay alive, so drawings on them are
 * kept while paging; each fragment is identified by itself rather than by its position.
 */
public class BasePPTFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public BasePPTFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments == null ? -1 : mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    public void updateFragments(List<? extends Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }
}
