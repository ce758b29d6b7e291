/*
 * A presenter for the add-info view that adds nothing to what BasePresenterImpl provides.
 */
package com.syrirel.loan.modules.my.presenter;

import com.syrirel.loan.modules.my.contract.AddInfoContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

public class AddInfoPresenter extends BasePresenterImpl<AddInfoContract.View> implements AddInfoContract.Presenter{
}
