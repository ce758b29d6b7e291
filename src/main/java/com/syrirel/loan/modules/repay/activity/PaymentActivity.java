/*
 * Repayment screen for one record, whose id arrives as the "recordId" extra. The user picks a
 * payment channel from a single-choice list, which sets payState. The pay button sends payState
 * and recordId to the presenter, which calls back with either an Alipay result map or WeChat order
 * data. A WeChat result later arrives as event 3. On success, either path posts event 6 and closes
 * the screen.
 */
package com.syrirel.loan.modules.repay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.PayAdapterData;
import com.syrirel.loan.common.data.PayData;
import com.syrirel.loan.common.utils.MyAllDataUtils;
import com.syrirel.loan.common.utils.PayResult;
import com.syrirel.loan.modules.repay.adapter.PayAdapter;
import com.syrirel.loan.modules.repay.contract.PaymentContract;
import com.syrirel.loan.modules.repay.presenter.PaymentPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PaymentActivity extends MVPBaseTitleActivity<PaymentContract.View, PaymentPresenter> implements PaymentContract.View {

    @BindView(R.id.recycle_cannel)
    RecyclerView recycleCannel;
    private PayAdapter cannelAdapter;
    private String recordId;
    /**
     * Channel type sent to the presenter. It stays at 1 until the user taps a channel.
     */
    int payState = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        recordId = extras.getString("recordId");
    }

    @Override
    protected void onEventComing(BaseEvent event) {
        // Event 3 carries an int result code. 0 means success, so event 6 is posted and the screen
        // closes; -1 and -2 show failure and cancel; any other code is ignored.
        switch (event.getEventCode()) {
            case 3:
                int code = (int) event.getData();
                if (code == 0) {
                    showToast("支付成功");
                    EventBus.getDefault().post(new BaseEvent(6));
                    finish();
                } else if (code == -1) {
                    showToast("支付失败");
                } else if (code == -2) {
                    showToast("取消支付");
                }
                break;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        qmuiTopBar.setTitle("还款");
        recycleCannel.setLayoutManager(new LinearLayoutManager(getContext()));
        cannelAdapter = new PayAdapter(MyAllDataUtils.getPayData());
        recycleCannel.setAdapter(cannelAdapter);
        cannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every item and then marks the tapped one, so only one channel is ever
                // selected. Its type becomes payState.
                List<PayAdapterData> list = adapter.getData();
                for (PayAdapterData data : list) {
                    data.setSelected(false);
                }
                list.get(position).setSelected(true);
                payState = list.get(position).getType();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static void startActivity(Context context, String recordId) {
        Intent mIntent = new Intent(context, PaymentActivity.class);
        mIntent.putExtra("recordId", recordId);
        context.startActivity(mIntent);
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // Both values go as strings. The presenter answers through startAliData, startWeChatData
        // or requestFail.
        mPresenter.payMoney(payState + "", recordId);
    }

    @Override
    public void startAliData(Map<String, String> orderInfo) {
        PayResult payResult = new PayResult(orderInfo);
        String resultStatus = payResult.getResultStatus();
        // "9000" counts as paid and closes the screen, and "8000" is reported as still being
        // confirmed. Any other status is shown as a failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            EventBus.getDefault().post(new BaseEvent(6));
            finish();
            showToast("支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showToast("支付结果确认中");
        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void startWeChatData(PayData data) {
        // Builds a PayReq from the server's signed order fields and hands it to the WeChat API.
        // sendReq does not return the payment outcome here.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = data.getData().getAppid();
        request.partnerId = data.getData().getPartnerid();
        request.prepayId = data.getData().getPrepayid();
        request.packageValue = data.getData().getPackageX();
        request.nonceStr = data.getData().getNoncestr();
        request.timeStamp = data.getData().getTimestamp();
        request.sign = data.getData().getSign();
        wxApi.sendReq(request);
    }

    @Override
    public void requestFail(String errorMsg) {
        showToast(errorMsg);
    }

}
