/*
 * Mutable holder for three device identifiers, each set on its own through its setter.
 */
package com.zenvovel.asdk.core.msa;

/**
 * MSA设备标识：OAID、VAID、AAID，未取到时为 null
 */
public class MsaIds {
    private String oaid;
    private String vaid;
    private String aaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    @Override
    public String toString() {
        // A missing id prints as oaid='null', which looks the same as an id whose text is
        // literally null.
        return "MsaIds{" +
                "oaid='" + oaid + '\'' +
                ", vaid='" + vaid + '\'' +
                ", aaid='" + aaid + '\'' +
                '}';
    }
}
