/*
 * Gson-mapped page of the video feed, the video counterpart of entity.News. Most keys match their
 * field names, so only hasvideo, istop, publish_time, newshtml and wxshareurl need SerializedName.
 * Both classes are Serializable, so a page or a single video can travel in an Intent or Bundle.
 */
package zixun.digu.ke.main.home.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the video feed: the videos, the time range they cover, and an optional banner
 * (crate) with the tab it opens.
 */
public class HomeBeans implements Serializable {
    private String crate;
    /**
     * Boxed, so it is null when the key is missing, where News uses a primitive that reads 0.
     */
    private Integer status;
    private List<VideoInfo> ja;
    /**
     * Primitive longs read 0 when their key is missing.
     */
    private long mintime;
    private long maxtime;

    public String getCrate() {
        return crate;
    }

    public Integer getStatus() {
        return status;
    }

    public List<VideoInfo> getJa() {
        return ja;
    }

    public long getMintime() {
        return mintime;
    }

    public long getMaxtime() {
        return maxtime;
    }

    /**
     * A video. The video page reads this item's JSON (VideoDetailInfoBean), so the keys follow the
     * server's.
     */
    public static class VideoInfo implements Serializable {
        private String newsId;
        private String articleTitle;
        private String articleAuthor;
        private int articleHot;
        private String cateName;
        private String shortName;
        /**
         * A String here, unlike the Integer count in News.Detail, so the server's text is kept as
         * sent.
         */
        private String commentsCount;
        private String source;
        private String image_url;
        private String videoUrl;
        /**
         * Seconds; VideoAdapter multiplies the value by 1000 before formatting it.
         */
        private int videoDuration;
        private String viewCount;
        private int rewardStatus;
        @SerializedName("hasvideo")
        private int hasVideo;
        @SerializedName("istop")
        private int isTop;
        @SerializedName("publish_time")
        private long publishTime;
        @SerializedName("newshtml")
        private String newsHtml;
        @SerializedName("wxshareurl")
        private String wxShareUrl;

        public String getNewsId() {
            return newsId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public String getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(String commentsCount) {
            this.commentsCount = commentsCount;
        }

        public String getSource() {
            return source;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public String getViewCount() {
            return viewCount;
        }
    }
}
