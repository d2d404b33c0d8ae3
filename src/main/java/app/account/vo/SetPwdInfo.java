/*
 * Wraps a single password in a final field, so unlike the other request objects its value cannot
 * be reassigned after construction. Equality and hash follow that one string, and a null password
 * hashes to 0.
 */
package app.account.vo;

import java.util.Objects;

public final class SetPwdInfo {
  public final String password;

  public SetPwdInfo(String password) {
    this.password = password;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SetPwdInfo)) {
      return false;
    }
    SetPwdInfo other = (SetPwdInfo) o;
    return Objects.equals(password, other.password);
  }

  @Override
  public int hashCode() {
    return password != null ? password.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "SetPwdInfoVo(password=" + password + ")";
  }
}
