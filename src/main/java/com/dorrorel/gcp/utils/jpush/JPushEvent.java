package com.dorrorel.gcp.utils.jpush;

/**
 * 后台收到推送消息后发送的事件
 */
public class JPushEvent {
}
