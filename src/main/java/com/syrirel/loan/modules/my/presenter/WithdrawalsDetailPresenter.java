/*
 * Binds the withdrawals-detail view to BasePresenterImpl; the class adds no requests or state of
 * its own.
 */
package com.syrirel.loan.modules.my.presenter;

import com.syrirel.loan.modules.my.contract.WithdrawalsDetailContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

public class WithdrawalsDetailPresenter extends BasePresenterImpl<WithdrawalsDetailContract.View> implements WithdrawalsDetailContract.Presenter{
}
