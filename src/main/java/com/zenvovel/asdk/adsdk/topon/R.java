package com.zenvovel.asdk.adsdk.topon;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int anythink_bk_gdt_file_path = 0x7f110000; // 2131820544
        public static final int anythink_bk_tt_file_path = 0x7f110001; // 2131820545
    }
}
