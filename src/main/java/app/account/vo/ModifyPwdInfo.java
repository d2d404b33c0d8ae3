/*
 * Pairs a verification code with a new password as mutable public strings. equals and hashCode
 * compare both fields in a null-safe way, so a null code matches only another null code.
 */
package app.account.vo;

import java.util.Objects;

public final class ModifyPwdInfo {
  public String code;
  public String password;

  public ModifyPwdInfo(String code, String password) {
    this.code = code;
    this.password = password;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ModifyPwdInfo)) {
      return false;
    }
    ModifyPwdInfo other = (ModifyPwdInfo) o;
    return Objects.equals(code, other.code) && Objects.equals(password, other.password);
  }

  @Override
  public int hashCode() {
    // For example, code "a" and password "b" hash to 97*31+98 = 3105.
    int result = code != null ? code.hashCode() : 0;
    result = result * 31 + (password != null ? password.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ModifyPwdInfoVo(code=" + code + ", password=" + password + ")";
  }
}
