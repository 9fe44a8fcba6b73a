package zixun.digu.ke.main.home.video2

import com.quadario.common.mvpBase.BaseView

/**
 * A video channel's feed; a page arrives through loadDataSuccess as HomeBeans.
 */
interface VideoView : BaseView<Any>
