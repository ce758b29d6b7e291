/*
 * Pairs the login presenter with its view: the view gets either an error message to show or the
 * member data once login completes.
 */
package com.syrirel.loan.modules.login.contract;

import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class LoginContract {
    public interface Presenter extends BasePresenter<View> {
    }

    public interface View extends BaseView {
        /**
         * Receives both server messages and transport error text.
         */
        void requestFail(String errorMsg);

        void login(MemberData memberData);
    }
}
