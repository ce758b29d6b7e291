/*
 * Minimal view contract: every view must be able to supply an Android Context.
 */
package com.syrirel.loan.mvp;

import android.content.Context;

public interface BaseView {

    Context getContext();
}
