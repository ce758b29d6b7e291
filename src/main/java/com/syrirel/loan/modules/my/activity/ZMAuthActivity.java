/*
 * Hosts a web-based sesame authorisation page in a WebView and waits for the page to report the
 * outcome through a script bridge. The page URL arrives in the start intent. A success call hands
 * a uid to the presenter, whose getZMSuccess callback stores the returned score, posts an event
 * and closes the screen. A failure call from the page shows its message and closes the screen,
 * while a presenter failure only shows a toast. Back presses step through the WebView history
 * before leaving.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syrirel.loan.R;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.my.contract.ZMAuthContract;
import com.syrirel.loan.modules.my.presenter.ZMAuthPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class ZMAuthActivity extends MVPBaseTitleActivity<ZMAuthContract.View, ZMAuthPresenter> implements ZMAuthContract.View {

    /**
     * URL passed in the "ZM_URL" extra; it is also the host that in-page navigation is checked
     * against.
     */
    String ZM_URL;

    @BindView(R.id.view_web)
    WebView viewWeb;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ZMAuthActivity.class);
        intent.putExtra("ZM_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_zmcert;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        ZM_URL = extras.getString("ZM_URL");
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        qmuiTopBar.setTitle("芝麻认证");
        //声明WebSettings子类
        WebSettings webSettings = viewWeb.getSettings();
        //使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        // 设置可以缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //加载网页
        viewWeb.loadUrl(ZM_URL);
        // Exposes this activity to page script under the name "android"; page script can call only
        // getZMCertSuccess and getZMCertFail, the methods marked @JavascriptInterface.
        viewWeb.addJavascriptInterface(this, "android");
        //设置跳转页面在这个控件中展开
        // Only pages on the sesame page's host open here, as the page may call the bridge; links
        // to other sites are not loaded.
        viewWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ZM_URL).getHost())) {
                    view.loadUrl(url);
                }
                // Returning true means the WebView never navigates on its own; every allowed link
                // is loaded explicitly by the line above.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasBack = true;
        // Back steps through the page history first; the activity's normal key handling runs only
        // when there is no history or for other keys.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && viewWeb.canGoBack()){
            viewWeb.goBack();
        }else {
            hasBack = super.onKeyDown(keyCode, event);
        }
        return hasBack;
    }

    @JavascriptInterface
    public void getZMCertSuccess(String uid) {
        // The presenter reports back through getZMSuccess or fail.
        mPresenter.updateZmfAuth(uid);
    }

    @JavascriptInterface
    public void getZMCertFail(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (viewWeb != null) {
            // The page is blanked and its history cleared before the view is detached and
            // destroyed; setting the field to null makes any later call skip this block.
            viewWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            viewWeb.clearHistory();
            ((ViewGroup) viewWeb.getParent()).removeView(viewWeb);
            viewWeb.destroy();
            viewWeb = null;
        }
        super.onDestroy();
    }

    @Override
    public void getZMSuccess(int zmScore) {
        PreDataUtils.setAuthAli(getContext(), zmScore);
        // Posts a BaseEvent with code 8 to EventBus subscribers before closing.
        EventBus.getDefault().post(new BaseEvent<>(8));
        finish();
    }

    @Override
    public void fail(String msg) {
        // Unlike getZMCertFail, this leaves the screen open.
        showToast(msg);
    }
}
