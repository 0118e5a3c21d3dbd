/*
 * Pages a fixed list of fragments, each paired with a title at the same index.
 */
package com.ws.hb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BasePageAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> listFragment;

    public BasePageAdapter(FragmentManager fm, List<Fragment> listFragment,
     String[] titles) {
        super(fm);
        this.titles = titles;
        this.listFragment = listFragment;
    }

    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index wraps modulo the title count. The title is upper-cased with the default
        // locale.
        return titles[position % titles.length].toUpperCase();
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so listFragment needs at least that many entries or
        // getItem throws.
        return titles.length;
    }
}
