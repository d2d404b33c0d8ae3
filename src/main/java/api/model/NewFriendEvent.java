package api.model;

/**
 * Posted when the server tells of a new friend.
 */
public final class NewFriendEvent {
}
