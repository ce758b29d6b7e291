/*
 * Requests a single high-accuracy location through the AMap location client and passes a
 * successful fix to the splash view. initLocation builds the client from the attached view's
 * context, installs the option from getDefaultOption and a listener, then starts locating;
 * detachView tears the client down. A fix with error code 0 goes to locationSuccess, while a null
 * fix or a nonzero code is only logged.
 */
package com.syrirel.loan.modules.login.presenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syrirel.loan.common.utils.LogUtils;
import com.syrirel.loan.modules.login.contract.SplashContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

public class SplashPresenter extends BasePresenterImpl<SplashContract.View> implements SplashContract.Presenter {

    //声明mLocationClient对象
    private AMapLocationClient locationClient = null;
    // 声明mLocationOption对象
    private AMapLocationClientOption locationOption = null;

    public void initLocation() {
        // Requires an attached view, since the client is built from mView.getContext().
        locationClient = new AMapLocationClient(mView.getContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // Guards against a null result before its error code is read.
                if (null != loc) {
                    //解析定位结果
                    if (loc.getErrorCode() == 0) {
                        mView.locationSuccess(loc);
                    } else {
                        LogUtils.i("定位失败" + ":" + "错误码:" + loc.getErrorCode() + ","
                                + "错误信息:" + loc.getErrorInfo() + ","
                                + "错误描述:" + loc.getLocationDetail());
                    }
                } else {
                    LogUtils.i("定位失败，loc is null");
                }
            }
        });
        //启动定位
        locationClient.startLocation();

    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        // Once mode asks for a single fix rather than continuous updates.
        mOption.setOnceLocation(true);//获取一次定位
        return mOption;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling both fields makes a repeated detach skip the destroy call.
            locationClient = null;
            locationOption = null;
        }
    }
}
