/*
 * Serializable value object for a user account, with public fields that callers read and write
 * directly plus a few final getters. equals, hashCode and toString cover the same twenty fields,
 * so two instances with identical values compare equal and hash alike. A field added later has to
 * go into all three methods to keep that true.
 */
package com.brimevex.gps.api.entity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class User implements Serializable{
     public int userId;                           //用户id
     public String username;                      //用户名
     public String nickname;                      //用户昵称
     public String email;                         //用户邮箱
     public String mobile;                        //手机号码
     public String password;                      //密码
     public String salt;                          //密码盐
     public String avatar;                        //头像
     public String avatarUrl;                     //头像URL
     public int status;                           //状态
     public int deptId;                           //机构ID
     public int dataScopeType;                    //数据权限类型
     public boolean multilogin;                   //是否允许多地点登录
     /**
      * Held as a single string rather than a collection and compared as text in equals.
      */
     public String roleIdList;                    //用户选中的角色列表
     public String gourpIdList;                   //用户选中的分组列表
     public int createUserId;                     //创建者ID
     /**
      * Kept as a string, so equals compares the text and the same moment written two ways counts
      * as different.
      */
     public String createTime;                 //创建时间
     /**
      * An int rather than a boolean; equals and hashCode use its raw value.
      */
     public int vip;                              //是否是vip
     public String vipExpireDate;              //vip过期日期

     public String wxUnionId;                     //"微信unionID"


     /**
      * Only seven of the fields have getters; the rest are read through the public fields.
      */
     public final String getUsername() {
          return this.username;
     }

     public final String getNickname() {
          return this.nickname;
     }

     public final String getMobile() {
          return this.mobile;
     }

     public final String getAvatarUrl() {
          return this.avatarUrl;
     }

     public final String getPassword() {
          return this.password;
     }

     public final int getVip() {
          return this.vip;
     }

     public final String getVipExpireDate() {
          return this.vipExpireDate;
     }

     /**
      * Prints every field by name in declaration order, with null fields shown as the text null.
      */
     public String toString() {
          return "User(userId=" + this.userId + ", username=" + this.username + ", nickname=" + this.nickname + ", email=" + this.email + ", mobile=" + this.mobile + ", password=" + this.password + ", salt=" + this.salt + ", avatar=" + this.avatar + ", avatarUrl=" + this.avatarUrl + ", status=" + this.status + ", deptId=" + this.deptId + ", dataScopeType=" + this.dataScopeType + ", multilogin=" + this.multilogin + ", roleIdList=" + this.roleIdList + ", gourpIdList=" + this.gourpIdList + ", createUserId=" + this.createUserId + ", createTime=" + createTime+ ", vip=" + this.vip + ", vipExpireDate=" + vipExpireDate+ ", wxUnionId=" + this.wxUnionId + ")";
     }

     /**
      * Starts from userId and folds in each field as result * 31 + hash, using 0 for a null string
      * and 1 or 0 for multilogin, with int overflow wrapping. Example: two users that differ only
      * in multilogin differ by 31^7 modulo 2^32, because seven fields follow it.
      */
     public int hashCode() {
          int result = this.userId;
          result = result * 31 + (this.username != null ? this.username.hashCode() : 0);
          result = result * 31 + (this.nickname != null ? this.nickname.hashCode() : 0);
          result = result * 31 + (this.email != null ? this.email.hashCode() : 0);
          result = result * 31 + (this.mobile != null ? this.mobile.hashCode() : 0);
          result = result * 31 + (this.password != null ? this.password.hashCode() : 0);
          result = result * 31 + (this.salt != null ? this.salt.hashCode() : 0);
          result = result * 31 + (this.avatar != null ? this.avatar.hashCode() : 0);
          result = result * 31 + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0);
          result = result * 31 + this.status;
          result = result * 31 + this.deptId;
          result = result * 31 + this.dataScopeType;
          boolean multiloginValue = this.multilogin;
          int multiloginHash = multiloginValue ? 1 : 0;
          result = result * 31 + multiloginHash;
          result = result * 31 + (this.roleIdList != null ? this.roleIdList.hashCode() : 0);
          result = result * 31 + (this.gourpIdList != null ? this.gourpIdList.hashCode() : 0);
          result = result * 31 + this.createUserId;
          result = result * 31 + (this.createTime != null ? this.createTime.hashCode() : 0);
          result = result * 31 + this.vip;
          result = result * 31 + (this.vipExpireDate != null ? this.vipExpireDate.hashCode() : 0);
          result = result * 31 + (this.wxUnionId != null ? this.wxUnionId.hashCode() : 0);
          return result;
     }

     /**
      * Identity returns true at once. Otherwise the other object must be a User and every field
      * must match, with Intrinsics.areEqual treating two nulls as equal and calling equals for
      * strings; any mismatch or a non-User falls through to false.
      */
     public boolean equals(Object other) {
          if (this != other) {
               if (other instanceof User) {
                    User user = (User)other;
                    if (this.userId == user.userId && Intrinsics.areEqual(this.username, user.username) && Intrinsics.areEqual(this.nickname, user.nickname) && Intrinsics.areEqual(this.email, user.email) && Intrinsics.areEqual(this.mobile, user.mobile) && Intrinsics.areEqual(this.password, user.password) && Intrinsics.areEqual(this.salt, user.salt) && Intrinsics.areEqual(this.avatar, user.avatar) && Intrinsics.areEqual(this.avatarUrl, user.avatarUrl) && this.status == user.status && this.deptId == user.deptId && this.dataScopeType == user.dataScopeType && this.multilogin == user.multilogin && Intrinsics.areEqual(this.roleIdList, user.roleIdList) && Intrinsics.areEqual(this.gourpIdList, user.gourpIdList) && this.createUserId == user.createUserId && Intrinsics.areEqual(this.createTime, user.createTime) && this.vip == user.vip && Intrinsics.areEqual(this.vipExpireDate, user.vipExpireDate) && Intrinsics.areEqual(this.wxUnionId, user.wxUnionId)) {
                         return true;
                    }
               }

               return false;
          } else {
               return true;
          }
     }

     /**
      * Sets avatar only; avatarUrl, which getAvatarUrl returns, is left unchanged.
      */
     public final void setAvatar(String avatar) {
          this.avatar = avatar;
     }


}
