/*
 * Declares view callbacks for a presenter that delivers MemberData through member, or an error
 * message through requestFail.
 */
package com.syrirel.loan.modules.my.contract;

import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.mvp.BasePresenter;
import com.syrirel.loan.mvp.BaseView;

public class ExamineContract {

    public interface View extends BaseView {

        void member(MemberData memberData);

        void requestFail(String error);

    }

    public interface Presenter extends BasePresenter<View> {

    }

}
