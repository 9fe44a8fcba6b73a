/*
 * Immutable description of an app download for an ad: package name, download URL, and tracking URL
 * lists for download start and success, install start and success, and activation. Every field is
 * final and set only by the first constructor. The second constructor only picks a default for
 * packageName and delegates. AdConfig.startDownload reads the download URL and package name from
 * it.
 */
package zixun.digu.ke.ad2;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An app to download for an ad: where to get it and the tracking URLs to call as the download and
 * install go on.
 */
public final class DownloadAdInfo {
    private final String packageName;
    private final String downloadUrl;
    private final List<String> downloadStartCallbackUrl;
    private final List<String> downloadSuccessCallbackUrl;
    private final List<String> installStartCallbackUrl;
    private final List<String> installSuccessCallbackUrl;
    private final List<String> activeCallbackUrl;

    public DownloadAdInfo(String packageName, String downloadUrl, List<String> downloadStartCallbackUrl,
            List<String> downloadSuccessCallbackUrl, List<String> installStartCallbackUrl,
            List<String> installSuccessCallbackUrl, List<String> activeCallbackUrl) {
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        // Lists are stored by reference, not copied, so a caller that changes one later changes
        // what the getters return.
        this.downloadStartCallbackUrl = downloadStartCallbackUrl;
        this.downloadSuccessCallbackUrl = downloadSuccessCallbackUrl;
        this.installStartCallbackUrl = installStartCallbackUrl;
        this.installSuccessCallbackUrl = installSuccessCallbackUrl;
        this.activeCallbackUrl = activeCallbackUrl;
    }

    // 默认参数构造：mask 第 0 位置位时 packageName 取默认值 null
    public DownloadAdInfo(String packageName, String downloadUrl, List<String> downloadStartCallbackUrl,
            List<String> downloadSuccessCallbackUrl, List<String> installStartCallbackUrl,
            List<String> installSuccessCallbackUrl, List<String> activeCallbackUrl, int mask,
            DefaultConstructorMarker marker) {
        // Only bit 0 of mask is read, and marker is never read. A mask of 1 or 3 gives a null
        // packageName, while 0 or 2 keeps the one passed.
        this((mask & 1) != 0 ? null : packageName, downloadUrl, downloadStartCallbackUrl,
                downloadSuccessCallbackUrl, installStartCallbackUrl, installSuccessCallbackUrl,
                activeCallbackUrl);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getDownloadStartCallbackUrl() {
        return downloadStartCallbackUrl;
    }

    public List<String> getDownloadSuccessCallbackUrl() {
        return downloadSuccessCallbackUrl;
    }

    public List<String> getInstallStartCallbackUrl() {
        return installStartCallbackUrl;
    }
}
