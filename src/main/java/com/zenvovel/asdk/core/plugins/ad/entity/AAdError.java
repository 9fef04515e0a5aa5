/*
 * Holds an ad error as four strings: a code and message, plus a platform code and message. They
 * are set once through Builder and read back through getters.
 */
package com.zenvovel.asdk.core.plugins.ad.entity;

public class AAdError {
    private String code;
    private String msg;
    private String platformCode;
    private String platformMsg;

    /**
     * The only constructor is private, so instances come from Builder.build. It copies the
     * builder's current values, so later builder changes don't alter an error already built.
     */
    private AAdError(Builder builder) {
        this.code = builder.code;
        this.msg = builder.msg;
        this.platformCode = builder.platformCode;
        this.platformMsg = builder.platformMsg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    @Override
    public String toString() {
        // Unset fields print as null. An error built with only code "3" prints code='3',
        // msg='null', platformCode='null' and platformMsg='null'.
        return "AAdError{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", platformCode='" + platformCode + '\'' +
                ", platformMsg='" + platformMsg + '\'' +
                '}';
    }

    public static final class Builder {
        private String code;
        private String msg;
        private String platformCode;
        private String platformMsg;

        public Builder() {
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder msg(String val) {
            msg = val;
            return this;
        }

        public Builder platformCode(String val) {
            platformCode = val;
            return this;
        }

        public Builder platformMsg(String val) {
            platformMsg = val;
            return this;
        }

        /**
         * Each call makes a new AAdError, so one builder can yield several errors.
         */
        public AAdError build() {
            return new AAdError(this);
        }
    }
}
