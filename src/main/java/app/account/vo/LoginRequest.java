/*
 * Holds a login attempt's username, SMS code, password and from string as public mutable fields.
 * equals and hashCode cover all four fields, and toString gives a LoginInfoVo-labelled form.
 * Objects.equals lets any field be null, and two nulls count as equal.
 */
package app.account.vo;

import java.util.Objects;

public final class LoginRequest {
  public String username;
  public String smsCode;
  public String password;
  public String from;

  public LoginRequest(String username, String smsCode, String password, String from) {
    this.username = username;
    this.smsCode = smsCode;
    this.password = password;
    this.from = from;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LoginRequest)) {
      return false;
    }
    LoginRequest other = (LoginRequest) o;
    return Objects.equals(username, other.username) && Objects.equals(smsCode, other.smsCode)
        && Objects.equals(password, other.password) && Objects.equals(from, other.from);
  }

  @Override
  public int hashCode() {
    // Each field is weighted by a different power of 31, so swapping values between fields changes
    // the hash. For example, username "a" with from "b" hashes differently from username "b" with
    // from "a".
    int result = username != null ? username.hashCode() : 0;
    result = result * 31 + (smsCode != null ? smsCode.hashCode() : 0);
    result = result * 31 + (password != null ? password.hashCode() : 0);
    result = result * 31 + (from != null ? from.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoginInfoVo(username=" + username + ", smsCode=" + smsCode + ", password=" + password + ", from=" + from
        + ")";
  }
}
