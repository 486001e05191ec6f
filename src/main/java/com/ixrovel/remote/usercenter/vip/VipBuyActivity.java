/*
 * Shows the VIP purchase screen for one area group. The spinner lists validity-period packages
 * that VipBuyExpDateModel builds from the intent extras, the view pager pages through the spot
 * offers of the selected package, and the confirm button shows the current offer's price and hands
 * that offer to VipPayActivity. The spinner position picks the package and the pager page picks
 * the offer within it, and price updates, payment and the adapter listener all repeat this lookup.
 * onCreate must run the init methods in its fixed order, since later ones read fields set by
 * earlier ones.
 */
package com.ixrovel.remote.usercenter.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.entity.MemberAreaGroupInfo;
import com.ixrovel.remote.entity.MemberAreaInfo;
import com.ixrovel.remote.entity.MemberSpotInfo;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Date;
import java.util.List;

public class VipBuyActivity extends BaseExActivity {

    /**
     * Extra keys a caller puts on the launching intent: the serialized MemberAreaGroupInfo, the
     * plate number, the reorder flag string and the expiry time string, which initMemberInfo and
     * initConfirmBtn read.
     */
    public static final String KEY_AREAINFO = "com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.GroupAreaInfo";
    public static final String KEY_PLATENO = "com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.plateno";
    public static final String KEY_REORDER_FLAG = "com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.ReorderFlag";
    public static final String KEY_EXP_TIME = "com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.expTime";

    /**
     * Text sizes in pixels for the agreement and standard lines; onCreate overwrites both from the
     * screen density before the spans that use them are built.
     */
    private static int mDescSize = 25;
    private static int mStandardSize = 25;

    @Bind(R.id.viewpager_vip_package)
    ViewPager mVipPackageViewPager;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.spinner_eff)
    Spinner mEffSpinner;
    @Bind(R.id.button_confirm)
    Button mConfirmBtn;
    @Bind(R.id.checkbox_protocol)
    CheckBox mProtocolChecBox;
    @Bind(R.id.edit_plateno)
    EditText mPlateNoEdit;
    @Bind(R.id.indicator)
    CirclePageIndicator mCirclePageIndicator;
    @Bind(R.id.textview_areaname)
    TextView mAreaNameText;
    @Bind(R.id.textview_userservice)
    TextView mUserServiceText;
    @Bind(R.id.textview_standard)
    TextView mStandardText;

    private String mPlateNo;
    private MemberAreaGroupInfo mAreaGroupInfo;
    private VipBuyExpDateModel mVipBuyExpDate;
    private VipPackageAdapter mVipPackageAdapter;
    private ArrayAdapter mSpinnerAdapter;
    private String mReOrderFlag = "0";  // 是否续订过期vip 0 否／1 是
    /**
     * Expiry of the current membership parsed from KEY_EXP_TIME; it stays null when the extra is
     * missing or fails to parse.
     */
    private Date mExpTime;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy);

        // Converts 12 dp to pixels, rounding to the nearest value: for density 2.0 this is
        // (int)(24 + 0.49) = 24, and for 1.5 it is (int)(18.49) = 18.
        final float scale = getResources().getDisplayMetrics().density;
        mDescSize = (int) (12 * scale + 0.49f);
        mStandardSize = (int) (12 * scale + 0.49f);

        ButterKnife.bind(this);

        // Order matters: initMemberInfo creates mVipBuyExpDate, which initSpinner reads;
        // initPackageAdapter reads the spinner's selected position, so the spinner's adapter must
        // already be set; the text setups use the sizes computed above.
        initToolBar();
        initMemberInfo();
        initSpinner();
        initPackageAdapter();
        initConfirmBtn();
        initUserService();
        initStandard();
    }

    /**
     * Reads the area group, reorder flag and expiry from the intent, builds the package model from
     * them and shows the group name. When the group spans more than one area, the name gets a
     * trailing icon and becomes clickable, opening a dialog that lists every area name.
     */
    private void initMemberInfo() {
        mAreaGroupInfo = (MemberAreaGroupInfo) getIntent().getSerializableExtra(KEY_AREAINFO);
        mReOrderFlag = getIntent().getStringExtra(KEY_REORDER_FLAG);
        try {
            // Any exception from parsing is swallowed, so a missing or malformed expiry leaves
            // mExpTime null, and the model then skips its expiry checks.
            mExpTime = MonthlyType.getDate(getIntent().getStringExtra(KEY_EXP_TIME));
        } catch (Exception e) {}

        mVipBuyExpDate = new VipBuyExpDateModel(mAreaGroupInfo, mReOrderFlag, mExpTime);

        mAreaNameText.setText(mAreaGroupInfo.groupName);
        if (mAreaGroupInfo.memberAreaInfos.size() > 1) {
            String areaAllName = "开通VIP成功后您可以在以下区域停车：";
            for(MemberAreaInfo areaInfo : mAreaGroupInfo.memberAreaInfos) {
                areaAllName += areaInfo.areaName + "、";
            }
            // Each name is followed by the separator, so cutting at its last occurrence drops only
            // the trailing one: areas A and B give the prefix followed by A、B.
            final String finalAreaAllName = areaAllName.substring(0, areaAllName.lastIndexOf("、"));
            Drawable end = ContextCompat.getDrawable(this, R.drawable.bg_member_money);
            end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
            mAreaNameText.setCompoundDrawables(null, null, end, null);
            mAreaNameText.setCompoundDrawablePadding(10);
            mAreaNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(
                                    new ContextThemeWrapper(VipBuyActivity.this, android.R.style.Theme_DeviceDefault_Dialog));
                    builder.setMessage(finalAreaAllName)
                            .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }

    private void initToolBar() {
        mToolbar.setTitle("开通VIP");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The spinner shows the model's package list directly, so each row's label comes from
     * VipDatePackage's string form. Choosing a package refreshes the pager for that package's
     * offers, returns to the first page and shows the first offer's price.
     */
    private void initSpinner() {
        // 生成 ArrayAdapter
        mSpinnerAdapter = new ArrayAdapter<VipDatePackage>(this,
                android.R.layout.simple_spinner_dropdown_item, mVipBuyExpDate.getVipDatePackageList());
        // 将 ArrayAdapter 添加到 Spinner 中去
        mEffSpinner.setAdapter(mSpinnerAdapter);
        // 添加事件监听
        mEffSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The pager's offers depend on the selected package, so the adapter and the
                // indicator are both refreshed before the indicator is moved back to page 0.
                mVipPackageAdapter.updateFragments();
                mVipPackageAdapter.notifyDataSetChanged();
                mCirclePageIndicator.notifyDataSetChanged();

                mCirclePageIndicator.setCurrentItem(0);
                VipDatePackage pac = mVipBuyExpDate.getVipDatePackageList().get(mEffSpinner.getSelectedItemPosition());
                MemberSpotInfo spotInfo = pac.getMemberSpotInfos().get(0);
                // fee is a string in hundredths of the currency unit: a fee of 1500 parses to
                // 1500.0, divides to 15.0 and is formatted with two decimals as 15.00.
                mConfirmBtn.setText(String.format("去支付%.2f元", Float.parseFloat(spotInfo.fee) / 100));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Connects the pager to a VipPackageAdapter whose listener supplies the offers of the package
     * selected in the spinner. It also attaches the dot indicator, keeps the button price in step
     * with the visible page and sets the initial price.
     */
    private void initPackageAdapter() {
        mVipPackageAdapter = new VipPackageAdapter(getSupportFragmentManager(),
                new VipPackageAdapter.VipPackageAdapterListener() {
            @Override
            public List<MemberSpotInfo> getMemberSpotInfoList() {
                // Returns null instead of throwing when the lookup fails, for example when the
                // package list is empty and the spinner has no valid position.
                List<MemberSpotInfo> list = null;
                try {
                    list = mVipBuyExpDate.getVipDatePackageList().
                            get(mEffSpinner.getSelectedItemPosition()).getMemberSpotInfos();
                } catch (Exception e) {

                }

                return list;
            }
        });

        mVipPackageViewPager.setAdapter(mVipPackageAdapter);

        mCirclePageIndicator.setPageColor(0x7f333333);
        mCirclePageIndicator.setFillColor(0xcc333333);
        mCirclePageIndicator.setViewPager(mVipPackageViewPager);
        mVipPackageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page index doubles as the index into the selected package's offer list, so
                // pager pages and offers must stay in the same order.
                VipDatePackage pac = mVipBuyExpDate.getVipDatePackageList().get(mEffSpinner.getSelectedItemPosition());
                MemberSpotInfo spotInfo = pac.getMemberSpotInfos().get(position);
                mConfirmBtn.setText(String.format("去支付%.2f元", Float.parseFloat(spotInfo.fee) / 100));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sets the price before any selection or page event has fired; it reads index 0 of both
        // lists, so it needs at least one package with at least one offer.
        VipDatePackage pac = mVipBuyExpDate.getVipDatePackageList().get(mEffSpinner.getSelectedItemPosition());
        MemberSpotInfo spotInfo = pac.getMemberSpotInfos().get(0);
        mConfirmBtn.setText(String.format("去支付%.2f元", Float.parseFloat(spotInfo.fee) / 100));
    }

    /**
     * Forces typed plate letters to upper case, fills in the plate from the intent when one was
     * given, and routes the confirm button to confirm().
     */
    private void initConfirmBtn() {
        // 大写英文
        mPlateNoEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        
        mPlateNo = getIntent().getStringExtra(KEY_PLATENO);
        if (!TextUtils.isEmpty(mPlateNo)) {
            mPlateNoEdit.setText(mPlateNo);
        }

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }
    
    /**
     * Checks the plate and the agreement box, showing a toast and stopping at the first failure.
     * It then opens VipPayActivity with the offer under the current pager page of the selected
     * package, the trimmed plate, the package start and end times and the reorder flag.
     */
    private void confirm() {
        // 验证车牌号
        String plateNo = mPlateNoEdit.getText().toString().trim();
        // Only the length is checked: a trimmed plate of fewer than 7 characters is rejected, so a
        // 6-character entry fails and any entry of 7 or more passes.
        if (TextUtils.isEmpty(plateNo) || plateNo.length() < 7) {
            ToastUtil.showToast(this, "请输入正确的车牌号");
            return;
        }
        
        // 验证用户协议是否同意
        if (!mProtocolChecBox.isChecked()) {
            ToastUtil.showToast(this, "请仔细查看服务协议并同意");
            return;
        }
        
        VipDatePackage pac = mVipBuyExpDate.getVipDatePackageList().get(mEffSpinner.getSelectedItemPosition());
        MemberSpotInfo spotInfo = pac.getMemberSpotInfos().get(mVipPackageViewPager.getCurrentItem());
        
        Intent intent = new Intent(this, VipPayActivity.class);
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipPayActivity.SPOTINFO", spotInfo);
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipPayActivity.plateNo", plateNo);
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipPayActivity.startTime", pac.getStartTime());
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipPayActivity.endTime", pac.getEndTime());
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipPayActivity.reorderFlag", mReOrderFlag);
        startActivity(intent);
    }

    /**
     * Builds a three-part line in which only the middle phrase is blue and clickable, opening the
     * standard pricing page, and all three parts use mStandardSize. Each part records start before
     * its append and end after it, so its spans cover exactly its own characters.
     */
    private void initStandard() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        final String strBegin = "套餐时段外停车按";
        int start = 0;
        ssb.append(strBegin);
        int end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mStandardSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final String strService = "正常标准";
        start = ssb.length();
        ssb.append(strService);
        end = ssb.length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoStandard();
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#017cca")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mStandardSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final String strEnd = "计费";
        start = ssb.length();
        ssb.append(strEnd);
        end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mStandardSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mStandardText.setMovementMethod(LinkMovementMethod.getInstance());
        mStandardText.setText(ssb);
    }

    /**
     * Opens the pricing standard screen for the group's first area, labelled with the displayed
     * group name; any exception, such as a group with no areas, ends in an error toast instead of
     * navigating.
     */
    private void gotoStandard() {
        LogUtil.e(this.getClass().toString(), "goto standard");

        Intent intent = new Intent(this, VipStandardActivity.class);
        try {
            String areaId = mAreaGroupInfo.memberAreaInfos.get(0).areaId;
            intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipStandardActivity.model",
                    new VipStandardActivity.VipStandardModel(
                            areaId, mAreaNameText.getText().toString()));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(this, "出现未知错误");
        }
    }

    /**
     * Uses the same span pattern as initStandard but with two parts: grey lead-in text, then the
     * blue clickable agreement title, which opens VipServiceActivity.
     */
    private void initUserService() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        final String strBegin = "我已阅读并同意";
        int start = 0;
        ssb.append(strBegin);
        int end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final String strService = "《VIP用户服务协议》";
        start = ssb.length();
        ssb.append(strService);
        end = ssb.length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoServiceHelp();
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#017cca")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mUserServiceText.setMovementMethod(LinkMovementMethod.getInstance());
        mUserServiceText.setText(ssb);
    }

    void gotoServiceHelp() {
        LogUtil.e(this.getClass().toString(), "goto service help");

        startActivity(new Intent(this, VipServiceActivity.class));
    }
}
