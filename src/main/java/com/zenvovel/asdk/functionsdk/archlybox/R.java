package com.zenvovel.asdk.functionsdk.archlybox;

public final class R {
    private R() {
    }
}
