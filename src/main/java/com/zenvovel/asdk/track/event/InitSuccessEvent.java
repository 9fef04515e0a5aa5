package com.zenvovel.asdk.track.event;

/*
 * 初始化成功事件，继承ApplicationEvent
 */
public class InitSuccessEvent extends ApplicationEvent {

}
