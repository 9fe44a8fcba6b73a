package zixun.digu.ke.ad;

import java.util.List;

/**
 * Calls an ad's callback URLs, through AdUtils.
 */
public class AdReporter {

    public static void report(List<String> urls) {
        AdUtils.reportUrls(urls);
    }
}
