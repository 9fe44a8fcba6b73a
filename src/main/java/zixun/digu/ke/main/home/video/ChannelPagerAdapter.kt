/*
 * Maps pager positions to prebuilt fragments and their channel titles. getCount follows the
 * fragment list, so both lists must be the same length and in the same order, or getPageTitle
 * reads the wrong channel or runs past the end.
 */
package zixun.digu.ke.main.home.video

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import zixun.digu.ke.ad2.CategoryBrief

/**
 * Pager adapter over the video channel pages; the lists are VideoFragment's own, not copies, and
 * each page is titled with its channel's remark.
 */
class ChannelPagerAdapter(fragmentManager: FragmentManager,
                          private val fragments: List<Fragment>,
                          private val channels: List<CategoryBrief>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return channels[position].remark
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
