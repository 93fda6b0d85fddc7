/*
 * Declares seven consecutive int constants in a nested class, with no methods or state.
 */
package com.google.android.gms.ads.a;

public final class a_2 {
    public static final class a_3 {
        /**
         * These compile-time constants are inlined into callers, so callers must be recompiled
         * after any value changes.
         */
        public static final int s1 = 0x7f0d0030;
        public static final int s2 = 0x7f0d0031;
        public static final int s3 = 0x7f0d0032;
        public static final int s4 = 0x7f0d0033;
        public static final int s5 = 0x7f0d0034;
        public static final int s6 = 0x7f0d0035;
        public static final int s7 = 0x7f0d0036;
    }
}
