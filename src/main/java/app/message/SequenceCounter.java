package app.message;

/**
 * Message Sequence Counter.
 *
 */
public class SequenceCounter {

    private static final short MAX = 2000;

    public static short sequence = 1;

    /**
     * Get next available sequence.
     * @return next sequence.
     */
    public static short nextSequence() {
        // Counts 1 up to 2000. The call that returns 2000 resets the counter, so the next call
        // returns 1.
        short next;

        if (sequence < MAX) {
            next = sequence ++;
        } else {
            sequence = 1;
            next = MAX;
        }

        return next;
    }

}
