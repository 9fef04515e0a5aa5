/*
 * Payment role event with type and name "sdk_payment". Its order, amount, product and currency
 * fields are filled in one step from a PayInfo by mergePay, while role fields come from the
 * inherited mergeRole. The constructor keeps the game source set by RoleEvent. Setters can adjust
 * single fields afterwards.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.PayInfo;

/**
 * 充值原始数据
 *
 */
public class PayEvent extends RoleEvent {
    /**
     * 订单状态
     */
    private Integer pay_stage;

    /**
     * 充值渠道
     */
    private Integer pay_channel;

    /**
     * SDK产生的订单ID
     */
    private String order_sn;

    /**
     * CP上游传入的订单ID
     */
    private String cp_order_id;

    /**
     * 三方支付的订单ID
     */
    private String outer_order_id;

    /**
     * 订单金额
     */
    private Integer amount;

    /**
     * 商品ID
     */
    private String product_id;

    /**
     * 商品名称
     */
    private String product_name;

    /**
     * 商品数量
     */
    private Integer product_count;

    /**
     * 商品单价
     */
    private Integer product_price;

    /**
     * 支付时的货币类型码
     */
    private String currency_code;

    /**
     * Overwrites all eleven payment fields, copying nulls as well. Several names change on the
     * way: sdkOrderId becomes order_sn, channelOrderId becomes outer_order_id, currencyAmount
     * becomes amount, productNum becomes product_count and currencyType becomes currency_code. A
     * null payInfo throws NullPointerException at the first getter.
     */
    public void mergePay(PayInfo payInfo) {
        this.pay_stage = payInfo.getPayStage();
        this.pay_channel = payInfo.getPayChannel();
        this.order_sn = payInfo.getSdkOrderId();
        this.cp_order_id = payInfo.getCpOrderId();
        this.outer_order_id = payInfo.getChannelOrderId();
        this.amount = payInfo.getCurrencyAmount();
        this.product_id = payInfo.getProductId();
        this.product_name = payInfo.getProductName();
        this.product_count = payInfo.getProductNum();
        this.product_price = payInfo.getProductPrice();
        this.currency_code = payInfo.getCurrencyType();
    }

    /**
     * Uses one string as both type and name; the source stays game as set by RoleEvent.
     */
    public PayEvent() {
        super("sdk_payment", "sdk_payment");
    }

    public Integer getPay_stage() {
        return pay_stage;
    }

    public void setPay_stage(Integer pay_stage) {
        this.pay_stage = pay_stage;
    }

    public Integer getPay_channel() {
        return pay_channel;
    }

    /**
     * Takes a primitive int that is autoboxed, so this setter cannot clear the field back to null.
     */
    public void setPay_channel(int pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public void setOuter_order_id(String outer_order_id) {
        this.outer_order_id = outer_order_id;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public Integer getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Integer product_price) {
        this.product_price = product_price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

}
