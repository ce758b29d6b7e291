/*
 * Declares the callbacks MyFragment implements: two deliver AuthTokenData, one a URL string, and
 * fail an error message. The Presenter is typed to this View.
 */
package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.common.data.AuthTokenData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class MyContract {


    public interface View extends BaseView {

        void getAuthToken(AuthTokenData tokenData);

        void getAuthState(AuthTokenData tokenData);

        void getZMCert(String url);

        void fail(String error);

    }

    public interface Presenter extends BasePresenter<View> {



    }

}
