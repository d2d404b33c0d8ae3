// Replacement for the androidx data-binding runtime (databinding-runtime is not served by the registry).
package androidx.databinding;

/** Told before and after a binding rebinds; onPreBind may hold the rebind back (then onCanceled is called). */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
