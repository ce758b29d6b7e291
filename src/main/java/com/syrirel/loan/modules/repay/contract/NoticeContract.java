/*
 * Declares the presenter and view pair for the notice list: the view gets the loaded NoticeData,
 * or an error message string when the request fails.
 */
package com.syrirel.loan.modules.repay.contract;

import com.syrirel.loan.common.data.NoticeData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class NoticeContract {

    public interface Presenter extends BasePresenter<View> {}

    public interface View extends BaseView {

        /**
         * 获取消息列表成功
         * @param data
         */
        void getNotList(NoticeData data);

        void requestFail(String error);
    }

}
