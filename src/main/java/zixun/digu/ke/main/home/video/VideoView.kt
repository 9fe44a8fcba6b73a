/*
 * The view also takes the chosen channel list from VideoPresenter, which may be null when the
 * reply lacks it.
 */
package zixun.digu.ke.main.home.video

import com.quadario.common.mvpBase.BaseView

import zixun.digu.ke.ad2.CategoryBrief

/**
 * The video tab: the channels its tabs are built from.
 */
interface VideoView : BaseView<Any> {
    fun updateChannels(channels: List<CategoryBrief>?)
}
