// Replacement for the androidx data-binding runtime (databinding-runtime is not served by the registry).
package androidx.databinding;

import android.view.ViewStub;

/** Stands for a ViewStub in a binding; once the stub is inflated, getBinding gives the inflated layout's binding. */
public class ViewStubProxy {
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        viewStub.setOnInflateListener((stub, inflated) -> {
            mViewDataBinding = DataBindingUtil.bind(mContainingBinding.mBindingComponent, inflated,
                    stub.getLayoutResource());
            // Unlike androidx, this listener does not run the bindings at once after
            // invalidateAll.
            mContainingBinding.invalidateAll();
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
