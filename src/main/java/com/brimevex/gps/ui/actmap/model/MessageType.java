package com.brimevex.gps.ui.actmap.model;

/**
 * TYPE_OTHER is the catch-all for messages matching no other type.
 */
public enum MessageType {
    TYPE_ONLINE,        // 网络连接： online, offline
    TYPE_OFFLINE,       // 网络连接： online, offline
    TYPE_HEART,         // 链接维持信息
    TYPE_EVENTS,        // 报警
    TYPE_POSITIONS,     // 位置信息
    TYPE_RESULTS,       // 执行命令请求返回结果
    TYPE_REGIST,        // 注册
    TYPE_RECORD,        // 路线
    TYPE_RTC,           // RTC
    TYPE_OTHER          // 其他
}
