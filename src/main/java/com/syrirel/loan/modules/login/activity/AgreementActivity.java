/*
 * Shows the bundled agreement.html page in a WebView under a title bar. The base activity inflates
 * the layout from bindLayout and then calls initView, which sets the title, loads the page and
 * configures the WebView. Other screens open it through the static startActivity.
 */
package com.syrirel.loan.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syrirel.loan.R;
import com.syrirel.loan.mvp.base.BaseEvent;
import com.syrirel.loan.mvp.base.BaseTitleActivity;

public class AgreementActivity extends BaseTitleActivity {


    @BindView(R.id.view_web)
    WebView viewWeb;

    @Override
    protected int bindLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        qmuiTopBar.setTitle("用户协议");

        viewWeb.loadUrl("file:///android_asset/agreement.html");
                // The client sends every link the user follows back into this same WebView, not to
                // another app; returning true tells the WebView the load has been handled here.
                viewWeb.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

        // 启用支持javascript
        WebSettings settings = viewWeb.getSettings();
        // JavaScript is turned on for whatever the page and the links it opens run.
        settings.setJavaScriptEnabled(true);
        //进行缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //加载进来后充满全屏
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }


    /**
     * Static launcher that needs only a Context, so callers such as the login screen's agreement
     * link don't build the Intent themselves.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }


}
