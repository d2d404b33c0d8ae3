/*
 * Kinds of friend-request message: a request and its two replies.
 */
package com.brimevex.gps.api.entity;

public enum UserMsgType {
    REQUEST_ADD_FRIEND,     //请求添加好友
    ACCEPT_ADD_FRIEND,      // 同意添加好友
    REJECT_ADD_FRIEND,      // 拒绝添加好友
}
