/*
 * Subclasses get the app's DI component from the application instance, register RxJava
 * subscriptions through addDisposable, and share one DialogManager built lazily on the host
 * activity. Every registered subscription is disposed in onDestroy, not onDestroyView.
 * Subscriptions therefore keep running while the fragment's view is torn down and rebuilt.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brimevex.gps.Gps180App;

import app.di.AppComponent;
import app.dialog.DialogManager;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the app's fragments: the DI graph, a dialog manager of its own, and the tasks it
 * started, disposed when the fragment is destroyed.
 */
public class BaseFragment extends Fragment {
    public final CompositeDisposable disposables = new CompositeDisposable();
    private DialogManager dialogManager;

    public final AppComponent getAppComponent() {
        return Gps180App.Companion.getInstance().getComponent();
    }

    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Made on first use, so it must be called once the fragment is attached. */
    public final DialogManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new DialogManager(requireActivity());
        }
        return dialogManager;
    }

    /**
     * May return null when the fragment is not attached, unlike the requireActivity call behind
     * getDialogManager, which throws.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** Fragments that cache looked-up views clear the cache here (from onDestroyView). */
    public void clearViewCache() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the composite stays disposed and disposes anything added to it at once, so a
        // subscription registered later never keeps running.
        disposables.dispose();
    }
}
