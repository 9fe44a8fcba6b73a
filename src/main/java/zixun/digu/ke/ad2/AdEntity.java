/*
 * Holds one integer ad type and compares, hashes and prints instances by that value alone; the
 * three-argument constructor lets callers fall back to a default of 0.
 */
package zixun.digu.ke.ad2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdEntity {
    public static final Companion companion = new Companion(null);
    private int adType;

    public final int getAdType() {
        return this.adType;
    }

    public AdEntity(int adType) {
        this.adType = adType;
    }

    public AdEntity() {
        // Passes mask 1, so the three-argument constructor discards the 0 argument and stores the
        // default 0.
        this(0, 1, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    // 默认参数构造：mask 第 0 位置位时 adType 取默认值 0
    public AdEntity(int adType, int mask, DefaultConstructorMarker marker) {
        // Only bit 0 of mask matters: (5, 1, null) gives adType 0, (5, 0, null) gives 5, and (5,
        // 2, null) also gives 5.
        this((mask & 1) != 0 ? 0 : adType);
    }

    public String toString() {
        return "AdEntity(adType=" + this.adType + ")";
    }

    public int hashCode() {
        return this.adType;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AdEntity) {
                AdEntity that = (AdEntity) other;
                if (this.adType == that.adType) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
