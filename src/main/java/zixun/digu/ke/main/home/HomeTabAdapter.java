/*
 * Pager adapter for the home channels. Pages come from a fragment list built beforehand, and
 * titles come from each channel's remark. The page count is the size of the fragment list, so the
 * channel list needs an entry for every page.
 */
package zixun.digu.ke.main.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.ad2.CategoryEntity;

public class HomeTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<CategoryEntity> channels;

    public HomeTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<CategoryEntity> channels) {
        super(fragmentManager);
        // Keeps the caller's list itself, replacing the empty list from the field initializer.
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getRemark();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
