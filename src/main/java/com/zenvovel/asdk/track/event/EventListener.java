package com.zenvovel.asdk.track.event;

/*
 * 事件监听器：
 * 监听ApplicationEvent，当其实现类触发事件时，onEvent会被调用
 */
public interface EventListener {

    /* 触发事件回调
     @param event 事件对象
    */
    void onEvent(ApplicationEvent event);

}
