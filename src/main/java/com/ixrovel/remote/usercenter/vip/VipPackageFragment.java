/*
 * Shows a VIP package: its price and up to three rows of daily time windows, each with a
 * description, taken from a MemberSpotInfo. The info comes either from the arguments Bundle built
 * by newInstance or from initSpotInfo, and onResume or forceUpdate render it. Rendering sorts the
 * package's time ranges by type and picks a case by which weekday, weekend and limit ranges exist
 * and whether their start and end strings match. It then shows or hides the up, middle and down
 * rows, so the views must already be bound in onCreateView.
 */
package com.ixrovel.remote.usercenter.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.entity.MemberSpotInfo;
import com.ixrovel.remote.entity.MemberTimeRange;
import com.ixrovel.remote.util.LogUtil;

public class VipPackageFragment extends BaseExFragment {
    /**
     * newInstance stores the MemberSpotInfo under this key and onCreate reads it back under the
     * same key.
     */
    public final static String KEY_MEMBERINFO =
            "com.ixrovel.ddtc.usercenter.vip.VipPackageFragment.memberInfo";
    @Bind(R.id.layout_up) LinearLayout mUpLayout;
    @Bind(R.id.layout_middle) LinearLayout mMiddleLayout;
    @Bind(R.id.layout_down) LinearLayout mDownLayout;
    @Bind(R.id.textview_date_up) TextView mUpText;
    @Bind(R.id.textview_date_middle) TextView mMiddleText;
    @Bind(R.id.textview_date_down) TextView mDownText;
    @Bind(R.id.textview_desc_up) TextView mDescUpText;
    @Bind(R.id.textview_desc_middle) TextView mDescMiddleText;
    @Bind(R.id.textview_desc_down) TextView mDescDownText;
    @Bind(R.id.textview_money) TextView mMoneyText;

    /**
     * Read by onResume and forceUpdate. It is assigned through initSpotInfo, or taken from the
     * arguments in onCreate when still unset.
     */
    MemberSpotInfo mSpotInfo;

    public static VipPackageFragment newInstance (MemberSpotInfo spotInfo){
        Bundle args = new Bundle();
        args.putSerializable(KEY_MEMBERINFO, spotInfo);

        VipPackageFragment fragment = new VipPackageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Info set through initSpotInfo before onCreate takes priority; the arguments are only a
        // fallback when nothing was set.
        if (mSpotInfo == null && getArguments() != null) {
            mSpotInfo = (MemberSpotInfo) getArguments().getSerializable(KEY_MEMBERINFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_package,container,false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes mSpotInfo is non-null and the views are bound; unlike forceUpdate, nothing here
        // catches a failure.
        initTimeRange();

        // fee is a numeric string divided by 100 and shown with two decimals, e.g. "1250" gives
        // 12.50 followed by 元; a null or non-numeric fee throws.
        mMoneyText.setText(String.format("%.2f元",Float.parseFloat(mSpotInfo.fee)/100));
    }

    public void initSpotInfo(MemberSpotInfo spotInfo){
        mSpotInfo = spotInfo;
    }

    /**
     * Re-renders on demand and logs the rule id and price. Any exception, such as from unbound
     * views or a null or unparsable fee, is swallowed, which can leave the rows partly updated and
     * the price unchanged.
     */
    public void forceUpdate(){
        try{
            initTimeRange();

            LogUtil.e(getClass().toString(), String.format("%s %.2f元", mSpotInfo.memberInfo.ruleId, Float.parseFloat(mSpotInfo.fee)/100));

            mMoneyText.setText(String.format("%.2f元",Float.parseFloat(mSpotInfo.fee)/100));
        }catch (Exception e){
        }
    }

    private void initTimeRange() {
        MemberTimeRange weekday = null;
        MemberTimeRange weekend = null;
        MemberTimeRange limit = null;

        // Each range is matched by type against the enum constant names. A later range of the same
        // type replaces an earlier one, and any other type is ignored.
        for (MemberTimeRange timeRange: mSpotInfo.memberInfo.timeRanges){
            if (TextUtils.equals(timeRange.type,
                    MemberTimeRange.MemberTimeRangeType.limit.toString())){
                limit = timeRange;
            } else if (TextUtils.equals(timeRange.type,
                    MemberTimeRange.MemberTimeRangeType.weekday.toString())){
                weekday = timeRange;
            } else if (TextUtils.equals(timeRange.type,
                    MemberTimeRange.MemberTimeRangeType.weekend.toString())){
                weekend = timeRange;
            }
        }

        // With neither a weekday nor a weekend range nothing is changed, even if a limit range
        // exists, so the rows keep their previous visibility and text.
        if (weekday != null && weekend != null ){
            initWeekDayWeekEndLimit(weekday, weekend, limit);
        } else if (weekday != null){
            initWeekDay(weekday, limit);
        } else if (weekend != null){
            initWeekend(weekend, limit);
        }
    }

    private void initWeekDayWeekEndLimit(MemberTimeRange weekday, MemberTimeRange weekend, MemberTimeRange limit) {
        // When weekday and weekend share a window, one middle row covers both, unless a limit with
        // a different window needs its own down row.
        if (TextUtils.equals(weekday.startTime, weekend.startTime)
                && TextUtils.equals(weekday.endTime, weekend.endTime)){
            if (limit != null){
                if (TextUtils.equals(weekday.startTime, limit.startTime)
                        && TextUtils.equals(weekday.endTime, limit.endTime)){
                    hideUpLayout();
                    hideDownLayout();

                    showMiddleLayout(weekday.startTime, weekday.endTime, "有效期内不限日期");

                } else {
                    hideMiddleLayout();

                    showUpLayout(weekday.startTime, weekday.endTime, "限行日除外");
                    showDownLayout(limit.startTime, limit.endTime, "供限行日使用");
                }
            } else {
                hideUpLayout();
                hideDownLayout();

                showMiddleLayout(weekday.startTime, weekday.endTime, "限行日除外");
            }
        } else {
            // Different weekday and weekend windows take the up and down rows. A limit range
            // merges into the row whose window it equals; when it equals neither, it gets the down
            // row and weekend moves to the middle.
            if (limit != null){
                if (TextUtils.equals(weekday.startTime, limit.startTime)
                        && TextUtils.equals(weekday.endTime, limit.endTime)){
                    hideMiddleLayout();

                    showUpLayout(weekday.startTime, weekday.endTime, "限工作日使用,含限行日");
                    showDownLayout(weekend.startTime, weekend.endTime, "限周末、节假日使用");

                } else if (TextUtils.equals(weekend.startTime, limit.startTime)
                        && TextUtils.equals(weekend.endTime, limit.endTime)){
                    hideMiddleLayout();

                    showUpLayout(weekday.startTime, weekday.endTime, "限工作日使用，限行日除外");
                    showDownLayout(weekend.startTime, weekend.endTime, "限周末、节假日使用,含限行日");

                } else {
                    showUpLayout(weekday.startTime, weekday.endTime, "限工作日使用");
                    showMiddleLayout(weekend.startTime, weekend.endTime, "限周末、节假日使用");
                    showDownLayout(limit.startTime, limit.endTime, "供限行日使用");
                }
            } else {

                hideMiddleLayout();

                showUpLayout(weekday.startTime, weekday.endTime, "限工作日使用，限行日除外");
                showDownLayout(weekend.startTime, weekend.endTime,"限周末、节假日使用");
            }

        }
    }

    void initWeekDay(MemberTimeRange weekday, MemberTimeRange limit){
        // desc starts as the no-limit text and changes only when the limit window equals the
        // weekday window. A different limit window instead returns early after filling the up and
        // down rows.
        String desc = "限工作日使用，限行日除外";

        if (limit != null){
            if (TextUtils.equals(weekday.startTime, limit.startTime)
                    && TextUtils.equals(weekday.endTime, limit.endTime)){
                desc = "限工作日使用，含限行日";
            } else {
                hideMiddleLayout();

                showUpLayout(weekday.startTime, weekday.endTime, "限工作日使用");
                showDownLayout(limit.startTime, limit.endTime, "供限行日使用");

                return;
            }
        }

        hideUpLayout();
        hideDownLayout();

        showMiddleLayout(weekday.startTime, weekday.endTime, desc);
    }

    void initWeekend(MemberTimeRange weekend, MemberTimeRange limit){
        // Mirrors initWeekDay for the weekend range: a window equal to the limit gives one middle
        // row with the combined text, and a different one splits into up and down rows.
        String desc = "限周末、节假日使用";

        if (limit != null){
            if (TextUtils.equals(weekend.startTime, limit.startTime)
                    && TextUtils.equals(weekend.endTime, limit.endTime)){
                desc = "限周末、节假日使用,含限行日";
            } else {
                hideMiddleLayout();

                showUpLayout(weekend.startTime, weekend.endTime, "限周末、节假日使用");
                showDownLayout(limit.startTime, limit.endTime, "供限行日使用");

                return;
            }
        }

        hideUpLayout();
        hideDownLayout();

        showMiddleLayout(weekend.startTime, weekend.endTime, desc);
    }

    /**
     * The up, middle and down helpers share one pattern: make the row visible, then fill its time
     * text from getStartEndText and its description. A hidden row keeps its old text.
     */
    void showUpLayout(String start, String end, String updesc){
        mUpLayout.setVisibility(View.VISIBLE);
        mUpText.setText(getStartEndText(start,end));
        mDescUpText.setText(updesc);
    }

    void hideUpLayout(){
        mUpLayout.setVisibility(View.GONE);
    }

    void showMiddleLayout(String start, String end, String updesc){
        mMiddleLayout.setVisibility(View.VISIBLE);
        mMiddleText.setText(getStartEndText(start,end));
        mDescMiddleText.setText(updesc);
    }

    void hideMiddleLayout(){
        mMiddleLayout.setVisibility(View.GONE);
    }

    void showDownLayout(String start, String end, String updesc){
        mDownLayout.setVisibility(View.VISIBLE);
        mDownText.setText(getStartEndText(start,end));
        mDescDownText.setText(updesc);
    }

    void hideDownLayout(){
        mDownLayout.setVisibility(View.GONE);
    }

    /**
     * Only the hour before the first colon is parsed, so both strings need a colon and a numeric
     * hour, or parsing throws. E.g. start "22:00", end "06:00": 22 > 6, so the result is "22:00 -
     * 次日06:00", while "08:00" and "18:00" give "08:00 - 18:00".
     */
    private String getStartEndText(String start, String end){
        int iStart = Integer.parseInt(start.substring(0,start.indexOf(":")));
        int iEnd = Integer.parseInt(end.substring(0,end.indexOf(":")));

        String result = null;
        String realEnd = end;

        // An end hour before the start hour means the range runs into the next day
        if (iStart > iEnd){
            realEnd = String.format("次日%s",end);
        }

        result = String.format("%s - %s",start,realEnd);

        return result;
    }
}
