package cn.smssdk;

/** Stand-in for Mob SMSSDK (an SMS code service; not served): told the outcome of each SMSSDK call. */
public class EventHandler {
    /** event 2 = code requested, 3 = code checked; result -1 = done, 0 = error (data is then a Throwable). */
    public void afterEvent(int event, int result, Object data) {
    }
}
