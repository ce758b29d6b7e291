/*
 * Pairs a View, whose callbacks report an int result or an error string, with a Presenter typed to
 * that View.
 */
package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class ZMAuthContract {

    public interface View extends BaseView {

        /**
         * Reports the sesame score; failures arrive through fail.
         */
        void getZMSuccess(int zmScore);

        void fail(String error);

    }

    public interface Presenter extends BasePresenter<View> {


    }

}
