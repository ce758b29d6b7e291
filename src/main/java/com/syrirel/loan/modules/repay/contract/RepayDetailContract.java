/*
 * Declares the presenter and view pair for one repayment record's details: the view receives the
 * ClonInfoBean taken from the response, or an error message on failure.
 */
package com.syrirel.loan.modules.repay.contract;

import com.syrirel.loan.common.data.RepayDetailsData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class RepayDetailContract {

    public interface Presenter extends BasePresenter<View> {}

    public interface View extends BaseView {

        /**
         * 获取详情数据
         * @param data
         */
        void getDetailData(RepayDetailsData.DataBean.ClonInfoBean data);

        /**
         * 请求数据失败
         * @param error
         */
        void requestFail(String error);

    }
}
