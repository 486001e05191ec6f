/*
 * Shows the user's income screen: a toolbar, a summary of withdrawable and total income, and
 * tabbed pages fed through an adapter listener that reads this activity's member flag,
 * withdrawable amount and member month records. onCreate fills the summary from string extras in
 * the launching intent. onResume refetches the amounts only while mWithDrawMoney is empty, and it
 * queries member records every time. onPause empties mWithDrawMoney so that the next resume
 * refetches. The menu's extract item opens withdrawal only when an amount is known: the withdrawal
 * screen at 10000 or more, an instruction dialog below that.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MemberMonthRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.usercenter.homepage.RentRecordMoneyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RentIncomeActivity extends BaseExActivity {

    /**
     * The extras under these keys are read with getStringExtra and parsed as integers, so callers
     * must put whole-number strings; a missing extra gives null and makes the parse throw
     * NumberFormatException.
     */
    public final static String KEY_WITHDRAWABLE_MONEY = "com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.total_money";

    public final static String KEY_RENT_MONEY = "com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.rent_money";
    public final static String KEY_REWARD_MONEY = "com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.reward_money";

    /**
     * Becomes true once a member query returns anything other than "none", and nothing here sets
     * it back to false; the pager listener reads it on each call.
     */
    private Boolean mIsMember = false;

    /**
     * The listener hands out this same list instance, so updates clear and refill it in place
     * instead of replacing it, and pages holding the reference see the new contents.
     */
    List<MemberMonthRecord> mMemberMonthRecordList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_income);
        // Must run before the init calls below, because they use the bound view fields, which are
        // null until then.
        ButterKnife.bind(this);

        initToolBar();
        initViewPager();
        initMoneys();
    }

    @Bind(R.id.toolbar) Toolbar mToolBar;
    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.layout_tab) TabLayout mTabLayout;
    @Bind(R.id.layout_summary) RentIncomeSummaryLayout mRentIncomeSummaryLayout;
    /**
     * Null or empty means the amount is unknown: onResume refetches it, and gotoExtract ignores
     * the click until it is set.
     */
    String mWithDrawMoney;

    private void initToolBar() {
        mToolBar.setTitle("我的收入");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private RentIncomePagerAdapter mAdapter;

    private void initViewPager() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The adapter receives only a weak reference to this activity.
        mAdapter = new RentIncomePagerAdapter(getSupportFragmentManager(), new WeakReference<>(this));
        // Each getter returns the field's value at call time, so pages that query later see
        // amounts and records fetched after setup.
        mAdapter.setListener(new RentIncomePagerAdapter.RentIncomePagerAdapterListener() {
            @Override
            public Boolean isMember() {
                return mIsMember;
            }

            @Override
            public String getMoney() {
                return mWithDrawMoney;
            }

            @Override
            public List<MemberMonthRecord> getMemberMonthRecordList() {
                return mMemberMonthRecordList;
            }
        });

        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter so that the tabs can be built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    void initMoneys() {
        Intent intent = getIntent();
        mWithDrawMoney = intent.getStringExtra(KEY_WITHDRAWABLE_MONEY);
        int withDrawMoney = Integer.valueOf(mWithDrawMoney);
        int rewardMoney =Integer.valueOf(intent.getStringExtra(KEY_REWARD_MONEY));
        int rentMoney = Integer.valueOf(intent.getStringExtra(KEY_RENT_MONEY));

        // The second figure is reward plus rent; for example, extras "300" and "1200" show a total
        // of 1500.
        mRentIncomeSummaryLayout.setMoneys(withDrawMoney, rewardMoney + rentMoney);
    }

    /**
     * The listener is set before the query starts. Both the success and failure callbacks hide the
     * loading indicator that is requested after the query call.
     */
    private void getIncome() {
        RentRecordMoneyUtil rentMoneyUtil = new RentRecordMoneyUtil();
        rentMoneyUtil.mListener = new RentRecordMoneyUtil.RentRecordMoneyListener() {
            @Override
            public void onRentRecordMoneySuccess(RentRecordMoneyUtil.RentMoneyOut result) {
                hideLoading();
                updateIncomeMoney(result);
            }

            @Override
            public void onRentRecordMoneyFailed(BaseResponse resp) {
                hideLoading();
                errProc(resp);
            }
        };

        String token = UserInfoModel.getInstance().getToken(RentIncomeActivity.this);
        rentMoneyUtil.queryRentMoneyMoney(RentIncomeActivity.this, token, null);
        sendLoadingMsg();
    }

    private void updateIncomeMoney(RentRecordMoneyUtil.RentMoneyOut result) {
        mWithDrawMoney = result.mWithDrawableMoney;
        // The fields from the server are parsed with parseInt, so a non-numeric value throws here.
        int withDrawMoney = Integer.parseInt(mWithDrawMoney);
        int rewardMoney = Integer.parseInt(result.mRewardMoney);
        int rentMoney = Integer.parseInt(result.mParkingMoney);

        mRentIncomeSummaryLayout.setMoneys(withDrawMoney, rewardMoney + rentMoney);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rent_income, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_extract:
                gotoExtract();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the intent has already supplied the amount, so the fetch runs only
        // after onPause has emptied it.
        if (TextUtils.isEmpty(mWithDrawMoney)) {
            getIncome();
        }

        // Runs on every resume, so the member flag and records are refreshed each time the screen
        // returns.
        getMemberRecords();
    }

    @Override
    protected void onPause() {
        // Clearing the amount forces a refetch on the next resume and blocks extraction until that
        // fetch succeeds.
        mWithDrawMoney = "";
        super.onPause();
    }

    private void getMemberRecords() {
        List<LockInfoModel> locks = UserInfoModel.getInstance().getLockInfos(this);
        List<String> lockIds = new ArrayList<String>();
        // Gathers the ids of all locks stored for the user and sends them as one member query.
        for (LockInfoModel lock : locks) {
            lockIds.add(new String(lock.getLockId()));
        }

        QueryMemberRecordsUtil queryMemberRecordsUtil = new QueryMemberRecordsUtil(this);
        // The loading indicator is shown only when queryMemberRecord returns true, and the
        // callback hides it again.
        if (queryMemberRecordsUtil.queryMemberRecord(lockIds, UserInfoModel.getInstance().getToken(getApplicationContext()),
                new QueryMemberRecordsUtil.QueryMemberRecordListener() {
                    @Override
                    public void onMemberRecord(String result, List<MemberMonthRecord> resultList, BaseResponse resp) {
                        hideLoading();
                        // A "none" result leaves the flag and the list unchanged; any other result
                        // marks the user as a member and replaces the list contents with
                        // resultList.
                        if (!TextUtils.equals(result, "none")) {
                            mIsMember = true;
                            mMemberMonthRecordList.clear();
                            mMemberMonthRecordList.addAll(resultList);
                        }
                    }
                })) {

            sendLoadingMsg();
        }
    }

    private void gotoExtract() {
        if (TextUtils.isEmpty(mWithDrawMoney)) {
            return;
        }

        // For example, "9999" shows the instruction dialog, while "10000" opens ExtractActivity
        // with the amount passed as the same string.
        if (Integer.parseInt(mWithDrawMoney) < 10000) {
            showWithdrawInstructionDialog();
        } else {
            Intent intent = new Intent(this, ExtractActivity.class);
            intent.putExtra("com.ixrovel.ddtc.usercenter.income.ExtractActivity.totalmoney", mWithDrawMoney);
            startActivity(intent);
        }
    }

    private void showWithdrawInstructionDialog() {
        String withDrawNoInstructionStr =this.getResources().getString(R.string.text_withdraw_no_instruction);
        WithdrawInstructionDialog instructionDialog = new WithdrawInstructionDialog(this, withDrawNoInstructionStr);
        // Confirming simply dismisses the dialog.
        instructionDialog.setClicklistener(new WithdrawInstructionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                instructionDialog.dismiss();
            }
        });
    }
}
