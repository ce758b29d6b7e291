/*
 * Declares view callbacks for a presenter that hands back RepayListData through getBorrowList, or
 * an error message through requestFail.
 */
package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class WithdrawalsListContract {

    public interface View extends BaseView {

        void getBorrowList(RepayListData repayListData);

        void requestFail(String error);

    }

    public interface Presenter extends BasePresenter<View> {

    }

}
