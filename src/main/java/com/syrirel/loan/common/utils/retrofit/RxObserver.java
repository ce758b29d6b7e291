/*
 * Observer base for one network stream: onSubscribe may put up a loading dialog, and onNext,
 * onError and onComplete each take it down before anything else. Failures are turned into a short
 * message chosen by exception type and handed to the subclass's _onError. The dialog and the ended
 * flag are only touched inside runnables run on the main thread, so their order follows the order
 * of posts even when the stream calls back from another thread.
 */
package com.syrirel.loan.common.utils.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Observer of one backend call: shows a loading dialog while the call runs (unless showDialog is
 * false) and hands the answer to _onNext, or a readable message for a failure to _onError.
 */
public abstract class RxObserver<T> implements Observer<T> {

    /**
     * The dialog needs an Activity; any other Context gets no dialog even when showDialog is true.
     */
    private final Context context;
    private final boolean showDialog;
    private ProgressDialog dialog;
    /** Set once the call has ended, so a dialog posted late is not shown any more. */
    private boolean ended;

    public RxObserver(Context context) {
        this(context, true);
    }

    public RxObserver(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showDialog && context instanceof Activity) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = (Activity) context;
                    // isFinishing keeps a dialog from being opened on a window that is already
                    // closing.
                    if (ended || activity.isFinishing()) {
                        return;
                    }
                    dialog = new ProgressDialog(activity);
                    dialog.setMessage("加载中...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onNext(T t) {
        // onNext may come several times; after the first, dismiss finds dialog null and only sets
        // ended again.
        dismiss();
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        _onError(messageOf(e));
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    /**
     * Order matters: MalformedJsonException, SocketTimeoutException, ConnectException and
     * UnknownHostException are all IOException, so they must be tested before the IOException
     * branch or they would get its general message. Example: an UnknownHostException gets the
     * check-network message.
     */
    private static String messageOf(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return "数据解析错误";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        // Any other error gives its own message, or toString when the message is null, so _onError
        // never receives null.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private void dismiss() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                ended = true;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            }
        });
    }

    /**
     * On the main thread the work runs at once, so dismiss is synchronous there; from any other
     * thread it is queued behind earlier posts, including a pending dialog show.
     */
    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
