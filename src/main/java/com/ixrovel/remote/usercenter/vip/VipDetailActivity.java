/*
 * Shows the current user's VIP entries for one area, whose id comes from the launching Intent.
 * onCreate wires the title bar and text views and then calls queryUserMonthlyType, which sends the
 * saved token and the area id. The callback hides the loading indicator, then passes the list to
 * showMonthlyTypes or hands the response to errProc. showMonthlyTypes keeps only entries for
 * mAreaId and writes one plate-and-period block per entry, using getDate to keep only the date
 * part of each time.
 */
package com.ixrovel.remote.usercenter.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券详情：当前用户在某个停车场（intent 里的 areaId）的 VIP，显示车牌号和有效期。
 */
public class VipDetailActivity extends BaseActivity {

    public static final String KEY_AREA_ID = "com.ixrovel.ddtc.usercenter.vip.vipdetailactivity.areaid";

    private String mAreaId;

    private TextView mAreaNameText;
    private TextView mDetailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);

        // May be null if the extra is missing; the filter in showMonthlyTypes then keeps only
        // entries whose areaId is also null, because TextUtils.equals treats two nulls as equal.
        mAreaId = getIntent().getStringExtra(KEY_AREA_ID);

        VipDetailTitleLayout titleLayout = (VipDetailTitleLayout) findViewById(R.id.layout_title);
        titleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        mAreaNameText = (TextView) findViewById(R.id.textview_areaname);
        mDetailText = (TextView) findViewById(R.id.textview_vip_detail);

        queryUserMonthlyType();
    }

    private void queryUserMonthlyType() {
        QueryUserMonthlyTypeRequest req = new QueryUserMonthlyTypeRequest(this,
                UserInfoModel.getInstance().getToken(this), mAreaId);
        req.get(new IDataStatusChangedListener<QueryUserMonthlyTypeResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserMonthlyTypeResponse> data,
                                            QueryUserMonthlyTypeResponse response, int dataStatus, Throwable e) {
                hideLoading();
                // Success is the string "200" in errNo; a null response or any other code goes to
                // errProc.
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    showMonthlyTypes(response.monthlyTypes);
                } else {
                    errProc(response);
                }
            }
        });
        // Called after the request is issued; the callback starts with hideLoading.
        sendLoadingMsg();
    }

    /**
     * 只显示本停车场的 VIP；一个停车场可能有多条（不同车牌或时段）。
     */
    private void showMonthlyTypes(List<MonthlyType> monthlyTypes) {
        List<MonthlyType> areaTypes = new ArrayList<>();
        if (monthlyTypes != null) {
            for (MonthlyType monthlyType : monthlyTypes) {
                if (TextUtils.equals(monthlyType.areaId, mAreaId)) {
                    areaTypes.add(monthlyType);
                }
            }
        }

        if (areaTypes.isEmpty()) {
            mAreaNameText.setText("");
            mDetailText.setText("无VIP卡券");
            return;
        }

        // The area name comes from the first kept entry; every kept entry has the same areaId.
        mAreaNameText.setText(areaTypes.get(0).areaName);
        StringBuilder detail = new StringBuilder();
        for (MonthlyType monthlyType : areaTypes) {
            // A blank line is added only before the second and later entries, so there is none at
            // the start.
            if (detail.length() > 0) {
                detail.append("\n\n");
            }
            detail.append("车牌号：").append(monthlyType.plateNo == null ? "" : monthlyType.plateNo);
            // expTime goes through DateUtil.formatExpTime before the date part is cut; effTime is
            // cut as it is.
            detail.append("\n有效期：").append(getDate(monthlyType.effTime))
                    .append(" - ").append(getDate(monthlyType.expTime == null ? null : DateUtil.formatExpTime(monthlyType.expTime)));
        }
        mDetailText.setText(detail.toString());
    }

    /**
     * "2016-05-01 00:00:00" 取 "2016-05-01"。
     */
    private String getDate(String time) {
        if (time == null) {
            return "";
        }
        int index = time.indexOf(" ");
        // Returns the text before the first space; with no space, or a space at index 0, the text
        // comes back whole, e.g. "a b" gives "a" and " a" stays " a".
        return index > 0 ? time.substring(0, index) : time;
    }
}
