package com.zenvovel.asdk.trackersdk.appsflyer;

public final class R{
    private R(){
    }
}
