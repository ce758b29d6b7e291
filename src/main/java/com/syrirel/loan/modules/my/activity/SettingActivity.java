/*
 * Settings screen. On start it shows the current version name on the update row and adds a "new"
 * badge when GlobalToken reports a newer version. Clicks open About, run the Bugly upgrade check,
 * or share the app's web page to a WeChat chat. Logout asks for confirmation first; once
 * confirmed, it clears the token and preferences, signs off analytics, posts two EventBus events
 * and closes the screen.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.syrirel.loan.R;
import com.syrirel.loan.common.utils.AppUtil;
import com.syrirel.loan.common.utils.DialogUtils;
import com.syrirel.loan.common.utils.PreferenceUtil;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.mvp.base.BaseEvent;
import com.syrirel.loan.mvp.base.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SettingActivity extends BaseTitleActivity {


    @BindView(R.id.tv_update)
    SuperTextView tvUpdate;

    /**
     * Created once in initView; setNewVersionBadge either attaches it to tvUpdate or hides it.
     */
    private Badge newVersionBadge;

    @Override
    protected int bindLayout() {
        return R.layout.activity_recycle;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        qmuiTopBar.setTitle("设置");
        // The badge has to exist before the next line, because setNewVersionBadge uses it in both
        // branches.
        newVersionBadge = new QBadgeView(getContext());
        setNewVersionBadge(GlobalToken.getNewVersion());
        // A version name such as 1.2.0 is shown as v1.2.0.
        tvUpdate.setRightString("v" + AppUtil.getVersionName(getContext()));
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_about, R.id.tv_update, R.id.tv_share, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                AboutActivity.startActivity(getContext());
                break;
            case R.id.tv_update:
                Beta.checkUpgrade();
                break;
            case R.id.tv_share:
                //微信分享
                shareWechatFirend();
                break;
            case R.id.tv_logout:
                // The logout steps run only from the dialog action, so closing the dialog any
                // other way leaves the session untouched.
                DialogUtils.getLogout(getContext(), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The token and stored preferences are wiped before the events are posted,
                        // so subscribers that run on the posting thread already see the signed-out
                        // state.
                        GlobalToken.updateToken("");
                        PreferenceUtil.clearAllKeyValues(getContext());
                        MobclickAgent.onProfileSignOff();
                        // Event 4 carrying false is posted before event 1, and subscribers receive
                        // them in that order.
                        EventBus.getDefault().post(new BaseEvent<>(4, false));
                        EventBus.getDefault().post(new BaseEvent<>(1));
                        // The screen closes only after both events are posted.
                        finish();
                    }
                }).show();
                break;
        }
    }

    /**
     * 微信分享: sends the app's page (share_url, share_title, share_description) to a WeChat friend.
     */
    private void shareWechatFirend() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getString(R.string.share_url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.share_title);
        msg.description = getString(R.string.share_description);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current time in milliseconds, which
        // keeps requests made in different milliseconds apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the page to a single chat rather than to a shared feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        // The app id is registered with WeChat before the request is sent through the same api
        // object.
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * 设置是否有最新版本的bage
     *
     * @param hasNewVersion
     */
    private void setNewVersionBadge(boolean hasNewVersion) {
        // When true, the badge reads "new" and sits at the end of tvUpdate, centred vertically and
        // offset from the edge; when false, it is hidden with animation.
        if (hasNewVersion) {
            newVersionBadge
                    .bindTarget(tvUpdate)
                    .setBadgeText("new").setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setBadgePadding(4f, true)
                    .setGravityOffset(20, 0, true);
        } else {
            newVersionBadge.hide(true);
        }
    }
}
