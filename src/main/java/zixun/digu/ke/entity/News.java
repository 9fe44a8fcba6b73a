/*
 * Gson-mapped page of the news feed, where SerializedName maps the server's short keys such as ja
 * and mintime onto readable fields. Every field is read-only except a Detail's comment count and
 * read flag. Both classes are Serializable, so a whole page or a single article can travel in an
 * Intent or Bundle.
 */
package zixun.digu.ke.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the news feed (ktt.KttNewsHandler.getNewsListBD): the articles, the pinned ones,
 * the time range they cover, and an optional banner (crate) with the tab it opens.
 */
public class News implements Serializable {
    private String crate;
    private int status;
    @SerializedName("ja")
    private ArrayList<Detail> list;
    /**
     * Has no SerializedName, so Gson fills it only from a key of exactly this name; otherwise it
     * stays null.
     */
    private ArrayList<Detail> toppedDetailList;
    @SerializedName("mintime")
    private long minTime;
    @SerializedName("maxtime")
    private long maxTime;

    public String getCrate() {
        return crate;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Detail> getList() {
        return list;
    }

    public ArrayList<Detail> getToppedDetailList() {
        return toppedDetailList;
    }

    public long getMinTime() {
        return minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    /**
     * An article of the feed. Video articles (hasvideo 1) are opened by the video page, which reads
     * this item's JSON, so the keys follow the server's.
     */
    public static class Detail implements Serializable {
        private String newsId;
        private String articleTitle;
        private String articleAuthor;
        /**
         * Boxed Integer fields stay null when their key is missing, so callers must not unbox them
         * without a check.
         */
        private Integer articleHot;
        private String cateName;
        private String shortName;
        private Integer commentsCount;
        /**
         * For news, a JSON array of image URLs; for a video, its cover image URL.
         */
        @SerializedName("image_url")
        private String imageUrls;
        /**
         * A value of 1 marks a video article; the field is null when the key is absent.
         */
        @SerializedName("hasvideo")
        private Integer hasVideo;
        @SerializedName("istop")
        private Integer isTop;
        @SerializedName("publish_time")
        private Long publishTime;
        private String videoUrl;
        private Integer videoDuration;
        private String url;
        /**
         * Local state changed through setRead; a missing key leaves it false.
         */
        private boolean isRead;

        public String getNewsId() {
            return newsId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public Integer getArticleHot() {
            return articleHot;
        }

        public String getCateName() {
            return cateName;
        }

        public String getShortName() {
            return shortName;
        }

        public Integer getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(Integer commentsCount) {
            this.commentsCount = commentsCount;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public Integer getHasVideo() {
            return hasVideo;
        }

        /**
         * Returns the raw istop number, not a boolean, and null when the key was absent.
         */
        public Integer isTop() {
            return isTop;
        }

        public Long getPublishTime() {
            return publishTime;
        }

        public Integer getVideoDuration() {
            return videoDuration;
        }

        public String getUrl() {
            return url;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }
    }
}
