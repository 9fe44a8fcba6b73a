/*
 * Keeps the ad app id and the slot ids as compile-time string constants. Ad code picks the slot
 * for the place it fills from the nested Gdt class. Nothing here is computed or changed at run
 * time, so the classes only group the values.
 */
package zixun.digu.ke.constant;

/**
 * Ad keys of the app: Tencent GDT's app id and slot ids.
 */
public final class AdConstants {

    public static final class Gdt {
        public static final String APP_ID = "YOUR_GDT_APP_ID";
        /** Banner under an article or video. */
        public static final String BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";
        /** Native express ad in the news and video feeds. */
        public static final String NATIVE_EXPRESS_POS_ID = "YOUR_GDT_NATIVE_EXPRESS_POS_ID";
        /** Express ad (image and text) in a detail page. */
        public static final String EXPRESS_POS_ID = "YOUR_GDT_EXPRESS_POS_ID";
        /** Express ad, text only, in a detail page. */
        public static final String EXPRESS_PLAIN_POS_ID = "YOUR_GDT_EXPRESS_PLAIN_POS_ID";
        /** Express ad, large image, in a detail page. */
        public static final String EXPRESS_IMAGE_POS_ID = "YOUR_GDT_EXPRESS_IMAGE_POS_ID";
        /** Express ad shown with the watch reward of a video. */
        public static final String EXPRESS_REWARD_POS_ID = "YOUR_GDT_EXPRESS_REWARD_POS_ID";
        /**
         * Interstitial and splash have one slot id each, while the detail-page express ad has one
         * slot per layout.
         */
        public static final String INTERSTITIAL_POS_ID = "YOUR_GDT_INTERSTITIAL_POS_ID";
        public static final String SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
    }
}
