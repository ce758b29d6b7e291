/*
 * Pairs an empty View callback interface with a Presenter typed to that View.
 */
package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class WithdrawalsDetailContract {

    public interface View extends BaseView {


    }

    public interface Presenter extends BasePresenter<View> {

    }

}
