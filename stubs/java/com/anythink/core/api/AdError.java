// Stand-in for the TopOn ad service's error object, written for this project.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMSG;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    /**
     * The error a load gets when it has no placement id to fill.
     */
    public static AdError noPlacementId() {
        return new AdError("2001", "placement id is empty", "", "");
    }

    /**
     * The error a show gets when the activity to play in is missing or finishing.
     */
    public static AdError activityGone() {
        return new AdError("2002", "activity is null or finishing", "", "");
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code[" + code + "],desc[" + desc + "],platformCode[" + platformCode + "],platformMSG[" + platformMSG + "]";
    }

    /**
     * Prints the full error to standard error and returns it, so it can also go into a log line.
     */
    public String printStackTrace() {
        String info = getFullErrorInfo();
        System.err.println("AdError: " + info);
        return info;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
