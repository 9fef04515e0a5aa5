package com.zenvovel.asdk.box.net.bindaccount.listener;

import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountResult;

/**
 * 绑定社交账号请求监听
 */
public interface BindAccountRequestListener {

    /**
     * 请求成功
     * @param socialChannel 社交平台类型
     * @param bindAccountResult 绑定账号结果
     */
    void onSuccess(int socialChannel, BindAccountResult bindAccountResult);

    /**
     * 请求失败
     * @param socialChannel 社交平台类型
     * @param errCode 错误码
     * @param msg 错误信息
     */
    void onFail(int socialChannel, int errCode, String msg);
}
