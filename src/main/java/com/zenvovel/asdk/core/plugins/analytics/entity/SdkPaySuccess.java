/*
 * Read-only order record: every field has a getter and none has a setter, and the int fields
 * default to 0 when absent.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * SDK支付成功的订单（字段名与服务端订单JSON一致，由Gson解析）。金额、价格以分为单位。
 */
public class SdkPaySuccess {
    /**
     * amount and product_price are ints, so a value of 1999 stands for 19.99 in the currency given
     * by currency_code.
     */
    private int amount;
    private int product_price;
    private String currency_code;
    private int number;
    private String product_id;
    private String product_name;

    public int getAmount() {
        return amount;
    }

    public int getProduct_price() {
        return product_price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public int getNumber() {
        return number;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
