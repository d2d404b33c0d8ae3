// Replacement for the androidx data-binding runtime (databinding-runtime is not served by the registry).
package androidx.databinding;

/** An int that tells its observers when it changes. */
public class ObservableInt extends BaseObservable {
    private int mValue;

    /**
     * Unlike androidx: no dependencies constructor, not Parcelable.
     */
    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
