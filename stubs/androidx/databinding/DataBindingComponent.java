// Replacement for the androidx data-binding runtime (databinding-runtime is not served by the registry).
package androidx.databinding;

/** Passed through to the bindings; this project declares no instance binding adapters, so it has no members. */
public interface DataBindingComponent {
}
