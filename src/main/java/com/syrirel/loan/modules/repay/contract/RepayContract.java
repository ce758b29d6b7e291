/*
 * Declares the presenter and view pair for the repayment list: the view receives each loaded
 * RepayListData page, or an error message when the request fails.
 */
package com.syrirel.loan.modules.repay.contract;

import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class RepayContract {
    public interface Presenter extends BasePresenter<View> {}

    public interface View extends BaseView {

        /**
         * 获取还款列表
         * @param data
         */
        void getRepayList(RepayListData data);

        /**
         * 请求失败
         * @param error
         */
        void requestFail(String error);

    }
}
