/*
 * Declares the view callbacks a presenter drives: showing a wait dialog, reporting a failure
 * message, reporting auth success, and passing an integer phone state.
 */
package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class AddPhoneContract {

    public interface View extends BaseView {

        void showWaitDialog();

        void getFail(String error);

        void getAuthSuccess();

        void getPhoneState(int phoneState);

    }

    public interface Presenter extends BasePresenter<View> {


    }

}
