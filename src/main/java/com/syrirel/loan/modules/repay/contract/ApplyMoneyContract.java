/*
 * Declares the presenter and view pair for submitting a loan application: the view receives the
 * CodeData result on success, or an error message on failure.
 */
package com.syrirel.loan.modules.repay.contract;

import com.syrirel.loan.common.data.CodeData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class ApplyMoneyContract {

    public interface Presenter extends BasePresenter<View> {}

    public interface View extends BaseView {

        /**
         * 申请成功
         * @param data
         */
        void applySuccess(CodeData data);

        /**
         * 请求失败
         * @param error
         */
        void requestFail(String error);

    }

}
