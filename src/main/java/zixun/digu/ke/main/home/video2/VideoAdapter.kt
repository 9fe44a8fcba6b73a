/*
 * Feed adapter that draws only HomeBeans.VideoInfo items as rows; every other item gets a
 * zero-height placeholder. Each VideoHolder remembers the position it last bound. On recycling,
 * its view goes into viewCache under that position, and binding that position again removes the
 * entry. Click handlers are set on every bind.
 */
package zixun.digu.ke.main.home.video2

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quadario.common.ThreePkg.GlideMassage

import zixun.digu.ke.R
import zixun.digu.ke.base.BaseListAdapter
import zixun.digu.ke.main.home.feed.HomeBeans.VideoInfo
import zixun.digu.ke.utils.SystemUtil

/**
 * The video feed rows. A tap on the thumbnail goes to the video listener, a tap elsewhere on the
 * row to the item listener. Video rows are view type 2: their views are not pooled but kept in
 * viewCache by position once recycled, so scrolling back hands the same view out again.
 */
class VideoAdapter : BaseListAdapter() {

    /** Views of recycled video rows, by the position they last showed. */
    var viewCache: SparseArray<View>? = SparseArray()
        /**
         * Only release sets it to null, so every use goes through a null-safe call.
         */
        private set

    private var onVideoClickListener: OnVideoClickListener? = null

    fun setOnVideoClickListener(listener: OnVideoClickListener?) {
        onVideoClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Non-video items take the base type, which onCreateViewHolder turns into a zero-height
        // row.
        return if (items[position] is VideoInfo) TYPE_VIDEO else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_VIDEO) {
            VideoHolder(inflater.inflate(R.layout.items_home_content_video, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.items_home_zero_height, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is VideoHolder && item is VideoInfo) {
            // Once the position is bound again, its view is live in a holder, so the cached entry
            // is dropped.
            viewCache?.remove(position)
            // Recorded so onViewRecycled knows which position to cache the view under.
            holder.boundPosition = position
            holder.bind(item)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoHolder && holder.boundPosition >= 0) {
            viewCache?.put(holder.boundPosition, holder.itemView)
            // -1 marks the holder as unbound, so a second recycle without a new bind caches
            // nothing.
            holder.boundPosition = -1
        }
    }

    /**
     * Drops the kept views and the listeners, for a page that is going away.
     */
    fun release() {
        viewCache?.clear()
        // Set to null rather than only cleared, so later binds and recycles stop caching
        // altogether.
        viewCache = null
        onVideoClickListener = null
        setListener(null)
    }

    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var boundPosition = -1

        fun bind(info: VideoInfo) {
            // Both views are hidden on every bind, so a reused row never shows them.
            itemView.findViewById<View>(R.id.image_video_flag)?.visibility = View.GONE
            itemView.findViewById<View>(R.id.title)?.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.video_title)?.text = info.articleTitle
            // The duration comes in seconds.
            itemView.findViewById<TextView>(R.id.video_duration)?.text = SystemUtil.formatDurationMs(info.videoDuration * 1000L)
            itemView.findViewById<TextView>(R.id.tv_video_source)?.text = info.articleAuthor
            val thumb = itemView.findViewById<ImageView>(R.id.video_thumb)
            GlideMassage.loadImageView(itemView.context, info.image_url, thumb)
            // The listeners are read when the click happens, so one set after binding, or cleared
            // by release, is the one used.
            thumb?.setOnClickListener { onVideoClickListener?.onVideoClick(info) }
            itemView.setOnClickListener { listener?.onItemSelected(info) }
        }
    }

    interface OnVideoClickListener {
        fun onVideoClick(videoInfo: VideoInfo)
    }

    companion object {
        private const val TYPE_VIDEO = 2
    }
}
