/*
 * Feeds a RecyclerView a list of rentable parking locks, optionally preceded by one header row
 * offering VIP and parking card actions. All data, the Context and the click handling come from a
 * ParkingListListener set through setListener, which must happen before the list asks for counts
 * or views, since those paths use the listener without a null check. The header exists when the
 * listener returns a MemberAreaGroupInfo or a non-empty card list. getItemViewType, getItemCount
 * and onBindViewHolder each recompute this and shift lock indexes by one when it holds. Row clicks
 * hand the bound RentLockInfo, kept as the row view's tag, back to the listener.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.AreaParkingCard;
import com.ixrovel.remote.entity.MemberAreaGroupInfo;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.StringUtil;

import java.util.List;

public class ParkingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordinals serve as view type ids: vipcard is 0 and plate is 1.
     */
    public enum ParkingHolderType{
        vipcard,
        plate
    }

    private ParkingListListener mListener;

    /**
     * Pixel sizes for the fee amount and its unit text; 25 holds only until setListener derives
     * them from screen density.
     */
    private int mDescSize = 25;
    private int mUnitSize = 25;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == ParkingHolderType.vipcard.ordinal()){
            viewHolder = new VipViewHolder(LayoutInflater.from(mListener.getContextEx())
                    .inflate(R.layout.recycler_item_parkinglist_vip, parent, false));

        }else if (viewType == ParkingHolderType.plate.ordinal()) {
            viewHolder = new ParkingListViewHolder(LayoutInflater.from(mListener.getContextEx())
                    .inflate(R.layout.layout_listitem_park, parent, false));

        }else{
            viewHolder = new ParkingListViewHolder(LayoutInflater.from(mListener.getContextEx())
                    .inflate(R.layout.layout_listitem_park, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VipViewHolder){
            VipViewHolder vipHolder = (VipViewHolder) holder;
            vipHolder.bind();

        }else if(holder instanceof ParkingListViewHolder){
            ParkingListViewHolder parkingHolder = (ParkingListViewHolder) holder;
            // With the header at position 0, adapter positions shift down by one. Example: header
            // shown and 3 locks gives a count of 4, and position 3 maps to lock index 2.
            int realPos = position;
            if(hasVipCard()){
                realPos--;
            }
            parkingHolder.bind(mListener.getRentLockInfos().get(realPos));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a listener every position reports the plate type.
        if(mListener != null) {
            MemberAreaGroupInfo memberAreaGroupInfo = mListener.getMemberAreaGroupInfo();
            List<AreaParkingCard> areaParkingCard = mListener.getParkingCardList();
            // This must match hasVipCard, or the count and the view types disagree. The card list
            // is dereferenced whenever the group info is null, so the listener must return a list,
            // possibly empty, not null.
            if(((memberAreaGroupInfo != null) || (!areaParkingCard.isEmpty()))) {
                if(position == 0){
                    return ParkingHolderType.vipcard.ordinal();
                }
            }
        }

        return ParkingHolderType.plate.ordinal();
    }

    @Override
    public int getItemCount() {
        // Nothing here checks mListener for null, so setListener must run before the RecyclerView
        // asks for the count.
        int count = mListener.getRentLockInfos().size();
        if(hasVipCard()){
            count++;
        }
        return count;
    }

    private Boolean hasVipCard(){
        if(mListener != null) {
            MemberAreaGroupInfo memberAreaGroupInfo = mListener.getMemberAreaGroupInfo();
            List<AreaParkingCard> areaParkingCard = mListener.getParkingCardList();
            if ((memberAreaGroupInfo != null) || (!areaParkingCard.isEmpty())){
                return true;
            }
        }
        return false;
    }

    public void setListener(ParkingListListener listener) {
        mListener = listener;
        // Scales 14 and 12 by screen density and rounds to pixels. Example: density 3.0 gives
        // 42.49 and 36.49, truncated to 42 and 36.
        float density = mListener.getContextEx().getResources().getDisplayMetrics().density;
        mDescSize = (int) (14 * density + 0.49f);
        mUnitSize = (int) (12 * density + 0.49f);
    }


    /**
     * An inner class, so its click handlers and bind read the adapter's current mListener.
     */
    public class VipViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_open_vip)
        RelativeLayout mOpenVipLayout;
        @Bind(R.id.rl_open_card)
        RelativeLayout mOpenCardLayout;
        @Bind(R.id.v_devider_line)
        View mDeviderLayout;

        @Bind(R.id.tv_up_vip)
        TextView mTvTitleVip;
        @Bind(R.id.tv_message_vip)
        TextView mTvMessageVip;

        public VipViewHolder(View itemView) {
            super(itemView);
            // The fields stay null until this runs, so it has to come before the listeners are
            // attached.
            ButterKnife.bind(this, itemView);

            mOpenVipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onVipClick();
                }
            });
            mOpenCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onCardClick();
                }
            });
        }

        public void bind(){
            MemberAreaGroupInfo memberAreaGroupInfo = mListener.getMemberAreaGroupInfo();
            List<AreaParkingCard> areaParkingCard = mListener.getParkingCardList();
            // Each action layout shows only when its data exists, and the divider shows only when
            // both do.
            if (memberAreaGroupInfo == null){
                mOpenVipLayout.setVisibility(View.GONE);
            }else{
                mOpenVipLayout.setVisibility(View.VISIBLE);
            }

            if (areaParkingCard.isEmpty()){
                mOpenCardLayout.setVisibility(View.GONE);
            }else{
                mOpenCardLayout.setVisibility(View.VISIBLE);
            }

            if((memberAreaGroupInfo != null) && (!areaParkingCard.isEmpty())) {
                mDeviderLayout.setVisibility(View.VISIBLE);
            }else {
                mDeviderLayout.setVisibility(View.GONE);
            }

            // The Boolean is unboxed here, so the listener must return true or false, not null.
            // True shows the renewal wording ("VIP about to expire, renew soon"); otherwise it
            // shows the wording for opening a VIP membership.
            if (mListener.getReOrderFlag()) {
                mTvMessageVip.setText("您的VIP即将到期，请尽快续费。");
                mTvTitleVip.setText("VIP续费");
            } else {
                mTvTitleVip.setText("开通VIP");
                mTvMessageVip.setText("成为VIP，享受停车最低价！");
            }
        }
    }

    public class ParkingListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textview_areacode)
        TextView mAreaCodeText;
        @Bind(R.id.textview_endtime)
        TextView mEndTimeText;
        @Bind(R.id.btn_rotray)
        Button mBtnRotray;

        @Bind(R.id.textview_nightfee)
        TextView mNightFeeText;
        @Bind(R.id.textview_dayfee)
        TextView mDayFeeText;

        @Bind(R.id.image_park_type)
        ImageView mParkTypeImage;

        public ParkingListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Holders are reused for different rows, so the click reads the lock from the view tag
            // that bind refreshes, not from a captured value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RentLockInfo rentInfo = (RentLockInfo) v.getTag();

                    if (mListener != null) {
                        mListener.onItemClick(rentInfo);
                    }
                }
            });
        }


        public void bind(RentLockInfo rentInfo) {
            itemView.setTag(rentInfo);
            // storey is parsed as an integer: zero or above shows the up icon, negative the down
            // icon. A non-numeric storey throws NumberFormatException.
            if (Integer.valueOf(rentInfo.storey) >= 0) {
                    mParkTypeImage.setImageResource(R.drawable.icon_park_up);
            } else {
                    mParkTypeImage.setImageResource(R.drawable.icon_park_down);

            }

            // 剩余时间显示
            String endTime = DateUtil.getEndTime(rentInfo.idleEndTime);
            mEndTimeText.setText(endTime);
            mAreaCodeText.setText(StringUtil.setStoreyString(rentInfo.storey) + rentInfo.areaCode);

            // Only lockType "rotary" shows the button; the null check comes first so a missing
            // type hides it.
            if (rentInfo.lockType != null && rentInfo.lockType.equals("rotary")) {
                mBtnRotray.setVisibility(View.VISIBLE);
            } else {
                mBtnRotray.setVisibility(View.GONE);
            }

            // Step pricing shows its two tiers in the day and night fee views. Any other
            // dinnerType, including null, falls through to the day and night rates.
            if (TextUtils.equals(rentInfo.dinnerType, RentLockInfo.DinnerTypeValue.step.toString())) {
                initStep(rentInfo);
            } else {
                initDayNight(rentInfo);
            }
        }

        private void initDayNight(RentLockInfo rentInfo) {
            // Rates arrive as strings and are shown with two decimals. Example: daytimeRate "5"
            // becomes "5.00元/小时（日间）", meaning yuan per hour, daytime. A non-numeric rate throws.
            SpannableStringBuilder daySpan = getSpan(String.format("%.2f", Float.parseFloat(rentInfo.daytimeRate)), "小时（日间）");
            mDayFeeText.setText(daySpan);

            SpannableStringBuilder nightSpan = getSpan(String.format("%.2f", Float.parseFloat(rentInfo.nighttimeRate)), "小时（夜间）");
            mNightFeeText.setText(nightSpan);
        }

        private void initStep(RentLockInfo rentInfo) {
            // Step fees and durations are passed through as strings without reformatting.
            SpannableStringBuilder daySpan = getSpan(rentInfo.getFirstFeeOfStep(), rentInfo.getFirstDurOfStep());
            mDayFeeText.setText(daySpan);

            SpannableStringBuilder nightSpan = getSpan(rentInfo.getSecondFeeOfStep(), rentInfo.getSecondDurOfStep());
            mNightFeeText.setText(nightSpan);
        }

        /**
         * Builds "fee元/unit" with the fee in orange at mDescSize and the rest in dark grey at
         * mUnitSize. Example: fee "3.00" and unit "小时" gives "3.00元/小时", with characters 0 to 4
         * styled as the fee and 4 to 8 as the unit.
         */
        private SpannableStringBuilder getSpan(String fee, String unit) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(fee);
            // EXCLUSIVE_EXCLUSIVE keeps the fee spans from growing over the unit text appended
            // after them.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f08300")), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(mDescSize), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 文字大小
            // Records where the unit text begins so its spans cover only the appended part.
            int startPos = spannableStringBuilder.length();
            String realUnit = String.format("元/%s", unit);
            spannableStringBuilder.append(realUnit);
            int endPos = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(mUnitSize), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 文字大小

            return spannableStringBuilder;
        }
    }

    /**
     * The adapter keeps no data of its own. Every count, view type and bind reads through these
     * methods, so changes in what they return show up on the next read.
     */
    public interface ParkingListListener {
        void onItemClick(RentLockInfo rentInfo);
        Context getContextEx();
        List<RentLockInfo> getRentLockInfos();

        MemberAreaGroupInfo getMemberAreaGroupInfo();
        List<AreaParkingCard> getParkingCardList();
        void onVipClick();
        void onCardClick();
        Boolean getReOrderFlag();

    }

}
