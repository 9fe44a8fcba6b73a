package zixun.digu.ke.config;

import zixun.digu.ke.constant.AdConstants;

/**
 * Ad keys as the feed and article adapters read them; GDT is Tencent's ad network, so both
 * groups hold the ids of AdConstants.Gdt.
 */
public final class AdKeys {

    public static final class Gdt {
        public static final String APP_ID = AdConstants.Gdt.APP_ID;
        public static final String NATIVE_EXPRESS_POS_ID = AdConstants.Gdt.NATIVE_EXPRESS_POS_ID;
    }

    public static final class Tencent {
        public static final String appId = AdConstants.Gdt.APP_ID;
        public static final String bannerId = AdConstants.Gdt.BANNER_POS_ID;
        public static final String expressId = AdConstants.Gdt.EXPRESS_POS_ID;
        public static final String expressImageId = AdConstants.Gdt.EXPRESS_IMAGE_POS_ID;
        public static final String expressTextId = AdConstants.Gdt.EXPRESS_PLAIN_POS_ID;
    }
}
