/*
 * Hosts the three tab fragments in one container and switches between them by hiding and showing.
 * initView either takes back, by tag, the fragments the fragment manager restored after the
 * activity was recreated, or adds fresh ones; showTab then keeps exactly one visible and marks the
 * matching tab label selected. The selected index is saved with the instance state so recreation
 * returns to the same tab.
 */
package com.syrirel.loan.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrirel.loan.R;
import com.syrirel.loan.modules.borrow.BorrowFragment;
import com.syrirel.loan.modules.my.fragment.MyFragment;
import com.syrirel.loan.modules.repay.fragment.RepayFragment;
import com.syrirel.loan.mvp.base.BaseActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

/**
 * Main screen: the borrow, repay and my tabs. All three fragments are added once and only shown
 * or hidden, so each keeps its state when the tabs are switched.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tags link each slot of fragments to its fragment across recreation; their order must match
     * the fragment array and the tab indexes 0 to 2.
     */
    private static final String[] TAGS = {"tab_borrow", "tab_repay", "tab_my"};
    private static final String KEY_TAB = "current_tab";

    @BindView(R.id.tab_borrow)
    TextView tabBorrow;
    @BindView(R.id.tab_repay)
    TextView tabRepay;
    @BindView(R.id.tab_my)
    TextView tabMy;

    private Fragment[] fragments = new Fragment[3];
    /**
     * Index into TAGS and fragments: 0 borrow, 1 repay, 2 my.
     */
    private int currentTab = 0;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The fragment manager has restored the fragments; pick them up again by tag.
            for (int i = 0; i < TAGS.length; i++) {
                fragments[i] = manager.findFragmentByTag(TAGS[i]);
            }
            currentTab = savedInstanceState.getInt(KEY_TAB, 0);
        }
        // All three are created together, and the tab goes back to 0, whenever any one is missing,
        // which includes the first start.
        if (fragments[0] == null || fragments[1] == null || fragments[2] == null) {
            fragments[0] = BorrowFragment.newInstance();
            fragments[1] = RepayFragment.newInstance();
            fragments[2] = MyFragment.newInstance();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // All three are added in one transaction; showTab then hides two of them.
                transaction.add(R.id.main_container, fragments[i], TAGS[i]);
            }
            transaction.commit();
            currentTab = 0;
        }
        // Both this and the add transaction are committed and run in order, so show and hide act
        // on fragments that are already added.
        showTab(currentTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index is stored here; the fragments themselves are saved by the fragment
        // manager under their tags.
        outState.putInt(KEY_TAB, currentTab);
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    @OnClick({R.id.tab_borrow, R.id.tab_repay, R.id.tab_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_borrow:
                showTab(0);
                break;
            case R.id.tab_repay:
                showTab(1);
                break;
            case R.id.tab_my:
                showTab(2);
                break;
        }
    }

    /**
     * Shows the fragment of the given tab, hides the other two and marks its tab selected.
     */
    private void showTab(int index) {
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // All three labels are set so exactly one is selected, for any selector used in the
        // layout.
        tabBorrow.setSelected(index == 0);
        tabRepay.setSelected(index == 1);
        tabMy.setSelected(index == 2);
    }
}
