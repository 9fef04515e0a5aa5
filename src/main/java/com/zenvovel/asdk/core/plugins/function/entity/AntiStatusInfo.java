/*
 * Holds a single boolean result. result starts false, so a fresh instance reads as banned until
 * setResult(true) is called.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

/**
 * 防沉迷（反作弊）状态检测结果：result 为 true 表示未封禁
 */
public class AntiStatusInfo {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AntiStatusInfo{" +
                "result=" + result +
                '}';
    }
}
