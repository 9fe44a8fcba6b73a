/*
 * Nine ad slot ids held as public static non-final strings, so any code can read them directly or
 * overwrite them at runtime.
 */
package zixun.digu.ke.config;

public class AdConfig {
    /**
     * Nested static class, usable without an AdConfig instance.
     */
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

}
