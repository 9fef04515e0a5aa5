/*
 * Holds one payment record for a role: order stage, pay channel, three order ids from different
 * sources, amount and currency, product details and custom attributes. The constructor fixes the
 * role. Every other field starts null and is filled through its own setter, with no validation and
 * no link between fields.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * 支付信息
 *
 */
public class PayInfo {
    /**
     * Set only by the constructor and never replaced, so one PayInfo always refers to the same
     * role.
     */
    private RoleInfo roleInfo;
    /**
     * 订单状态：1 支付请求，2 支付完成
     */
    private Integer payStage;
    /**
     * 充值渠道
     */
    private Integer payChannel;
    /**
     * SDK产生的订单ID
     */
    private String sdkOrderId;
    /**
     * CP上游传入的订单ID
     */
    private String cpOrderId;
    /**
     * 三方支付的订单ID
     */
    private String channelOrderId;
    /**
     * 订单金额
     */
    private Integer currencyAmount;
    /**
     * 货币类型码
     */
    private String currencyType;
    /**
     * The product fields are independent of currencyAmount: nothing here multiplies productNum by
     * productPrice or checks the total.
     */
    private String productId;
    private String productName;
    private Integer productNum;
    private Integer productPrice;
    /**
     * 自定义属性
     */
    private Map<String, Object> userDefinedParams;

    public PayInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public Integer getPayStage() {
        return payStage;
    }

    /**
     * Any Integer is stored as given; values other than 1 and 2 are not rejected here.
     */
    public void setPayStage(Integer payStage) {
        this.payStage = payStage;
    }

    public Integer getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    /**
     * The amount is boxed, so an amount never set reads as null, not 0, and unboxing it without a
     * check throws NullPointerException.
     */
    public Integer getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(Integer currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    /**
     * The map is kept by reference, so later changes the caller makes to it show through
     * getUserDefinedParams.
     */
    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
