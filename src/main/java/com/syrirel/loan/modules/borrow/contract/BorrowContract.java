/*
 * Declares the borrow screen's MVP pair. The presenter adds no methods of its own, and the view
 * receives a member-info reply through getMember or an error text through requestFail.
 */
package com.syrirel.loan.modules.borrow.contract;

import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class BorrowContract {
    public interface Presenter extends BasePresenter<View> {

    }

    public interface View extends BaseView {

        /**
         * @param data
         * 获取用户信息成功
         */
        void getMember(MemberData data);
        /**
         * @param error
         * 请求失败
         */
        void requestFail(String error);
    }
}
