/*
 * Gives a reusable transformer, applied with compose, that moves an Observable's subscription work
 * to the io pool and its emissions to the Android main thread.
 */
package app.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxUtil {

    /**
     * Runs the upstream on the io scheduler and delivers its results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
