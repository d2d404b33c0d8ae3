/*
 * Abstract Android BroadcastReceiver base that adds no members, only a static initializer.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class ReceiverBase extends BroadcastReceiver {

    static {
        new SparseArray<>();
    }
}
