package com.brimevex.gps.api.entity;

/**
 * Renaming or reordering these constants changes their name() and ordinal() values.
 */
public enum SmsCodeType {
    login,          //登录
    forget,            //忘记密码
    regist,               //注册
    reset,                 //重置密码
}
