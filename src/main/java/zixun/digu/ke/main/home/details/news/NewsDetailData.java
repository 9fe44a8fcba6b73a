/*
 * Bean that GsonUtil.GsonToBean fills from the news-detail response in
 * NewsDetailModel.parseNewsDetail: one ArticleDetail in jo, a list of RelatedArticle entries in
 * ja, and the integer flags readreward, iscoll and rewardStatus. The presenter hands the whole
 * object to the view, and NewsDetailModel.setCollection later serializes jo back to JSON as the
 * collection content and reads its source. Both nested classes are static, Serializable beans
 * whose accessors do no checks, so any field absent from the response stays null, 0 or false.
 */
package zixun.digu.ke.main.home.details.news;

import java.io.Serializable;
import java.util.List;

public class NewsDetailData implements Serializable {

    // related articles
    private List<RelatedArticle> ja;
    // the article itself
    private ArticleDetail jo;
    /**
     * Filled only from the detail response; the read-reward request's own readreward value is read
     * straight from that response by NewsDetailPresenter.readReward rather than through this
     * field.
     */
    private int readreward;
    /**
     * An int rather than a boolean, so any nonzero value from the response is kept as is.
     */
    private int iscoll;

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    private int rewardStatus;

    public int getIscoll() {
        return iscoll;
    }

    public void setIscoll(int iscoll) {
        this.iscoll = iscoll;
    }

    public ArticleDetail getJo() {
        return jo;
    }

    public void setJo(ArticleDetail jo) {
        this.jo = jo;
    }

    public int getReadreward() {
        return readreward;
    }

    public void setReadreward(int readreward) {
        this.readreward = readreward;
    }


    public List<RelatedArticle> getJa() {
        return ja;
    }

    public void setJa(List<RelatedArticle> ja) {
        this.ja = ja;
    }

    /**
     * One entry of ja. Unlike ArticleDetail it keeps publish_time as a String, has no content,
     * HTML, share URL or share and read counters, and adds the isRead flag.
     */
    public static class RelatedArticle implements Serializable {
        private String articleAuthor;
        private String articleTitle;
        private String cateName;
        /**
         * Held as a String in both nested classes, so any numeric use needs parsing and must
         * handle null.
         */
        private String commentsCount;
        private String publish_time;
        private int hasvideo;
        private String image_url;
        private int istop;
        private String newsId;
        private String source;
        private int article_type;
        /**
         * Starts false and changes only through setRead; with Gson's default naming it is filled
         * from the response only if an isRead key is present.
         */
        private boolean isRead = false;

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public void setArticleAuthor(String articleAuthor) {
            this.articleAuthor = articleAuthor;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(String commentsCount) {
            this.commentsCount = commentsCount;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public int getHasvideo() {
            return hasvideo;
        }

        public void setHasvideo(int hasvideo) {
            this.hasvideo = hasvideo;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getIstop() {
            return istop;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getArticle_type() {
            return article_type;
        }

        public void setArticle_type(int article_type) {
            this.article_type = article_type;
        }
    }

    /**
     * The article shown on the page. NewsDetailModel.setCollection turns the whole object into
     * JSON with GsonUtil.GsonString, so every field here, including articleContent and newshtml,
     * is part of what a collection request sends.
     */
    public static class ArticleDetail implements Serializable {
        private String articleAuthor;
        private String articleContent;
        /**
         * A long here but a String in RelatedArticle, so code handling both kinds must convert one
         * of them.
         */
        private long publish_time;
        private String articleTitle;
        private String cateName;
        private String commentsCount;
        private int hasvideo;
        private String image_url;
        private int istop;
        private String newsId;
        private int share;
        private int readed;
        /**
         * Also sent on its own as the source parameter of a collection request.
         */
        private String source;
        private int article_type;

        public String getWxshareurl() {
            return wxshareurl;
        }

        public void setWxshareurl(String wxshareurl) {
            this.wxshareurl = wxshareurl;
        }

        private String wxshareurl;

        public String getNewshtml() {
            return newshtml;
        }

        public void setNewshtml(String newshtml) {
            this.newshtml = newshtml;
        }

        /**
         * Declared below its accessors, as wxshareurl is; both are still plain instance fields
         * that the JSON mapping fills like the rest.
         */
        private String newshtml;

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public void setArticleAuthor(String articleAuthor) {
            this.articleAuthor = articleAuthor;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(long publish_time) {
            this.publish_time = publish_time;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(String commentsCount) {
            this.commentsCount = commentsCount;
        }

        public int getHasvideo() {
            return hasvideo;
        }

        public void setHasvideo(int hasvideo) {
            this.hasvideo = hasvideo;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getIstop() {
            return istop;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getReaded() {
            return readed;
        }

        public void setReaded(int readed) {
            this.readed = readed;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getArticle_type() {
            return article_type;
        }

        public void setArticle_type(int article_type) {
            this.article_type = article_type;
        }
    }
}
