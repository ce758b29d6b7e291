package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class ZMAuthContract {

    public interface View extends BaseView {

        /**
         * Reports the resulting state as an int; failures arrive through fail.
         */
        void getZMSuccess(int state);

        void fail(String error);

    }

    public interface Presenter extends BasePresenter<View> {


    }

}
