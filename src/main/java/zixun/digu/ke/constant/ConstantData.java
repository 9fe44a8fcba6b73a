package zixun.digu.ke.constant;

/**
 * Keys reported with an ad reward; the GDT ids are those of AdConstants.
 */
public final class ConstantData {

    public static final class GDT_KEY {
        public static final String NativePosID = AdConstants.Gdt.NATIVE_EXPRESS_POS_ID;
    }
}
