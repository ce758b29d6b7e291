/*
 * Pairs the splash presenter with its view, which is handed the location fix once a location
 * request succeeds.
 */
package com.syrirel.loan.modules.login.contract;

import com.amap.api.location.AMapLocation;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class SplashContract {
    public interface Presenter extends BasePresenter<View> {
    }

    public interface View extends BaseView {
        void locationSuccess(AMapLocation aMapLocation);
    }
}
