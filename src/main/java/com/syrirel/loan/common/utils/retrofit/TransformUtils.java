/*
 * Supplies one reusable transformer, applied with compose, that fixes the threads of a stream so
 * the observer's callbacks, such as RxObserver's, run on the main thread.
 */
package com.syrirel.loan.common.utils.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransformUtils {

    /**
     * Does the work on the io scheduler and delivers the results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn decides where the upstream work runs; observeOn moves every later
                // onNext, onError and onComplete onto the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
