package zixun.digu.ke.config;

import zixun.digu.ke.constant.AdConstants;

/**
 * Ad slot ids. The fields are mutable statics, so they can be replaced at runtime.
 */
public class AdConfig {
    public static class Slots {
        public static String adSlotA = "YOUR_AD_SLOT_A";
        public static String adSlotB = "YOUR_AD_SLOT_B";
        public static String adSlotC = "YOUR_AD_SLOT_C";
        public static String adSlotD = "YOUR_AD_SLOT_D";
        public static String adSlotE = "YOUR_AD_SLOT_E";
        public static String adSlotF = "YOUR_AD_SLOT_F";
        public static String adSlotG = "YOUR_AD_SLOT_G";
        public static String adSlotH = "YOUR_AD_SLOT_H";
        public static String adSlotI = "YOUR_AD_SLOT_I";
    }

    /**
     * Tencent GDT ids used by the interaction red bag's interstitial.
     */
    public static class Gdt {
        public static final String APP_ID = AdConstants.Gdt.APP_ID;
        public static final String INTERSTITIAL_POS_ID = AdConstants.Gdt.INTERSTITIAL_POS_ID;
    }

}
