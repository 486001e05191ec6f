/*
 * Shows the parking proof after a successful payment. initFragment copies the
 * PaymentRequestResponse and the area extras into a CarPortProofModel and hosts a
 * CarPortProofFragment on that model; if the response is missing, it quits the flow immediately.
 * The share title, description and URL live in the same model. The fragment's share button and the
 * bonus dialog's confirm both open WXShareActivity with those values, and a result code of 200
 * replaces them with what that screen returns. Leaving by back always goes through
 * quitFlow(false).
 */
package com.ixrovel.remote.rent.proof;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.entity.ShareParkingContent;
import com.ixrovel.remote.ownlocks.ShareBonusDialog;
import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.util.LogUtil;

public class CarPortCompleteActivity extends BaseActivity {
    private static final String TAG = "CarPortComplete";
    /**
     * Passed to startActivityForResult; onActivityResult does not check it and looks only at the
     * result code.
     */
    private static final int REQUEST_CODE = 1;
    public static final String KEY_AREANAME = "area_name";
    public static final String KEY_AREATYPE = "area_type";
    public static final String KEY_STOREY = "storey";
    public static final String KEY_AREAID = "area_id";
    public static final String KEY_PAYMENTREQUEST_RESPONSE = "payment_request_response";
    public static final String KEY_SHARE_PARKING = "shareparking";

    public static final String KEY_SHARE_TITLE = "sharetitle";
    public static final String KEY_SHARE_DESCRIPTION = "sharedescription";
    public static final String KEY_SHARE_URL = "shareurl";

    public static final String FLAG_FIRST_SHOW = "flag_first_show";
    /**
     * Set from FLAG_FIRST_SHOW, which defaults to true when absent, and cleared after the first
     * qualifying onResume so that later resumes skip the bonus dialog step.
     */
    private boolean mFlagFirstShow = false;

    /**
     * Created with the activity and filled in by initFragment; the fragment reads it, and the
     * share launch and its result write into it.
     */
    CarPortProofModel mProofModel = new CarPortProofModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_complete);

        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog step needs all three share fields to be non-empty as well as the first-show
        // flag; if any field is empty, the flag stays set for a later resume.
        if (!TextUtils.isEmpty(mProofModel.getShareUrl()) && !TextUtils.isEmpty(mProofModel.getShareTitle()) &&
                !TextUtils.isEmpty(mProofModel.getShareDescription()) && mFlagFirstShow) {
            showShareBonusDialog();
            mFlagFirstShow = false;
        }
    }

    private void initFragment() {
        Intent intent = getIntent();
        PaymentRequestResponse response = (PaymentRequestResponse) intent.getSerializableExtra(KEY_PAYMENTREQUEST_RESPONSE);
        if (response == null) {
            // Without the payment response there is nothing to show, so the activity leaves the
            // flow.
            quitFlow(false);
        } else {
            ShareParkingContent content = (ShareParkingContent) intent.getSerializableExtra(KEY_SHARE_PARKING);

            // The share fields are copied only when all three are present; otherwise the model
            // keeps what it already had.
            if (content != null && !TextUtils.isEmpty(content.title) && !TextUtils.isEmpty(content.description) &&
                    !TextUtils.isEmpty(content.url)) {
                mProofModel.setShareTitle(content.title);
                mProofModel.setShareDescription(content.description);
                mProofModel.setShareUrl(content.url);
            }

            mFlagFirstShow = intent.getBooleanExtra(FLAG_FIRST_SHOW, true);

            mProofModel.setAreaName(intent.getStringExtra(KEY_AREANAME));
            mProofModel.setAreaCode(intent.getStringExtra(KEY_AREAID));
            mProofModel.setPlateNo(response.plateNo);
            mProofModel.setStartTime(response.startTime);
            mProofModel.setEndTime(response.endTime);
            mProofModel.setAreaType(intent.getStringExtra(KEY_AREATYPE));
            mProofModel.setStorey(intent.getStringExtra(KEY_STOREY));
            // Zero defaults keep the total defined when parsing fails. If money fails to parse,
            // both stay 0; if only the reduction fails, the parsed money is kept.
            Float money = 0f;
            Float vipFee = 0f;
            try {
                money = Float.parseFloat(response.money);
                if (response.reduction != null) {
                    vipFee = Float.parseFloat(response.reduction);
                }
            } catch (Exception e) {
            }
            // The amount shown is money plus reduction at two decimals. For example, "18.5" and
            // "1.5" give "20.00", and a null reduction adds 0.
            mProofModel.setMoney(String.format("%.2f", money + vipFee));
            mProofModel.setDuration(response.duration);
            mProofModel.setVipFlag(response.monthlyFlag);
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment_container);
            // The fragment is added only when the container is empty, so re-creation does not
            // stack a second copy; a restored one is given the model and listener again.
            if (fragment == null || fragment instanceof CarPortProofFragment) {
                CarPortProofFragment carFragment = fragment == null ? new CarPortProofFragment() : (CarPortProofFragment) fragment;
                // Share opens the share screen, and close is routed to onBackPressed, which quits
                // the flow.
                carFragment.setProofModel(mProofModel, new CarPortProofFragment.CarPortProofListener() {
                    @Override
                    public void onShareClicked() {
                        gotoWXShareActivity();
                    }

                    @Override
                    public void onCloseClicked() {
                        onBackPressed();
                    }
                });
                if (fragment == null) {
                    fm.beginTransaction()
                            .add(R.id.fragment_container, carFragment)
                            .commit();
                }
            }
        }
    }

    private void showShareBonusDialog() {
        final ShareBonusDialog dialog = new ShareBonusDialog(this);
        // Confirm opens the share screen and then dismisses the dialog; cancel only dismisses it.
        dialog.setClicklistener(new ShareBonusDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                gotoWXShareActivity();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so back always ends the flow through quitFlow(false).
        quitFlow(false);
    }

    private void gotoWXShareActivity() {
        // Any failure to start the share screen, such as an ActivityNotFoundException, is
        // swallowed and the proof stays on screen.
        try {
            Intent launchIntent = new Intent(this, WXShareActivity.class);
            launchIntent.putExtra(KEY_SHARE_TITLE, mProofModel.getShareTitle());
            launchIntent.putExtra(KEY_SHARE_DESCRIPTION, mProofModel.getShareDescription());
            launchIntent.putExtra(KEY_SHARE_URL, mProofModel.getShareUrl());
            startActivityForResult(launchIntent, REQUEST_CODE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult");
        // Only result code 200 updates the share fields, and data is dereferenced without a null
        // check in that case.
        if (resultCode == 200) {
            mProofModel.setShareTitle(data.getStringExtra(KEY_SHARE_TITLE));
            mProofModel.setShareDescription(data.getStringExtra(KEY_SHARE_DESCRIPTION));
            mProofModel.setShareUrl(data.getStringExtra(KEY_SHARE_URL));
        }
    }

}
