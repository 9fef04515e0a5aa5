package com.zenvovel.asdk.track.event;

/*
 * 应用层事件基类
 */
public abstract class ApplicationEvent {

}
