/*
 * Carries a verification code, mobile number and new password as public mutable strings. equals
 * and hashCode use all three fields, so two instances holding the same values compare equal.
 * toString prints every field under the label FindPwdInfoVo.
 */
package app.account.vo;

import java.util.Objects;

public final class FindPwdInfo {
  public String code;
  public String mobile;
  public String password;

  public FindPwdInfo(String code, String mobile, String password) {
    this.code = code;
    this.mobile = mobile;
    this.password = password;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FindPwdInfo)) {
      return false;
    }
    FindPwdInfo other = (FindPwdInfo) o;
    return Objects.equals(code, other.code) && Objects.equals(mobile, other.mobile)
        && Objects.equals(password, other.password);
  }

  @Override
  public int hashCode() {
    // Each null field hashes as 0, and each later field multiplies the running value by 31. For
    // example, code "a" (hash 97) with mobile and password null gives (97*31+0)*31+0 = 93217.
    int result = code != null ? code.hashCode() : 0;
    result = result * 31 + (mobile != null ? mobile.hashCode() : 0);
    result = result * 31 + (password != null ? password.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FindPwdInfoVo(code=" + code + ", mobile=" + mobile + ", password=" + password + ")";
  }
}
