/*
 * Supplies a ViewPager with TemplateFragment pages and their titles through
 * FragmentStatePagerAdapter. updateFragments swaps both lists and notifies the pager. Because
 * getItemPosition reports every page as gone, the pager rebuilds all pages after each swap.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseTemplateFragmentAdapter extends FragmentStatePagerAdapter {

    private List<TemplateFragment> mFragments;
    private List<String> mTitles;
    private FragmentManager mFragmentManager;

    public BaseTemplateFragmentAdapter(FragmentManager fm, List<TemplateFragment> fragmentList, List<String> list_title) {
        super(fm);
        this.mFragmentManager = fm;
        mFragments = fragmentList;
        mTitles = list_title;
    }

    @Override
    public Fragment getItem(int pos) {
        return mFragments.get(pos);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages. The title list must be at least as long as the
        // fragment list, because getPageTitle indexes it directly.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void updateFragments(List<TemplateFragment> fragments, List<String> titles) {
        mFragments = fragments;
        mTitles = titles;
        this.notifyDataSetChanged();
    }


    /**
     * The body is empty, so state saved by the base adapter is ignored and pages are built again
     * from the current lists.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }
}
