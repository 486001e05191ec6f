/*
 * Form fragment for a withdrawal: holder name, card number, bank name and amount, plus a title
 * with the available balance. The balance arrives as a string in hundredths through KEY_MONEY and
 * is shown divided by 100 with two decimals. The host reads the fields through the getters and
 * locks or unlocks the inputs with showHasWithDraw and showWithDrawError. It may also preload a
 * saved WithDrawRecord with setAccountInfo, which onResume copies into the fields. The card field
 * regroups itself into blocks of four as it changes.
 */
package com.ixrovel.remote.usercenter.income;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.entity.WithDrawRecord;

public class ExtractInfoFragment extends BaseExFragment {

    public static final String KEY_MONEY = "com.ixrovel.ddtc.usercenter.income.extractfragment.money";

    @Bind(R.id.edit_username)
    EditText mUserNameEdit;

    @Bind(R.id.edit_accountid)
    EditText mAccountIdEdit;

    @Bind(R.id.edit_bankname)
    EditText mBankNameEdit;

    @Bind(R.id.edit_money)
    EditText mMoneyEdit;

    @Bind(R.id.textview_withdraw_title)
    TextView mWithDrawTitleText;

    @Bind(R.id.textview_total_extract)
    TextView mTotalWithDrawText;



    /**
     * Saved record used to prefill the form. It stays null on a plain withdrawal, so onResume then
     * fills only the amount.
     */
    WithDrawRecord mWithDrawRecord;
    /**
     * Balance in hundredths. It starts as the argument, but setMoney can replace it, and an empty
     * value stops onResume from overwriting the amount field.
     */
    String mMoney;
    

    public static ExtractInfoFragment newInstance(String money) {
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, which the FragmentManager restores when it recreates the
        // fragment.
        args.putString(KEY_MONEY,money);
        ExtractInfoFragment fragment = new ExtractInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_info,container,false);
        // Binds the @Bind fields to the inflated view; initRecord and initAccounIdEdit below
        // depend on them.
        ButterKnife.bind(this,view);

        initRecord();


        initAccounIdEdit();
        return view;

    }

    private void initRecord(){
        mMoney = getArguments().getString(KEY_MONEY);
        // A null or non-numeric argument makes parseFloat throw while the view is being created.
        // Example: "12345" is shown as 可提现金额：123.45.
        mWithDrawTitleText.setText(String.format("可提现金额：%.2f", Float.parseFloat(mMoney) / 100));

        mTotalWithDrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the amount with the whole balance in the same two-decimal form, so
                // confirmWithDraw parses it back to the full amount.
                mMoneyEdit.setText(String.format("%.2f",Float.parseFloat(mMoney) / 100));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the record's values replace anything typed whenever the screen
        // comes back.
        if(mWithDrawRecord != null){
            mUserNameEdit.setText(mWithDrawRecord.userName);
            mBankNameEdit.setText(mWithDrawRecord.bankName);

            // The record's money is also in hundredths: "20000" becomes "200.00".
            String money = String.format("%.2f",Float.parseFloat(mWithDrawRecord.money) / 100);

            mMoneyEdit.setText(money);

            // An enabled field gets the full number. A disabled, already-submitted field gets a
            // masked copy instead.
            if(mAccountIdEdit.isEnabled()){
                mAccountIdEdit.setText(mWithDrawRecord.accountId);
            }else{
                // Mask the middle digits of the account number
                if(!TextUtils.isEmpty(mWithDrawRecord.accountId)){
                    StringBuffer buffer = new StringBuffer(mWithDrawRecord.accountId);
                    String content = "";
                    for (int i = 0; i < buffer.length(); i++) {
                        // Indexes 4 to 11 become '*': "6222020012345678" turns into
                        // "6222********5678". The grouping watcher still runs on the masked text
                        // and shows it as "6222 **** **** 5678". Numbers of four characters or
                        // fewer are left unchanged.
                        if(i > 3 && i < 12){
                            content += "*";
                        }else{
                            content += buffer.charAt(i);
                        }

                    }
                    mAccountIdEdit.setText(content);
                }
            }

        }

        // Once the record is applied, a non-empty mMoney replaces its amount with the balance. An
        // empty mMoney, which ExtractProcActivity sets, leaves the record's amount in place.
        if(!TextUtils.isEmpty(mMoney)){
            mMoneyEdit.setText(String.format("%.2f",Float.parseFloat(mMoney) / 100));
        }
    }

    /**
     * Locks all four inputs and hides the fill-all text after a submission; showWithDrawError
     * below undoes each of these steps.
     */
    public void showHasWithDraw(){
        mUserNameEdit.setEnabled(false);
        mAccountIdEdit.setEnabled(false);
        mBankNameEdit.setEnabled(false);
        mMoneyEdit.setEnabled(false);
        mTotalWithDrawText.setVisibility(View.GONE);
    }

    public void showWithDrawError(){
        mUserNameEdit.setEnabled(true);
        mAccountIdEdit.setEnabled(true);
        mBankNameEdit.setEnabled(true);
        mMoneyEdit.setEnabled(true);
        mTotalWithDrawText.setVisibility(View.VISIBLE);
    }

    public void hideWithDrawTitle(){
        // INVISIBLE keeps the title's space, so the form below does not shift.
        mWithDrawTitleText.setVisibility(View.INVISIBLE);
    }

    /**
     * Only stores the record; the fields are filled on the next onResume. If mMoney is set, it
     * also rewrites the amount now, which needs the view to exist already.
     */
    public void setAccountInfo(WithDrawRecord record){
        mWithDrawRecord = record;

        if(!TextUtils.isEmpty(mMoney)){
            mMoneyEdit.setText(String.format("%.2f",Float.parseFloat(mMoney) / 100));
        }

    }

    public String getUserName(){
        return mUserNameEdit.getText().toString();
    }

    public String getAccoundId(){
        // Strips the spaces the grouping watcher inserted, so callers get the number without
        // separators.
        return mAccountIdEdit.getText().toString().replace(" ", "");
    }

    public String getBankName(){
        return mBankNameEdit.getText().toString();
    }

    public String getMoney(){
        return mMoneyEdit.getText().toString();
    }

    /**
     * Takes effect only at the next onResume or setAccountInfo; the title set in initRecord keeps
     * the old value.
     */
    public void setMoney(String money){
        mMoney = money;
    }

    private void initAccounIdEdit(){
        mAccountIdEdit.addTextChangedListener(new TextWatcher() {
            // The last text seen with spaces removed. Comparing against it stops the watcher's own
            // setText, which calls afterTextChanged again, from looping.
            private String mActualAccountId = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing a fifth digit after "1234" gives "12345", which differs from the
                // saved "1234", so it is regrouped to "1234 5".
                String content = s.toString().replace(" ", "");


                // Group the account number in blocks of four digits
                if(!TextUtils.equals(mActualAccountId,content)){
                    mActualAccountId = content;
                    StringBuffer buffer = new StringBuffer(content);
                    content = "";
                    for (int i = 0; i < buffer.length(); i++) {
                        // Puts a space before index 4, 8, 12 and so on, never at the start.
                        if(i % 4 == 0 && i != 0){
                            content += " ";
                        }
                        content += buffer.charAt(i);
                    }
                    mAccountIdEdit.setText(content);
                    int location = content.length();
                    // setText would otherwise reset the cursor, so it is moved to the end. An edit
                    // in the middle of the number therefore also sends the cursor to the end.
                    Selection.setSelection(mAccountIdEdit.getText(), location);
                }

            }
        });
    }
}
