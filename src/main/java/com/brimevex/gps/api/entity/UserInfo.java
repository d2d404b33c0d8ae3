/*
 * Wraps a User with login type and device strings; equality and hashing cover all three fields and
 * defer to User's own equals and hashCode.
 */
package com.brimevex.gps.api.entity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo implements Serializable {


    public String loginType;
    public String device;
    public User user;

    public final User getUser() {
      return this.user;
   }

   public String toString() {
      return "UserInfo(loginType=" + this.loginType + ", device=" + this.device + ", user=" + this.user + ")";
   }

   /**
    * Example: loginType null, device "a" and user null give (0 * 31 + 97) * 31 + 0 = 3007.
    */
   public int hashCode() {
      int result = this.loginType != null ? this.loginType.hashCode() : 0;
      result = result * 31 + (this.device != null ? this.device.hashCode() : 0);
      result = result * 31 + (this.user != null ? this.user.hashCode() : 0);
      return result;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof UserInfo) {
            UserInfo info = (UserInfo)other;
            if (Intrinsics.areEqual(this.loginType, info.loginType) && Intrinsics.areEqual(this.device, info.device) && Intrinsics.areEqual(this.user, info.user)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
