/*
 * Marks one feed item read and writes it back at its current adapter index.
 * HomeContentFragment.onResume posts it through UIHandler.
 */
package zixun.digu.ke.main.home.feed

import zixun.digu.ke.entity.News

internal class ReadMarkRunnable(private val item: Any, private val fragment: HomeContentFragment) : Runnable {
    override fun run() {
        (item as News.Detail).setRead(true)
        if (fragment.adapter != null) {
            fragment.adapter!!.setItem(item, fragment.adapter!!.indexOfItem(item))
        }
    }
}
