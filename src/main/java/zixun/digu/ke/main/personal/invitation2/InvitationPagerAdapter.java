/*
 * Supplies a fixed list of fragments to a ViewPager and labels each page from a matching title
 * array, so page i shows fragments.get(i) under titles[i].
 */
package zixun.digu.ke.main.personal.invitation2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InvitationPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * titles needs at least as many entries as fragments, because getCount counts fragments; a
     * shorter array throws when a later page's title is requested.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    public InvitationPagerAdapter(List<? extends Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        Intrinsics.checkParameterIsNotNull(titles, "titles");
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        // Keeps the caller's own list, so later changes to it are seen by getItem and getCount.
        this.fragments = (List<Fragment>) fragments;
        this.titles = titles;
    }
}
