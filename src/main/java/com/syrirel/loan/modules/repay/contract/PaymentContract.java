/*
 * Declares the presenter and view pair for repayment: the view gets either the PayData needed for
 * WeChat payment or the Alipay result map, and gets an error message when anything fails.
 */
package com.syrirel.loan.modules.repay.contract;

import com.syrirel.loan.common.data.PayData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

import java.util.Map;

public class PaymentContract {

    public interface Presenter extends BasePresenter<View> {}

    public interface View extends BaseView {
        /**
         * 请求失败
         * @param error
         */
        void requestFail(String error);

        /**
         * 获取微信支付所需要的数据
         * @param data
         */
        void startWeChatData(PayData data);

        /**
         * 调用支付宝
         * @param result
         */
        void startAliData(Map<String, String> result);
    }

}
