/*
 * Shows the user's masked phone number and three verification statuses read from PreDataUtils, and
 * routes taps on its rows. Identity verification runs in a chain: the camera permission grant asks
 * the presenter for a token with authType 1, getAuthToken hands that token to RPSDK, and the SDK
 * result is sent back with authType 2. getAuthState then requests a certification URL, which
 * getZMCert opens. Card binding needs a stored sesame score, and the phone step needs the bank
 * flag to be 1. A successful card return starts the phone step at once. Bus events with codes 0, 1
 * and 8 refresh the statuses, and code 5 toggles a new-version badge on the settings row.
 */
package com.syrirel.loan.modules.my.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.AuthTokenData;
import com.syrirel.loan.common.utils.BarUtils;
import com.syrirel.loan.common.utils.DialogUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.glide.GlideUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.weight.CircleImageView;
import com.syrirel.loan.modules.my.activity.AddCardActivity;
import com.syrirel.loan.modules.my.activity.AddPhoneActivity;
import com.syrirel.loan.modules.my.activity.ExamineActivity;
import com.syrirel.loan.modules.my.activity.PromoteActivity;
import com.syrirel.loan.modules.my.activity.SesameActivity;
import com.syrirel.loan.modules.my.activity.SettingActivity;
import com.syrirel.loan.modules.my.activity.WithdrawalsListActivity;
import com.syrirel.loan.modules.my.activity.ZMAuthActivity;
import com.syrirel.loan.modules.my.contract.MyContract;
import com.syrirel.loan.modules.my.presenter.MyPresenter;
import com.syrirel.loan.modules.repay.activity.NoticeActivity;
import com.syrirel.loan.mvp.MVPBaseFragment;
import com.syrirel.loan.mvp.base.BaseEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 我的
 */
public class MyFragment extends MVPBaseFragment<MyContract.View, MyPresenter> implements MyContract.View {

    /**
     * Header and row views injected by ButterKnife from the ids in each annotation; taps on the
     * rows are routed by onViewClicked.
     */
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.qmui_topbar)
    QMUITopBar qmuiTopbar;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_add_identity)
    SuperTextView tvAddIdentity;
    @BindView(R.id.tv_add_phone)
    SuperTextView tvAddPhone;
    @BindView(R.id.tv_add_card)
    SuperTextView tvAddCard;
    @BindView(R.id.tv_notice)
    SuperTextView tvNotice;
    @BindView(R.id.tv_add_sesame)
    SuperTextView tvAddSesame;
    @BindView(R.id.tv_promote)
    SuperTextView tvPromote;
    @BindView(R.id.tv_examine)
    SuperTextView tvExamine;
    @BindView(R.id.tv_withdrawals)
    SuperTextView tvWithdrawals;
    @BindView(R.id.tv_setting)
    SuperTextView tvSetting;

    /**
     * Created once in initView and reused; setNewVersionBadge dereferences it, so initView has to
     * run before any code-5 event is handled.
     */
    private Badge newVersionBadge;


    /**
     * Factory that attaches an empty argument Bundle; getBundleExtras reads nothing from it.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Codes 0, 1 and 8 all re-read the stored user data into the header and status labels; code 5
     * toggles the badge; any other code is ignored.
     */
    @Override
    protected void onEventComing(BaseEvent event) {
        switch (event.getEventCode()) {
            case 0:
                setUserInfo();
                break;
            case 1:
                setUserInfo();
                break;
            case 8:
                setUserInfo();
                break;
            case 5:
                // The cast unboxes the event data, so a code-5 event must carry a non-null Boolean
                // or this line throws.
                boolean isUpDate = (boolean) event.getData();
                setNewVersionBadge(isUpDate);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Created before the call below, which binds or hides this same badge instance.
        newVersionBadge = new QBadgeView(getContext());

        // Sets the initial badge state from the flag held by GlobalToken, before any code-5 event
        // can arrive.
        setNewVersionBadge(GlobalToken.getNewVersion());

        GlideUtils.loadImage(getContext(), R.mipmap.bg_my, imgBg);
        GlideUtils.loadImage(getContext(), R.mipmap.ic_logo, imgHead);

        qmuiTopbar.setBackgroundDividerEnabled(false);

        qmuiTopbar.setTitle("我的");

        // Adds the status bar height as a top margin so the bar is not drawn under the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(qmuiTopbar);

        // Fills the header and status labels once at start; later refreshes come from
        // onEventComing.
        setUserInfo();

    }

    /**
     * Rewrites the phone text and all three status labels on each call, clearing any label whose
     * flag is not met, so it can run repeatedly without leaving stale text.
     */
    public void setUserInfo() {
        // The views are null while unbound (before onCreateView, after onDestroyView).
        if (tvPhone == null) {
            return;
        }
        String name = PreDataUtils.getUsers(getContext());
        if (name.length() >= 11) {
            // Only a stored phone of at least 11 characters is masked (there is none when logged
            // out). For example, 12345678901 is shown as 123****8901.
            tvPhone.setText(name.substring(0, 3) + "****" + name.substring(7, 11));
        } else {
            // Shorter values, including an empty one, blank the field instead of showing a partly
            // masked or unmasked number.
            tvPhone.setText("");
        }


        // Identity counts as passed once a sesame score is stored (a missing value reads -1),
        // while phone and card below require exactly 1.
        if (tvAddIdentity != null && PreDataUtils.getAuthAli(getContext()) > 0) {
            tvAddIdentity.setRightString("已通过");
        } else {
            tvAddIdentity.setRightString("");
        }

        if (tvAddPhone != null && PreDataUtils.getAuthPhone(getContext()) == 1) {
            tvAddPhone.setRightString("已通过");
        } else {
            tvAddPhone.setRightString("");
        }

        if (tvAddCard != null && PreDataUtils.getAuthBank(getContext()) == 1) {
            tvAddCard.setRightString("已通过");
        } else {
            tvAddCard.setRightString("");
        }

    }

    /**
     * The identity and phone rows first request a runtime permission. The card row checks the
     * stored flags directly. The other rows only open their screens.
     */
    @OnClick({R.id.tv_add_identity, R.id.tv_add_card, R.id.tv_add_phone, R.id.tv_notice, R.id.tv_add_sesame, R.id.tv_promote, R.id.tv_examine
            , R.id.tv_withdrawals, R.id.tv_setting})
    public void onViewClicked(View view) {
        // Assigned only in the card branch; the other rows use each activity's static starter.
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_add_identity:
                getCameraPermission();
                break;
            // Card binding is allowed only once a sesame score is stored, and is refused once the
            // bank flag is 1. Request code 1001 is picked up in onActivityResult.
            case R.id.tv_add_card:
                if (PreDataUtils.getAuthAli(getContext()) > 0) {
                    if (PreDataUtils.getAuthBank(getContext()) == 1) {
                        showToast("您已通过银行卡认证无需重复认证");
                    } else {
                        intent = new Intent(getContext(), AddCardActivity.class);
                        startActivityForResult(intent, 1001);
                    }

                } else {
                    showToast("您还未通过身份认证");
                }
                break;
            case R.id.tv_add_phone:
                getConstantPermission();
                break;
            case R.id.tv_notice:

                NoticeActivity.startActivity(getContext());

                break;
            case R.id.tv_add_sesame:

                SesameActivity.startActivity(getContext());

                break;
            case R.id.tv_promote:

                PromoteActivity.startActivity(getContext());

                break;
            case R.id.tv_examine:

                ExamineActivity.startActivity(getContext());

                break;
            case R.id.tv_withdrawals:

                WithdrawalsListActivity.startActivity(getContext());
                break;

            case R.id.tv_setting:

                SettingActivity.startActivity(getContext());

                break;

        }
    }

    /**
     * Requests CAMERA through AndPermission. If a rationale is needed, a dialog lets the user
     * abandon (cancel) or resume (execute) the pending request. On grant, the first identity step
     * is started. On denial, the settings prompt appears only when the user chose never to be
     * asked again.
     */
    public void getCameraPermission() {
        AndPermission.with(getContext())
                .permission(Manifest.permission.CAMERA)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle("提示")
                                .setMessage("检测到您未开启相机权限，是否现在开启")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Both actions dismiss the dialog before resolving the
                                        // executor, so it is not left on screen while the request
                                        // continues or ends.
                                        dialog.dismiss();
                                        executor.cancel();
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        executor.execute();
                                    }
                                })
                                .create().show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // authType 1 asks for a fresh verification token; the presenter's reply
                        // reaches getAuthToken(AuthTokenData) below.
                        Map<String, String> map = new HashMap<>();
                        map.put("authType", "1");
                        mPresenter.getAuthToken(map);

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                            // The cast requires this fragment to be hosted by an Activity, whose
                            // context getContext returns.
                            DialogUtils.openSetting((Activity) getContext(), false);
                        }

                    }
                })
                .start();
    }

    /**
     * Same permission pattern as getCameraPermission, but for READ_CONTACTS. It gates the phone
     * step, which is reached from the phone row or automatically after a successful card return in
     * onActivityResult.
     */
    public void getConstantPermission() {
        AndPermission.with(getContext())
                .permission(Manifest.permission.READ_CONTACTS)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle("提示")
                                .setMessage("检测到您未开启联系人权限，是否现在开启")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        executor.cancel();
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        executor.execute();
                                    }
                                })
                                .create().show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                        // The phone step is offered only after card binding (bank flag exactly 1),
                        // and is refused again once the phone flag is 1. For example, bank 1 with
                        // phone 0 opens AddPhoneActivity, while bank 0 only shows a toast.
                        if (PreDataUtils.getAuthBank(getContext()) == 1) {

                            if (PreDataUtils.getAuthPhone(getContext()) == 1) {
                                showToast("您已通过手机认证无需重复认证");
                            } else {
                                AddPhoneActivity.startActivity(getContext());
                            }

                        } else {
                            showToast("您还未通过银行卡认证");
                        }

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                            DialogUtils.openSetting((Activity) getContext(), false);
                        }

                    }
                })
                .start();
    }

    /**
     * With true, the badge is bound to the settings row with empty text, placed at the end and
     * centred vertically, with padding and offsets given in dp because of the true arguments. With
     * false, it is hidden with animation. Binding on each true call keeps it attached to the
     * current tvSetting.
     */
    private void setNewVersionBadge(boolean flag) {
        if (flag) {
            newVersionBadge
                    .bindTarget(tvSetting)
                    .setBadgeText("")
                    .setBadgeGravity(Gravity.END | Gravity.CENTER)
                    .setBadgePadding(4, true)
                    .setGravityOffset(40, 0, true);
        } else {
            newVersionBadge.hide(true);
        }
    }

    /**
     * Second identity step. The token from the first request is passed to RPSDK.start. The
     * completion listener reads tokenData later, which is why the parameter is final.
     */
    @Override
    public void getAuthToken(final AuthTokenData tokenData) {
        RPSDK.start(tokenData.getData().getToken(), getContext(), new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                // Built for every outcome, though the cancel branch never sends it; the map
                // repeats the same token and ticket id so the presenter can match this result to
                // the earlier request.
                Map<String, String> map = new HashMap<>();
                map.put("authType", "2");
                map.put("ticketId", tokenData.getData().getTicketId());
                map.put("token", tokenData.getData().getToken());

                // A cancel only shows a toast. Fail and pass both submit the map with authType 2,
                // and the reply arrives in getAuthState.
                switch (audit) {
                    case AUDIT_NOT:
                        showToast("取消认证");
                        break;
                    case AUDIT_FAIL:
                        // On a failed audit the id flag is stored as 1 before the result is
                        // submitted, the same value getAuthState stores after a reply.
                        PreDataUtils.setAuthId(getContext(), 1);
                        mPresenter.getAuthToken(map);
                        break;
                    case AUDIT_PASS:
                        mPresenter.getAuthToken(map);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only request 1001 (card binding) is handled. A RESULT_OK return moves straight to the phone
     * step's permission request, whose grant handler checks the bank flag again. Other codes and
     * results fall through untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    getConstantPermission();
                }
                break;
        }
    }

    /**
     * Reply to the authType 2 request. It asks the presenter for a certification URL, shows the
     * server message, and stores 1 through setAuthId; the URL comes back through getZMCert.
     */
    @Override
    public void getAuthState(AuthTokenData tokenData) {
        mPresenter.getZMCert();
        showToast(tokenData.getMessage());
        PreDataUtils.setAuthId(getContext(), 1);

    }

    /**
     * Last step of the identity chain started by the identity row; the URL from the presenter is
     * passed unchanged to ZMAuthActivity.
     */
    @Override
    public void getZMCert(String url) {
        ZMAuthActivity.startActivity(getContext(), url);
    }

    /**
     * Failure callback from the presenter; it only shows the message, leaving stored flags and
     * labels unchanged.
     */
    @Override
    public void fail(String error) {
        showToast(error);
    }
}
