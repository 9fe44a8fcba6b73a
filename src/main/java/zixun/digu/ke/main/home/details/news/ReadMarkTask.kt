/*
 * Marks a related article as read and has the activity's adapter update that item.
 */
package zixun.digu.ke.main.home.details.news

/** 已读标记任务 */
internal class ReadMarkTask(
    private val item: Any,
    private val activity: NewDetailsActivity
) : Runnable {
    override fun run() {
        (item as NewsDetailData.RelatedArticle).isRead = true
        activity.mAdapter?.updateItem(item)
    }
}
