/*
 * Keeps the signed-in user's session in memory on top of a Prefser store. The constructor loads
 * the saved user info and permission set once, while the token is read from storage on every call.
 * Getters walk from the cached UserInfo to its User and return null, an empty string or a fallback
 * when either is missing. clearSession removes the stored token, expiry and user info and drops
 * the cached user, but it leaves the permission set loaded at construction.
 */
package app.user.session;

import android.content.Context;
import android.text.TextUtils;

import com.brimevex.gps.api.entity.User;
import com.brimevex.gps.api.entity.UserInfo;

import storage.Prefser;

import java.util.HashSet;

public final class MemCacheInfo {

  public final Prefser prefs;
  public final Context context;
  public UserInfo userInfo;
  /**
   * Read as a raw HashSet, and hasPermission only calls contains, so the element type is never
   * checked.
   */
  public final HashSet<?> permissions;

  /**
   * These keys are used by clearSession; the constructor and getToken spell the same strings
   * literally, so a key changed only here would leave those reads on the old one.
   */
  public final String tokenKey = "token";
  public final String expireKey = "expire";
  public final String userInfoKey = "userInfo";

  public MemCacheInfo(Prefser prefser, Context context) {
    this.prefs = prefser;
    this.context = context;
    this.userInfo = this.prefs.get("userInfo", UserInfo.class, null);
    this.permissions = this.prefs.get("pmsn", HashSet.class, null);
  }

  public final boolean hasPermission(String permission) {
    // A null or empty permission name never matches, even if the stored set holds an empty string.
    if (!TextUtils.isEmpty(permission)) {
      HashSet<?> permissionSet = this.permissions;
      // A missing or empty saved set means no permissions at all rather than an error.
      if (permissionSet == null || permissionSet.size() == 0) {
        return false;
      }
      return this.permissions.contains(permission);
    }
    return false;
  }

  public final UserInfo getUserInfo() {
    return this.userInfo;
  }

  public final void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public final void clearUserInfo() {
    this.userInfo = null;
  }

  public final String getUserId() {
    String str;
    UserInfo userInfo;
    User user;
    // String.valueOf never returns null, so this falls through to "" only when the user info or
    // its user is absent; unlike the other getters it never returns null.
    if ((userInfo = this.userInfo) != null && (user = userInfo.getUser()) != null && (str = String.valueOf(user.userId)) != null) {
      return str;
    }
    return "";
  }

  public final String getUserName() {
    String str;
    UserInfo userInfo;
    User user;
    if ((userInfo = this.userInfo) != null && (user = userInfo.getUser()) != null && (str = user.getMobile()) != null) {
      return str;
    }
    return null;
  }

  // 没有昵称时退回到 getPhone()
  public final String getDisplayName() {
    String str;
    UserInfo userInfo;
    User user;
    if ((userInfo = this.userInfo) != null && (user = userInfo.getUser()) != null && (str = user.getNickname()) != null) {
      return str;
    }
    // Can still return null when there is no user or no username.
    return getPhone();
  }

  public final String getToken() {
    // Read fresh from prefs each time with "" as the default, so a cleared session gives an empty
    // token rather than null.
    Object token = this.prefs.get("token", String.class, "");
    return (String) token;
  }

  public final String getPhone() {
    String str;
    UserInfo userInfo;
    User user;
    if ((userInfo = this.userInfo) != null && (user = userInfo.getUser()) != null && (str = user.getUsername()) != null) {
      return str;
    }
    return null;
  }

  public final String getAvatarUrl() {
    String str;
    UserInfo userInfo;
    User user;
    if ((userInfo = this.userInfo) != null && (user = userInfo.getUser()) != null && (str = user.getAvatarUrl()) != null) {
      return str;
    }
    return null;
  }

  public final String getExpireDate() {
    return this.userInfo != null && this.userInfo.getUser() != null ? this.userInfo.getUser().getVipExpireDate() : null;
  }

  /**
   * The id of this phone as a tracked device, given by the server with the user info.
   */
  public final String getUserImei() {
    return this.userInfo != null ? this.userInfo.device : null;
  }

  public final boolean isReportReady() {
    // An empty device id counts the same as none.
    return !TextUtils.isEmpty(getUserImei());
  }

  public final boolean isLoggedIn() {
    return this.userInfo != null;
  }

  public final boolean isVip() {
    User user;
    UserInfo userInfo = this.userInfo;
    // Only a vip value of exactly 1 counts; any other value, or no user, gives false.
    return userInfo != null && (user = userInfo.getUser()) != null && user.getVip() == 1;
  }

  public final void clearSession() {
    this.prefs.remove(this.tokenKey);
    this.prefs.remove(this.expireKey);
    this.prefs.remove(this.userInfoKey);
    // Memory is cleared after storage, so a MemCacheInfo built later also starts without a user.
    clearUserInfo();
  }
}
