/*
 * Plain holder for an inviter's nickname and account, filled from outside and read back through
 * two getters.
 */
package app.track.model;

/**
 * The user who invites by a share message.
 */
public final class ShareMsgInfo {
    public String nickName;
    public String account;

    public final String getNickName() {
        return this.nickName;
    }

    public final String getAccount() {
        return this.account;
    }
}
