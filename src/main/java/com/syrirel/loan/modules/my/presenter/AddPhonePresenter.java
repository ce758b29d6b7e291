/*
 * Drives phone authentication: getPhoneAuthState reads the current phone-auth state, and submit
 * sends the view's form and starts polling once the reply has error 0. polling shows a progress
 * dialog and sends an authType "3" status query every 5000 ms until the server answers success
 * (0), failure (1) or wait (4), or the request fails. An answer of 2 asks for a verification code:
 * the progress dialog closes and the code dialog built by initDialog appears. sendCode submits
 * that code with authType "2" and then restarts polling. initDialog must run before a poll returns
 * 2, or no code dialog appears.
 */
package com.syrirel.loan.modules.my.presenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.CodeData;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.LogUtils;
import com.syrirel.loan.common.utils.StrUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.my.contract.AddPhoneContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AddPhonePresenter extends BasePresenterImpl<AddPhoneContract.View> implements AddPhoneContract.Presenter{
    /**
     * The code-entry dialog; only initDialog creates it, so until then it is null and
     * showQmuiDialog does nothing.
     */
    private QMUIDialog qmuiDialog;
    /**
     * The polling timer, non-null while status queries are scheduled; stopTimer cancels and nulls
     * it, and a cancelled java.util.Timer cannot take new tasks, so the next polling call builds a
     * fresh one.
     */
    private Timer timer;
    /**
     * The progress dialog shown while polling; it is null when not shown, and polling uses that to
     * decide whether to build and show a new one.
     */
    private ProgressDialog dialog;

    /**
     * Passes only the phone-auth field from the member info to the view; a nonzero error code or a
     * request failure goes to getFail instead.
     */
    public void getPhoneAuthState() {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .getMemberInfo(GlobalToken.getToken())
                .compose(TransformUtils.<MemberData>defaultSchedulers())
                .subscribe(new RxObserver<MemberData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(MemberData memberData) {
                        if(memberData.getError() == 0)
                            mView.getPhoneState(memberData.getData().getMemberInfo().getPhoneAuth());
                        else
                            mView.getFail(memberData.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getFail(message);
                    }
                });
    }

    /**
     * Sends the caller's params unchanged; a reply with error 0 tells the view nothing yet,
     * because the final result arrives later through polling.
     */
    public void submit(Map<String,String> params) {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .phoneAuthentification(GlobalToken.getToken(),params)
                .compose(TransformUtils.<CodeData>defaultSchedulers())
                .subscribe(new RxObserver<CodeData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(CodeData codeData) {
                        if(codeData.getError() == 0)
                            polling();
                        else
                            mView.getFail(codeData.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getFail(message);
                    }
                });
    }

    /**
     * Sends the typed code with authType "2"; the caller has already stopped the old timer, so a
     * success reply makes polling start a new one.
     */
    private void sendCode(String code){
        Map<String,String> params = new HashMap<>();
        params.put("checkCode",code);
        params.put("authType","2");
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .phoneAuthentification(GlobalToken.getToken(),params)
                .compose(TransformUtils.<CodeData>defaultSchedulers())
                .subscribe(new RxObserver<CodeData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(CodeData codeData) {
                        if(codeData.getError() == 0)
                            polling();
                        else
                            mView.getFail(codeData.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getFail(message);
                    }
                });
    }

    private void polling(){

        // Reuses a running timer; after stopTimer this creates a new one.
        if(timer == null) timer = new Timer();
        // A dialog that is already showing is kept, so only the first call after closeDialog
        // builds and shows one.
        if(dialog == null){
            dialog = new ProgressDialog(mView.getContext());
            dialog.setMessage("正在查询中，请勿离开当前页面。。。");
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
            // Back-cancel stops polling and drops the dialog, so the next polling shows a new one.
            // Touches outside are ignored, so the dialog ends only by cancel or closeDialog.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopTimer();
                    closeDialog();
                }
            });
            dialog.show();
        }
        // The task runs on the timer's own thread; schedule with a delay and a period makes the
        // first query start after 5000 ms and each later one about 5000 ms after the previous run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Map<String,String> params = new HashMap<>();
                // authType "3" with no other entries is the status query, while sendCode sends "2"
                // together with the code.
                params.put("authType","3");
                RetrofitUtil.getInstance()
                        .getProxy(APIService.class)
                        .phoneAuthentification(GlobalToken.getToken(),params)
                        .compose(TransformUtils.<CodeData>defaultSchedulers())
                        .subscribe(new RxObserver<CodeData>(mView.getContext(),false) {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                                addDisposable(d);
                            }

                            @Override
                            protected void _onNext(CodeData codeData) {
                                // Codes not listed here, such as 3, change nothing, so the timer
                                // keeps polling.
                                switch (codeData.getError()){
                                    case 0://成功
                                        LogUtils.i("查询成功");
                                        // The timer is stopped before the view is told, so no
                                        // further status query is scheduled after success.
                                        stopTimer();
                                        closeDialog();
                                        mView.getAuthSuccess();
                                        break;
                                    case 1://失败
                                        LogUtils.i("查询失败");
                                        stopTimer();
                                        closeDialog();
                                        // Polling ends and the server's message is shown in the
                                        // failure dialog.
                                        showFailDialog(codeData.getMessage());
                                        break;
                                    case 2://输入验证码
                                        LogUtils.i("输入验证码");
                                        // Only the progress dialog closes; the timer keeps
                                        // running, and later polls that return 2 again are ignored
                                        // by showQmuiDialog while the code dialog is visible.
                                        closeDialog();
                                        showQmuiDialog();
                                        break;
                                    case 4:
                                        LogUtils.i("查询失败");
                                        stopTimer();
                                        closeDialog();
                                        // Code 4 ends polling and hands over to the view's own
                                        // waiting dialog instead of a failure message.
                                        mView.showWaitDialog();
                                        break;
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                // Any request error ends polling for good; there is no retry, and
                                // the message goes to the view.
                                LogUtils.i("取消定时器");
                                closeDialog();
                                stopTimer();
                                mView.getFail(message);
                            }
                        });
            }
        },5000,5000);
    }

    /**
     * Builds the code-entry dialog but does not show it. Input is numeric (TYPE_CLASS_NUMBER) and
     * limited to 8 characters by the LengthFilter.
     */
    public void initDialog(){
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mView.getContext());
        builder.setTitle("请输入验证码")
                .setPlaceholder("在此输入验证码")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        String text = builder.getEditText().getText().toString().trim();
                        // The text is trimmed first, so empty or whitespace-only input keeps the
                        // dialog open and only reports a prompt through getFail.
                        if (StrUtils.notEmptyOrNull(text)) {
                            // The old timer is stopped before sendCode, whose success starts a new
                            // one; the field is cleared so the next time the dialog opens it is
                            // empty.
                            stopTimer();
                            builder.getEditText().setText("");
                            sendCode(text);
                            dialog.dismiss();
                        } else {
                            mView.getFail("请输入验证码");
                        }
                    }
                });
        InputFilter[] filters = { new InputFilter.LengthFilter(8)};
        builder.getEditText().setFilters(filters);
        qmuiDialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        qmuiDialog.setCanceledOnTouchOutside(false);
    }

    private void showQmuiDialog(){
        // Does nothing before initDialog, and skips a dialog that is already visible, so repeated
        // answers of 2 do not stack it.
        if(qmuiDialog != null && !qmuiDialog.isShowing())
            qmuiDialog.show();
    }

    private void closeDialog(){
        // Nulling the field lets the next polling call build a fresh dialog; a second call finds
        // null and does nothing.
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showFailDialog(String msg){
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(mView.getContext());
        // Both actions only dismiss the dialog; nothing is retried and the view is not told.
        dialogBuilder
                .setTitle("提示")
                .setMessage("认证失败:" + msg)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void stopTimer(){
        // Repeated calls do nothing once the field is null; cancel stops future runs but does not
        // interrupt a task that is already running.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void detachView() {
        // Stops polling so no new status queries start after detach, and closes its dialogs.
        super.detachView();
        stopTimer();
        closeDialog();
        if (qmuiDialog != null) {
            qmuiDialog.dismiss();
        }
    }
}
