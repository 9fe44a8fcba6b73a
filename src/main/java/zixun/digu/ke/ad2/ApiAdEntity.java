/*
 * Read-only holder of one API ad: display fields, a click target typed by FlowType and LinkType,
 * and lists of tracking URLs for each stage. The class has only getters, and nothing in it sets a
 * field. The getters return the stored lists themselves, which may be null; AdUtils.reportUrls and
 * AdUtils.fillUrlListMacros both accept null.
 */
package zixun.digu.ke.ad2;

import java.util.List;

/**
 * An ad delivered by an ad API: what to show, where a click leads (a page or a download) and the
 * tracking URLs for its impression, click, download and install.
 */
public class ApiAdEntity {
    private FlowType adType;
    private LinkType adDoType;
    private String adTitle;
    private String adDesc;
    private String adLogo;
    private List<String> adImages;
    private String adClickUrl;
    /**
     * Any of these lists can go to AdUtils.fillUrlListMacros, which builds a filled copy and
     * leaves the stored list unchanged.
     */
    private List<String> adImpressionTrackUrls;
    private List<String> adClickTrackUrls;
    private List<String> adDownloadStartTrackUrls;
    private List<String> adDownloadSuccessTrackUrls;
    private List<String> adInstallStartTrackUrls;
    private List<String> adInstallSuccessTrackUrls;
    private List<String> adActiveTrackUrls;

    public FlowType getAdType() {
        return adType;
    }

    public LinkType getAdDoType() {
        return adDoType;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public List<String> getAdImages() {
        return adImages;
    }

    public String getAdClickUrl() {
        return adClickUrl;
    }

    public List<String> getAdImpressionTrackUrls() {
        return adImpressionTrackUrls;
    }

    public List<String> getAdClickTrackUrls() {
        return adClickTrackUrls;
    }

    public List<String> getAdDownloadStartTrackUrls() {
        return adDownloadStartTrackUrls;
    }

    public List<String> getAdDownloadSuccessTrackUrls() {
        return adDownloadSuccessTrackUrls;
    }

    public List<String> getAdInstallStartTrackUrls() {
        return adInstallStartTrackUrls;
    }

    public List<String> getAdInstallSuccessTrackUrls() {
        return adInstallSuccessTrackUrls;
    }

    public List<String> getAdActiveTrackUrls() {
        return adActiveTrackUrls;
    }
}
