/*
 * Feeds a RecyclerView from one flat list that mixes section-header strings with news and video
 * search hits. updateSearchResult flattens a SearchResult into header-then-entries order, and
 * getAdapterItemViewType maps each entry's runtime class to a view type that picks the layout and
 * holder. When a header is bound, the stored SearchResult decides whether its "more" link shows,
 * and taps go to the two optional listeners. replaceItems and appendItems swap or extend the list
 * but leave the stored SearchResult as it is.
 */
package zixun.digu.ke.main.home.search

import android.content.res.Resources
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter
import com.quadario.common.ThreePkg.GlideMassage
import com.quadario.common.utils.DateUtils
import com.quadario.common.utils.LogUtil
import org.json.JSONArray
import zixun.digu.ke.R
import zixun.digu.ke.utils.SystemUtil

class SearchResultAdapter : BaseRecyclerAdapter<RecyclerView.ViewHolder>() {

  /**
   * Set only by updateSearchResult, and binding a header row dereferences it with !!, so header
   * rows must not be bound before that call.
   */
  private var searchResult: SearchResult? = null

  private var columnListener: ColumnMoreListener? = null

  private var itemListener: ItemClickListener? = null

  /**
   * Holds String headers, SearchNews and SearchVideo entries. Any other type gets view type -1,
   * and onCreateViewHolder then returns null.
   */
  private val items = mutableListOf<Any>()

  fun setColumnListener(listener: ColumnMoreListener) {
    this.columnListener = listener
  }

  fun setItemListener(listener: ItemClickListener) {
    this.itemListener = listener
  }

  /**
   * A group with no entries gets no header. For example, 2 news and 0 videos gives [news header,
   * n1, n2], which is 3 rows.
   */
  fun updateSearchResult(result: SearchResult) {
    searchResult = result
    items.clear()
    if (result.news != null && result.news.isNotEmpty()) {
      items.add("相关文章")
      items.addAll(result.news)
    }
    if (result.videos != null && result.videos.isNotEmpty()) {
      items.add("相关视频")
      items.addAll(result.videos)
    }
    notifyDataSetChanged()
  }

  fun replaceItems(list: List<Any>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  /**
   * Only the new range is announced, starting at the old size. For example, 5 items plus 3
   * appended notifies an insert at 5 of 3 rows.
   */
  fun appendItems(list: List<Any>) {
    val currentSize = items.size
    items.addAll(list)
    notifyItemRangeInserted(currentSize, list.size)
  }

  /**
   * Any String counts as a header row, whatever its text.
   */
  override fun getAdapterItemViewType(position: Int): Int {
    return when (items[position]) {
      is String -> TYPE_COLUMN
      is SearchResult.SearchNews -> TYPE_CONTENT
      is SearchResult.SearchVideo -> TYPE_VIDEO
      else -> -1
    }
  }

  override fun onCreateViewHolder(
    group: ViewGroup?,
    viewType: Int,
    isItem: Boolean
  ): RecyclerView.ViewHolder? {
    var holder: RecyclerView.ViewHolder? = null
    val context = group?.context
    val inflater = LayoutInflater.from(context)
    when (viewType) {
      TYPE_COLUMN -> {
        // Inflated with no parent, so the layout params on the XML root are not applied.
        val view = inflater.inflate(R.layout.item_search_column, null, false)
        holder = ColumnViewHolder(view)
      }
      TYPE_CONTENT, TYPE_VIDEO -> {
        val view = inflater.inflate(R.layout.item_search_result, null, false)
        // Both types share one layout, and the stored viewType tells binding which cast and fill
        // to use.
        holder = ResultViewHolder(view, viewType)
      }
      else -> {
      }
    }

    return holder
  }

  override fun getAdapterItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, isItem: Boolean) {
    if (holder == null) {
      return
    }

    if (holder is ColumnViewHolder) {
      val str = items[position] as String
      holder.bindTitle(str)
      // Any header that is not the news string is treated as the video column.
      val isNews = str == "相关文章"
      // the "more" link is only shown for a column with at least four entries
      if (isNews) {
        holder.bindMore(searchResult!!.news.size >= 4, TYPE_CONTENT)
      } else {
        holder.bindMore(searchResult!!.videos.size >= 4, TYPE_VIDEO)
      }
      // The listener is reattached on every bind and reads moreType at click time, which bindMore
      // has just set.
      holder.itemView.findViewById<TextView>(R.id.search_column_more).setOnClickListener {
        columnListener?.onColumnMore(holder.getMoreType())
      }
    } else if (holder is ResultViewHolder) {
      val any: Any = items[position]
      if (holder.viewType == TYPE_CONTENT) {
        val news = any as SearchResult.SearchNews
        holder.bindNews(news)
        holder.itemView.setOnClickListener {
          // Reports the position captured when this row was bound.
          itemListener?.onNewsItemClick(position, news)
        }
      } else if (holder.viewType == TYPE_VIDEO) {
        val video: SearchResult.SearchVideo = any as SearchResult.SearchVideo
        holder.bindVideo(video)
        holder.itemView.setOnClickListener {
          itemListener?.onVideoItemClick(position, video)
        }
      }
    }
  }

  override fun getViewHolder(view: View): RecyclerView.ViewHolder {
    return PlaceholderViewHolder(view)
  }

  fun getItem(position: Int): Any = items[position]

  class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)

  class ColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Stays -1 until bindMore runs.
     */
    private var moreType = -1

    fun getMoreType(): Int = moreType

    fun bindTitle(title: String) {
      val tv = itemView.findViewById<TextView>(R.id.search_column_title)
      tv.text = title
    }

    fun bindMore(visible: Boolean, type: Int) {
      val tv = itemView.findViewById<TextView>(R.id.search_column_more)
      tv.visibility = if (visible) View.VISIBLE else View.GONE
      moreType = type
    }
  }

  class ResultViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {

    private val resources: Resources = itemView.context.resources

    fun bindVideo(videoInfo: SearchResult.SearchVideo) {

      itemView.findViewById<TextView>(R.id.title).text = videoInfo.videoTitle
      var pic: String? = videoInfo.videoImage
      GlideMassage.loadImageViewDiskCache(itemView.context, pic, itemView.findViewById<ImageView>(
          R.id.image))

      // videoDuration is taken as seconds and turned into milliseconds, so 90 becomes 90000.
      itemView.findViewById<TextView>(R.id.video_duration).text = SystemUtil.formatDurationMs(videoInfo.videoDuration.toLong() * 1000L)
      itemView.findViewById<TextView>(R.id.video_duration).visibility = View.VISIBLE
      // Appending three zeros to the timestamp string scales seconds to milliseconds, so
      // "1500000000" becomes "1500000000000".
      val dataTime = DateUtils.Str2longFormatTime(videoInfo.dataTime + "000")
      itemView.findViewById<TextView>(R.id.sub_info).text = resources.getString(
          R.string.format_search_item_source_comment_time, videoInfo.videoAuthor, dataTime)
      //hot
      if (videoInfo.videoHot == 1) {
        itemView.findViewById<TextView>(R.id.sub_info).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_home_hot, 0, 0, 0)
      } else {
        // The icon is cleared explicitly because holders are recycled and may still carry it from
        // an earlier hot item.
        itemView.findViewById<TextView>(R.id.sub_info).setCompoundDrawablesWithIntrinsicBounds(0, 0,
            0, 0)
      }

    }

    fun bindNews(newInfo: SearchResult.SearchNews) {
      itemView.findViewById<TextView>(R.id.title).text = newInfo.articleTitle
      var pic: String = newInfo.imageUrls
      // image urls may come as a JSON array; the first entry is used
      if (pic.contains("[")) {
        try {
          var jsonArray = JSONArray(pic);
          pic = jsonArray.get(0).toString()
        } catch (e: Exception) {
          e.printStackTrace()
          pic = ""
          LogUtil.e(newInfo.toString())
        }
      }
      GlideMassage.loadImageViewDiskCache(itemView.context, pic, itemView.findViewById<ImageView>(
          R.id.image))
      // Hidden because this shared layout may have been shown as a video row before.
      itemView.findViewById<TextView>(R.id.video_duration).visibility = View.GONE
      val dataTime = DateUtils.Str2longFormatTime(newInfo.dataTime + "000")
      itemView.findViewById<TextView>(R.id.sub_info).text = resources.getString(
          R.string.format_search_item_source_comment_time, newInfo.articleAuthor, dataTime)
      //hot
      if (newInfo.articleHot == 1) {
        itemView.findViewById<TextView>(R.id.sub_info).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_home_hot, 0, 0, 0)
      } else {
        itemView.findViewById<TextView>(R.id.sub_info).setCompoundDrawablesWithIntrinsicBounds(0, 0,
            0, 0)
      }
    }

  }

  interface ColumnMoreListener {
    /**
     * Receives the holder's moreType, which is TYPE_CONTENT or TYPE_VIDEO, not a list position.
     */
    fun onColumnMore(position: Int)
  }

  interface ItemClickListener {
    fun onNewsItemClick(position: Int, news: SearchResult.SearchNews)
    fun onVideoItemClick(
      position: Int,
      video: SearchResult.SearchVideo
    )
  }

  companion object {
    /**
     * These values are distinct from the -1 that getAdapterItemViewType returns for unknown
     * entries.
     */
    val TYPE_COLUMN = 1
    val TYPE_CONTENT = 2
    val TYPE_VIDEO = 3
  }
}
