/*
 * Feeds a ViewPager from a fixed list of fragments and a parallel array of tab titles. Both are
 * held by reference exactly as passed.
 */
package zixun.digu.ke.main.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    public FragmentTabAdapter(FragmentManager fm, List<Fragment> list, String[] strArr) {
        super(fm);
        this.fragments = list;
        this.titles = strArr;
    }

    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public int getCount() {
        return this.fragments.size();
    }

    /**
     * This uses the same index as the fragment list, so titles needs at least getCount() entries
     * or the lookup throws.
     */
    public CharSequence getPageTitle(int i) {
        return this.titles[i];
    }
}
