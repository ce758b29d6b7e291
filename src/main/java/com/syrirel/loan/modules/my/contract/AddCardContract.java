/*
 * Declares the callbacks a presenter uses to report to its view: authSuccess carries BankData, and
 * authFail carries an error message.
 */
package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.common.data.BankData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class AddCardContract {

    public interface View extends BaseView {

        void authSuccess(BankData bankData);

        void authFail(String error);

    }

    public interface Presenter extends BasePresenter<View> {

    }

}
