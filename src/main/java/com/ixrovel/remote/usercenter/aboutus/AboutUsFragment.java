/*
 * Renders an about screen with a title bar, an update row, an intro row and an underlined protocol
 * link. The update row starts an AppUpgradeRequest whose answer arrives in mAppUpdateListener.
 * That listener ends the host's loading state, then passes a successful response to mListerner or
 * an unsuccessful one to the host's errProc. The intro and protocol rows open RentHelpActivity and
 * ProtocolActivity, and the title's left action works as back.
 */
package com.ixrovel.remote.usercenter.aboutus;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseFragment;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.AppUpgradeRequest;
import com.ixrovel.remote.response.AppUpgradeResponse;
import com.ixrovel.remote.usercenter.homepage.RentHelpActivity;

import java.util.Date;

public class AboutUsFragment extends BaseFragment {

    /**
     * Not saved with the fragment, so a recreated instance needs setListener again, as
     * AboutUsExActivity does in initFragment.
     */
    AboutUsFragmentListener mListerner;

    AboutUsTitleLayout mTitleLayout;
    RelativeLayout mUpdateLayout;
    RelativeLayout mIntroLayout;
    TextView mProtocolText;

    /**
     * Each tap on the update row replaces this reference. The earlier request is not cancelled
     * here, so its answer still reaches the listener.
     */
    private AppUpgradeRequest mAddUpgradeRequest;

    /**
     * Host activity must be a BaseActivity because of the casts. hideLoading runs first, on every
     * outcome while attached, to end the loading state started in checkVersion.
     */
    private IDataStatusChangedListener<AppUpgradeResponse> mAppUpdateListener =
            new IDataStatusChangedListener<AppUpgradeResponse>() {

                @Override
                public void onDataStatusChanged(BaseRequest<AppUpgradeResponse> data,
                                                final AppUpgradeResponse response, int dataStatus,
                                                Throwable error) {
                    BaseActivity activity = (BaseActivity)getActivity();
                    // Once the fragment is detached, the response is dropped without hiding
                    // loading or notifying anyone.
                    if (activity == null)
                        return;
                    activity.hideLoading();
                    if (BaseResponse.isOk(response)) {
                        if(mListerner!=null)
                            mListerner.onAppUpgrade(response);
                    } else {
                        // Any exception from errProc, including a failed cast, is swallowed so the
                        // callback returns normally.
                        try{
                            ((BaseActivity)getActivity()).errProc(response);
                        } catch (Exception e){

                        }

                    }
                }
            };

    public void setListener(AboutUsFragmentListener listener){
        mListerner = listener;
    }

    /**
     * The FragmentManager recreates fragments through this public no-argument constructor.
     */
    public AboutUsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aboutus, container, false);

        initViews(view);
        initListeners();

        return view;
    }

    void initViews(View view){
        // The layout must declare an AboutUsTitleLayout at this id, or the cast throws
        // ClassCastException.
        mTitleLayout = (AboutUsTitleLayout)view.findViewById(R.id.layout_title);
        mUpdateLayout = (RelativeLayout) view.findViewById(R.id.layout_update);
        mIntroLayout = (RelativeLayout) view.findViewById(R.id.layout_intro);

        mProtocolText = (TextView)view.findViewById(R.id.textview_protocol);
        // The underline flag is added to the existing paint flags, so other flags on this paint
        // are kept.
        mProtocolText.getPaint().setFlags(mProtocolText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
   }

    void initListeners() {
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                // Behaves like the system back key on the host.
                getActivity().onBackPressed();
            }
        });
        mUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVersion();
            }
        });
        mIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RentHelpActivity.class);
                startActivity(intent);
            }
        });
        mProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The check date is recorded before the request starts, so it updates even if the request
     * fails. The loading state shown after the request starts is ended by mAppUpdateListener.
     */
    private void checkVersion() {
        // Update check date
        UserInfoModel.getInstance().setUpgradeDate(getActivity(), new Date());
        mAddUpgradeRequest = new AppUpgradeRequest(getActivity());
        mAddUpgradeRequest.get(mAppUpdateListener);
        ((BaseActivity)getActivity()).sendLoadingMsg();
    }

    public interface AboutUsFragmentListener{
        void onAppUpgrade(AppUpgradeResponse response);
    }
}
