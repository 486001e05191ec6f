/*
 * Runs the screen for an active parking-space rental: it lowers the rented lock over Bluetooth
 * through BaseOperFragment's oper calls, raises it on confirmation, and lets the user check out
 * from the menu. onCreateView binds the views, loads the in-use lock from UserInfoModel and wires
 * the child navigation and rent-info fragments. Each resume refreshes the user info, which either
 * hands control to the host activity's next flow or fetches the area's service phone number.
 * Results arrive in onBleOperSuccess and onBleOperFailed: a drop success records the droped state,
 * a rise success resets it and opens payment, and a failure shows an RSSI-based dialog that can
 * retry, reopen Bluetooth or open a report dialog.
 */
package com.ixrovel.remote.rent.locks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.ddtcblesdk.DdtcBleConst;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.OperStateModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.ownlocks.BaseOperFragment;
import com.ixrovel.remote.ownlocks.BleErrorDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorHighRssiDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorLowRssiDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorNoRssiDialogFragment;
import com.ixrovel.remote.rent.pay.CarPortCompletePayActivity;
import com.ixrovel.remote.request.QueryAreaServiceInfoRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.QueryAreaServiceInfoResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.PrefUtil;
import com.ixrovel.remote.util.StringUtil;
import com.ixrovel.remote.util.ToastUtil;

public class RentFragment extends BaseOperFragment {
    /**
     * Counts resends since the last error report; retryBle compares it with mReOpenCount, and
     * bleErrorReport resets it to 0.
     */
    protected int mRetryCount = 0;
    /**
     * With the value 1, the first retry resends the operation and the next retry reopens Bluetooth
     * instead.
     */
    protected static final int mReOpenCount = 1;

	@Bind(R.id.toolbar)
	Toolbar mToolBar;
	@Bind(R.id.button_drop)
	Button mDropBtn;
	@Bind(R.id.button_bill)
	Button mBillBtn;
	private RentInfoFragment mRentInfoFragment;
	private OperRentNavFragment mNavFragment;
	/**
	 * The in-use rental lock, loaded in initLockInfo; the device id, MAC, prefix, area id and
	 * error dialogs all read it.
	 */
	private LockInfoModel mCurrentLockInfo;
	private QueryAdsListener listener;
	/**
	 * The last successful service-info response; queryServiceInfo clears it first, so bill() uses
	 * its default number until a new answer arrives.
	 */
	private QueryAreaServiceInfoResponse mQueryAreaServiceInfoResponse;
	/**
	 * The service phone given to report dialogs; it is replaced by the queried number or by the
	 * value cached under "service_info_phone".
	 */
	String mPhoneNum = "4000-123-456";

	public interface QueryAdsListener {
		void queryAds();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this, onCreateOptionsMenu is not called and the checkout menu item never
		// appears.
		setHasOptionsMenu(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rent, container, false);

		// Binding must come before the init calls, because they use mToolBar, mDropBtn and
		// mBillBtn.
		ButterKnife.bind(this, view);

		// initLockInfo runs first because initRentInfo passes mCurrentLockInfo straight to the
		// rent-info fragment.
		initLockInfo();
		initNav();
		initRentInfo();
		initDrop();
		initRise();
		initToolBar();

		return view;
	}

	private void initLockInfo() {
		// 从model读取正在使用的车位锁信息
		UserInfoModel model = UserInfoModel.getInstance();
		mCurrentLockInfo = model.getUsingRentLockInfoModel(getActivity());
	}


	private void initToolBar() {
		mToolBar.setTitle("停车位订单");

		// If the host is not a BaseExActivity, the exception is swallowed: the toolbar keeps its
		// title but is not installed as the action bar.
		try {
			BaseExActivity activity = (BaseExActivity) getActivity();

			activity.setSupportActionBar(mToolBar);
		} catch (Exception ignored) {
		}
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_oper_rent, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_bill:
			billDirectly();
			break;
		default:
			break;
		}

		// true is returned for every item, including ones not handled here.
		return true;
	}

	private void billDirectly() {


        String state = OperStateModel.getInstance().loadOperState(getActivity());

		// The saved operation state picks the dialog: after a successful drop it holds the droped
		// value and the user gets CancelDropedDialog, which also offers a call; any other state
		// gets CancelNormalDialog.
		if (TextUtils.equals(state, OperStateModel.OperStateModelValue.droped.toString())) {
            final CancelDropedDialog dialog = new CancelDropedDialog(
                    getActivity());
            dialog.setListener(new CancelDropedDialog.CancelDropedDialogListener() {

                public void confirm() {
                    dialog.dismiss();

                    // 清除锁状态
                    OperStateModel.getInstance().setOperState(getActivity(),
                            OperStateModel.OperStateModelValue.normal.toString());

                    // The state is reset to normal before payment starts; CLEAR_TASK with NEW_TASK
                    // replaces the current task, so Back cannot return to this rental screen.
                    Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void callNumber() {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000123456"));
                    startActivity(intent);
                }

            });
            dialog.show();
        } else {
            final CancelNormalDialog dialog = new CancelNormalDialog(
                    getActivity());
            dialog.setListener(new CancelNormalDialog.CancelNormalDialogListener() {

                public void confirm() {
                    dialog.dismiss();

                    // 清除锁状态
                    OperStateModel.getInstance().setOperState(getActivity(),
                            OperStateModel.OperStateModelValue.normal.toString());

                    // Same reset-then-pay sequence as the droped branch.
                    Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                public void cancel() {
                    dialog.dismiss();
                }

            });
            dialog.show();
        }
    }

	private void initNav() {
		// Both child fragments are declared in fragment_rent and found by id, and the casts expect
		// those exact types.
		mNavFragment = (OperRentNavFragment) getChildFragmentManager().findFragmentById(R.id.fragment_nav);

		// Errors from the navigation fragment's requests go through this fragment's default error
		// handling.
		mNavFragment.setListener(new BaseExFragment.BaseExFragmentListener() {

			@Override
			public void onDefaultErrorProc(BaseResponse resp) {
				RentFragment.this.onDefaultErrorProc(resp);
			}
		});

		mNavFragment.setOperRentNavListener(new OperRentNavFragment.OperRentNavListener() {

			@Override
			public LockInfoModel getLockInfoModel() {
				// The field is read at call time, so the navigation fragment sees the lock loaded
				// in initLockInfo.
				return mCurrentLockInfo;
			}
		});
	}

	private void initRentInfo() {
        mRentInfoFragment = (RentInfoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_rentinfo);
        mRentInfoFragment.updateRentInfo(mCurrentLockInfo);

        mRentInfoFragment.setQueryAdsRentFraListener(new RentInfoFragment.QueryAdsRentFraListener() {
            @Override
            public void queryRentFraAds() {
                // listener is read when the rent-info fragment asks for ads, so
                // setQueryAdsListener must have been called by then.
                listener.queryAds();
            }
        });
    }

    public void setQueryAdsListener(QueryAdsListener listener) {
        this.listener = listener;
    }

    private void initDrop() {
		mDropBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The loading indicator shown here is hidden by onBleOperSuccess or
				// onBleOperFailed.
				sendLoadingMsg();
				oper(DdtcBleConst.OperType.drop);
			}
		});
	}

	private void initRise() {
		mBillBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The bill button opens the rise confirmation rather than paying directly; payment
				// follows a successful rise.
				bill();
			}
		});
	}

	private void bill() {

        String phoneNum =  "4000-123-456";
        // The area's service phone is used only when a successful query delivered one; otherwise
        // the built-in default is used, not mPhoneNum.
        if(mQueryAreaServiceInfoResponse != null && mQueryAreaServiceInfoResponse.serviceInfo != null
                && mQueryAreaServiceInfoResponse.serviceInfo.phoneNum != null) {
            phoneNum = mQueryAreaServiceInfoResponse.serviceInfo.phoneNum;
        }

        final OpRentLockRiseDialog riseDialog = new OpRentLockRiseDialog(
                getActivity(), phoneNum);
        riseDialog.setListener(new OpRentLockRiseDialog.OpLockRiseListener() {

            @Override
            public void lockRise() {
                sendLoadingMsg();
                // Confirming sends the rise command; onBleOperSuccess then resets the state and
                // opens payment.
                oper(DdtcBleConst.OperType.rise);
            }

            @Override
            public void showRiseHelpDialog() {
                final RiseHelpDialog dialog = new RiseHelpDialog(getActivity());
                dialog.setClicklistener(new RiseHelpDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        dialog.dismiss();
                    }
                });
            }
        });
        riseDialog.show();
    }


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
        // The refresh runs on every resume, so a rental that was billed or removed elsewhere moves
        // the user on when they come back.
        refreshUserInfo();
	}

    @Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected String getDeviceId() {
		return mCurrentLockInfo.getLockId();
	}

	@Override
	protected String getDeviceMac() {
		// The MAC is the lock id without its first two characters, passed through
		// StringUtil.getFormatMac.
		return StringUtil.getFormatMac(mCurrentLockInfo.getLockId().substring(2));
	}

	@Override
	protected String getPrefix() {
		return mCurrentLockInfo.getInstructionPrefix();
	}

	@Override
	protected void onBleOperSuccess(String battery, String rssi) {
		hideLoading();

        // Every operation other than drop is handled as a rise here.
        if(getCurrentOperType() == DdtcBleConst.OperType.drop) {
            //成功
            OperStateModel.getInstance().setOperState(getActivity(),
                    OperStateModel.OperStateModelValue.droped.toString());

            // After a drop the screen stays open; the droped state makes a later menu checkout
            // show CancelDropedDialog.
            ToastUtil.showToast(getActivity(), "降下车位锁成功");
        }
        else {
            // A rise success sets the state back to normal and replaces the task with the payment
            // screen.
            OperStateModel.getInstance().setOperState(getActivity(),
                    OperStateModel.OperStateModelValue.normal.toString());

            Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
	}

	@Override
	protected Boolean onBleOperFailed(String result, String sRssi) {
		hideLoading();

        Boolean isProc = false;

        // 调用基类
        if (super.onBleOperFailed(result, sRssi)) {
            isProc = true;
        } else {
            // 需要自已处理

            // 解析数据
            Integer rssi = 0;
            try {
              
                // A null or non-numeric rssi string throws here and leaves rssi at 0, so it is
                // treated as no signal.
                rssi = Integer.valueOf(sRssi);
            } catch (Exception ignored) {

            }
            // Example: "0" or "abc" gives the no-signal dialog, "-75" lies inside (-90, 0) and
            // gives the high-signal dialog, and "-95" or "5" gives the low-signal dialog.
            if (rssi == 0) {
                // rssi为0

                bleErrorNoRssi(sRssi);
            } else {
                // rssi不为0

                if (rssi > -90 && rssi < 0) {
                    // 信号太强

                    bleErrorHighRssi(sRssi);
                } else {
                    // 信号太弱

                    bleErrorLowRssi(sRssi);
                }
            }

            // Both branches mark the failure as handled, so true is returned whenever this point
            // is reached.
            isProc = true;
        }

        return isProc;
	}

	/**
	 * In the no-signal dialog, OK retries through retryBle and report passes the current operation
	 * type to bleErrorReport.
	 */
	protected void bleErrorNoRssi(final String rssi) {
		final BleErrorNoRssiDialogFragment dlg = BleErrorNoRssiDialogFragment
                .newInstance(mCurrentLockInfo.getLockId(), rssi);
		dlg.setListener(new BleErrorDialogFragment.BleErrorDialogFragmentInterface() {

			@Override
			public void onOkClick() {
				dlg.dismiss();

                retryBle();
			}

			@Override
			public void onReportClick(BaseResponse resp, String message) {
				dlg.dismiss();

                bleErrorReport(getCurrentOperType().toString(), resp, message);
			}
		});
		// The dialog class's string serves as the fragment tag.
		dlg.show(getChildFragmentManager(), dlg.getClass().toString());
	}

	protected void bleErrorHighRssi(final String rssi) {
		final BleErrorHighRssiDialogFragment dlg = BleErrorHighRssiDialogFragment
				.newInstance(mCurrentLockInfo.getLockId(), rssi);
		dlg.setListener(new BleErrorDialogFragment.BleErrorDialogFragmentInterface() {

			@Override
			public void onOkClick() {
			}

			@Override
			public void onReportClick(BaseResponse resp,String message) {
				dlg.dismiss();

				// Reporting dismisses this dialog first, then opens the report flow for the
				// current operation type.
				bleErrorReport(getCurrentOperType().toString(), resp,message);
			}
		});
		dlg.show(getChildFragmentManager(), dlg.getClass().toString());
	}

	/**
	 * Behaves like the no-signal dialog: OK retries and report opens the report flow.
	 */
	protected void bleErrorLowRssi(final String rssi) {
		final BleErrorLowRssiDialogFragment dlg = BleErrorLowRssiDialogFragment
                .newInstance(mCurrentLockInfo.getLockId(), rssi);
		dlg.setListener(new BleErrorDialogFragment.BleErrorDialogFragmentInterface() {

			@Override
			public void onOkClick() {
				dlg.dismiss();

                retryBle();
            }

			@Override
			public void onReportClick(BaseResponse resp,String message) {
				dlg.dismiss();

				bleErrorReport(getCurrentOperType().toString(), resp,message);
			}
		});
		dlg.show(getChildFragmentManager(), dlg.getClass().toString());
	}

    protected  void retryBle() {

        // Trace with mReOpenCount 1: count 0 resends the operation and becomes 1; the next OK
        // finds 1 >= 1 and reopens Bluetooth. The count stays at 1 until bleErrorReport resets it,
        // so further retries keep reopening.
        if (mRetryCount >= RentFragment.mReOpenCount) {
            reOpenBluetooth();
            showLoading();
        }
        else {
            // The operation is chosen by comparing its string with "drop"; any other type is
            // resent as a rise.
            if (getCurrentOperType().toString().equals("drop")) {
                oper(DdtcBleConst.OperType.drop);
            }
            else {
                oper(DdtcBleConst.OperType.rise);
            }

            mRetryCount++;

            showLoading();
        }
    }

    @Override
    protected void reOpenBleSuccess() {
        // Once Bluetooth is back, the interrupted operation is resent with the same drop/rise
        // choice as retryBle; the loading shown in retryBle stays until that result hides it.
        super.reOpenBleSuccess();

        if (getCurrentOperType().toString().equals("drop")) {
            oper(DdtcBleConst.OperType.drop);
        }
        else {
            oper(DdtcBleConst.OperType.rise);
        }
    }

    @Override
    protected void reOpenBleFailed() {

        super.reOpenBleFailed();

        // Hides the loading that retryBle showed before reopening.
        hideLoading();
    }

    protected void bleErrorReport(String operType, BaseResponse resp, String message) {

        // A report resets the retry count, so the next failure starts again with a plain resend.
        mRetryCount = 0;

        // A response without a message goes to default error handling; a message, or no response
        // at all, opens a report dialog.
        if (message == null && resp != null) {
            onDefaultErrorProc(resp);
        } else {
            // Only the exact "rise" type gets the rise wording; drop and any other type get the
            // drop report.
            if (TextUtils.equals(operType, "rise")) {
                RentBleErrorRiseReportDlgFrag dlg = RentBleErrorRiseReportDlgFrag.newInstance();
                // mPhoneNum at this point is the queried or cached service number when one was
                // available.
                dlg.setMessage(message, mPhoneNum);
                dlg.show(getChildFragmentManager(), dlg.getClass().toString());
            } else {
                RentBleErrorDropReportDlgFrag dlg = RentBleErrorDropReportDlgFrag.newInstance();
                dlg.setMessage(message, mPhoneNum);
                dlg.show(getChildFragmentManager(), dlg.getClass().toString());
            }
        }
    }

    /** 刷新用户信息 */
    private void refreshUserInfo() {
        // The callback hides this loading as soon as any result arrives.
        sendLoadingMsg();
        RefreshUserInfoRequest req = new RefreshUserInfoRequest(getActivity());
        req.get(new IDataStatusChangedListener<LoginResponse>() {

            @Override
            public void onDataStatusChanged(
                    BaseRequest<LoginResponse> data,
                    LoginResponse response,
                    int dataStatus,
                    Throwable e) {
                hideLoading();

                // A null response only hides the loading: no navigation and no service-info query.
                if (response != null) {
                    if (BaseResponse.isOk(response)) {
                        // 请求成功
                        UserInfoModel.getInstance().setWithUserInfo(getActivity(), response.userInfo);

                        // 更新状态
                        UserInfoModel model = UserInfoModel.getInstance();
                        boolean hasUnBill = model.checkUnBill(getActivity());
                        // An unbilled rental or an empty rent-lock list means this screen no
                        // longer applies, so the activity moves to its next flow and this activity
                        // finishes.
                        if (hasUnBill || model.getRentLockInfos(getActivity()).isEmpty()) {
                            // 进入下一状态
                            BaseExActivity activity = null;
                            try {
                                activity = (BaseExActivity) getActivity();

                                activity.gotoNextFlow(false);
                                getActivity().finish();
                            } catch (Exception e1) {//类型转换异常ClassCastException
                                LogUtil.e(getTag(), e1.toString());
                            }
                        }else{
                            // The service phone is fetched only while the rental is still active.
                            queryServiceInfo();
                        }
                    } else {
                        onDefaultErrorProc(response);
                    }
                }
            }
        });
    }

    private void queryServiceInfo(){
        mQueryAreaServiceInfoResponse = null;
        // The area comes from the in-use lock and the token from UserInfoModel.
        final QueryAreaServiceInfoRequest req = new QueryAreaServiceInfoRequest(getActivity(), UserInfoModel.getInstance().getToken(getActivity()), mCurrentLockInfo.getAreaId());
        req.get(new IDataStatusChangedListener<QueryAreaServiceInfoResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryAreaServiceInfoResponse> data, QueryAreaServiceInfoResponse response, int dataStatus, Throwable e) {
                if((response != null)){
                    // Success is errNo equal to the string "200".
                    if(TextUtils.equals(response.errNo, "200")){
                        mQueryAreaServiceInfoResponse = response;

                        String phoneNum = mQueryAreaServiceInfoResponse.serviceInfo != null
                                ? mQueryAreaServiceInfoResponse.serviceInfo.phoneNum : null;

                        if (phoneNum != null) {
                            mPhoneNum = phoneNum;
                            // The number is saved so that later failed queries can fall back to it
                            // through loadCachedPhoneNum.
                            PrefUtil.saveObject(getActivity(), "service_info_phone", mPhoneNum);
                        }
                        else {
                            // A success without a phone, a non-200 answer and a null response all
                            // fall back to the cached number.
                            loadCachedPhoneNum();
                        }
                    }else{
                        loadCachedPhoneNum();
                    }
                }else {
                    loadCachedPhoneNum();
                }
            }
        });
    }

    private void loadCachedPhoneNum() {
        // The value saved by queryServiceInfo is read as a String; if nothing was saved, mPhoneNum
        // keeps its current value.
        String cached = (String) PrefUtil.readObject(getActivity(), "service_info_phone");
        if (cached != null) {
            mPhoneNum = cached;
        }
    }

}
