package zixun.digu.ke.config;

import zixun.digu.ke.constant.AdConstants;

/**
 * Ad ids read by the collections list: Tencent's (GDT) ids of AdConstants.Gdt.
 */
public final class AdIds {

    public static final class Tencent {
        public static final String appId = AdConstants.Gdt.APP_ID;
        public static final String nativeExpressPosId = AdConstants.Gdt.NATIVE_EXPRESS_POS_ID;
    }
}
