package com.zenvovel.asdk.trackersdk.zenvovel;

public final class R {
    private R() {
    }
}
