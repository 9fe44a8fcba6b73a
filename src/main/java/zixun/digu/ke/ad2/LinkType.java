/*
 * Two link kinds carrying no data; ordinals follow declaration order, URL first.
 */
package zixun.digu.ke.ad2;

public enum LinkType {
    /**
     * 网页链接
     */
    URL,
    /**
     * 下载链接
     */
    DOWNLOAD
}
