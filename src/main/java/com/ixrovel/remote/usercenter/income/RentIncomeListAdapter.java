/*
 * Lists income and withdrawal entries in a RecyclerView. The list, context, member flag and click
 * handling all come from one listener, so the adapter holds no data of its own. Each row has both
 * an income block and a withdrawal block. bind picks a formatter by the item's type string; the
 * formatter shows one block and fills the date and amount, and setMember then decides whether the
 * amount or a member badge appears. Amounts are integer strings divided by 100 and printed with
 * two decimals followed by 元, and dates are cut from timestamp strings.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.WithDrawRecord;
import com.ixrovel.remote.util.LogUtil;

import java.util.List;

public class RentIncomeListAdapter extends RecyclerView.Adapter<RentIncomeListAdapter.RentIncomeListViewHolder>{

    /**
     * Item type strings are matched against these constant names through toString, so mType must
     * equal one of them exactly, such as "rent".
     */
    public enum IncomeType {
        reward, rent, cost, withdraw, member
    }

    public interface RentIncomeListAdapterListener {
        Context getContextEx();
        Boolean isMember();
        List<RentIncomeListItem> getRentIncomeList();
        void onItemClick(RentIncomeListItem item);
    }

    public static class RentIncomeListItem {
        public String mId;
        public String mType;
        public String mMoney;
        public String mDate;
        public String mStartTime;
        public String mStatus;
        /**
         * When true, a rent row shows the blue paying label instead of the member badge.
         */
        public Boolean mUnPaided = false;
    }

    /**
     * Every size, item, context, member and click lookup goes through this listener, so it must be
     * set before the RecyclerView creates or binds any rows.
     */
    RentIncomeListAdapterListener mListener;

    public RentIncomeListAdapter(RentIncomeListAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public RentIncomeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RentIncomeListViewHolder(LayoutInflater.from(mListener.getContextEx()).inflate(
                R.layout.layout_listitem_rent_income, parent, false));
    }

    @Override
    public void onBindViewHolder(RentIncomeListViewHolder holder, int position) {
        // Reads the listener's current list each time, so that list must match the count last
        // reported by getItemCount.
        RentIncomeListItem item = mListener.getRentIncomeList().get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return mListener.getRentIncomeList().size();
    }

    void setListener(RentIncomeListAdapterListener listener) {
        mListener = listener;
    }

    public class RentIncomeListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textview_income_type) TextView mIncomeTypeText;
        @Bind(R.id.textview_date) TextView mDateText;
        @Bind(R.id.textview_money) TextView mMoneyText;
        @Bind(R.id.textview_unpaid) TextView mUnPayText;
        @Bind(R.id.image_question) ImageView mQuestionImage;
        @Bind(R.id.image_member_question) ImageView mMemberImage;

        @Bind(R.id.textview_withdraw_money) TextView mWithDrawMoneyText;
        @Bind(R.id.textview_withdraw_status) TextView mWithDrawStatusText;
        @Bind(R.id.layout_withdraw) LinearLayout mWithDrawLayout;
        @Bind(R.id.layout_wallet) RelativeLayout mIncomeLayout;

        public RentIncomeListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the item last bound by bind, so a recycled row reports its
                    // current item, not the first one it showed.
                    RentIncomeListItem item = (RentIncomeListItem) v.getTag();
                    mListener.onItemClick(item);
                }
            });
        }

        void bind(RentIncomeListItem item) {
            itemView.setTag(item);
            // Set for cost, withdraw and member rows, whose amounts stay visible even for members;
            // rent and reward rows leave it false.
            boolean forceMoney = false;

            if (TextUtils.equals(item.mType, IncomeType.rent.toString())) {
                if (!setRent(item)) {
                   // Returning early skips the final setMember(false), which would otherwise hide
                   // the paying label or replace it with the member label. An unknown type changes
                   // nothing above and still reaches setMember(false).
                   return;
                }
            } else if (TextUtils.equals(item.mType, IncomeType.reward.toString())) {
                setReward(item);
            } else if (TextUtils.equals(item.mType, IncomeType.cost.toString())) {
                setCost(item);
                forceMoney = true;
            } else if (TextUtils.equals(item.mType, IncomeType.withdraw.toString())) {
                setWithDraw(item);
                forceMoney = true;
            } else if (TextUtils.equals(item.mType, IncomeType.member.toString())) {
                setMemberMonth(item);
                forceMoney = true;
            }

            setMember(forceMoney);
        }

        boolean setRent(RentIncomeListItem item) {
            boolean result = false;
            mWithDrawLayout.setVisibility(View.GONE);
            mIncomeLayout.setVisibility(View.VISIBLE);
            mQuestionImage.setVisibility(View.GONE);

            mDateText.setText(getStartEndDate(item));
            mIncomeTypeText.setText("出租收益");
            // For example, mMoney "1250" becomes 12.5, which is shown as "+12.50元".
            String money = "+" + String.format("%.2f元", Integer.valueOf(item.mMoney) / 100.0);
            mMoneyText.setText(money);

            if (item.mUnPaided) {
                // Forces the amount visible before the paying label is shown, because setMember
                // hides the label and the lines below show it again.
                setMember(true);
                mUnPayText.setText("（支付中）");
                mUnPayText.setTextColor(Color.parseColor("#017cca"));
                mUnPayText.setVisibility(View.VISIBLE);
            } else {
                result = true;
            }

            return result;
        }

        void setReward(RentIncomeListItem item) {
            mWithDrawLayout.setVisibility(View.GONE);
            mIncomeLayout.setVisibility(View.VISIBLE);
            mQuestionImage.setVisibility(View.GONE);

            // Drops everything from the last colon, so a time of 10:20:30 is shown as 10:20; a
            // date with no colon makes substring throw.
            mDateText.setText(item.mDate.substring(0, item.mDate.lastIndexOf(":")));
            mIncomeTypeText.setText("奖励");
            String money = "+" + String.format("%.2f元", Integer.valueOf(item.mMoney) / 100.0);
            mMoneyText.setText(money);
        }

        void setCost(RentIncomeListItem item) {
            mWithDrawLayout.setVisibility(View.GONE);
            mIncomeLayout.setVisibility(View.VISIBLE);

            // Only cost rows show the question icon.
            mQuestionImage.setVisibility(View.VISIBLE);

            // Keeps only the text before the first space; a date with no space makes substring
            // throw.
            mDateText.setText(item.mDate.substring(0, item.mDate.indexOf(" ")));
            mIncomeTypeText.setText("车位锁成本回收");
            String money = "-" + String.format("%.2f元", Integer.valueOf(item.mMoney) / 100.0);
            mMoneyText.setText(money);
        }

        void setWithDraw(RentIncomeListItem item) {
            mWithDrawLayout.setVisibility(View.VISIBLE);
            mIncomeLayout.setVisibility(View.GONE);
            // A parse or substring failure is only logged, and the views set before the failure
            // keep the values they already had.
            try {
                mDateText.setText(item.mDate.substring(0, item.mDate.indexOf(" ")));
                mIncomeTypeText.setText("提现至银行卡");

                String money = "-" + String.format("%.2f元", Integer.valueOf(item.mMoney) / 100.0);
                mWithDrawMoneyText.setText(money);
                // A status matching none of the three leaves the status text as the row's previous
                // binding set it.
                if (TextUtils.equals(item.mStatus, WithDrawRecord.Status.done.toString())) {
                    mWithDrawStatusText.setVisibility(View.GONE);
                } else if (TextUtils.equals(item.mStatus, WithDrawRecord.Status.processing.toString())) {
                    mWithDrawStatusText.setVisibility(View.VISIBLE);
                    mWithDrawStatusText.setText("处理中");
                } else if (TextUtils.equals(item.mStatus, WithDrawRecord.Status.error.toString())){
                    mWithDrawStatusText.setVisibility(View.VISIBLE);
                    mWithDrawStatusText.setText("信息有误");
                }
                mUnPayText.setVisibility(View.GONE);

                mQuestionImage.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtil.e(getClass().toString(), "exception " + e.toString());
            }

        }

        void setMemberMonth(RentIncomeListItem item) {
            mWithDrawLayout.setVisibility(View.GONE);
            mIncomeLayout.setVisibility(View.VISIBLE);

            mIncomeTypeText.setText("会员用户月收益");

            mDateText.setText(item.mDate);
            // The plus sign sits inside the format string, which gives the same output as the
            // other rows, e.g. "+12.50元".
            String money = String.format("+%.2f元", Integer.valueOf(item.mMoney) / 100.0);
            mMoneyText.setText(money);

            mUnPayText.setVisibility(View.GONE);
            mQuestionImage.setVisibility(View.GONE);
        }

        void setMember(boolean forceMoney) {
            // Members see no amount on rent and reward rows. INVISIBLE keeps the amount's space
            // while the member icon and orange label show. A null result from isMember would throw
            // when it is unboxed.
            if (forceMoney || !mListener.isMember()) {
                mMoneyText.setVisibility(View.VISIBLE);
                mMemberImage.setVisibility(View.INVISIBLE);
                mUnPayText.setVisibility(View.GONE);
            } else {
                mMoneyText.setVisibility(View.INVISIBLE);
                mMemberImage.setVisibility(View.VISIBLE);

                mUnPayText.setTextColor(Color.parseColor("#f08300"));
                mUnPayText.setText("（会员用户）");
                mUnPayText.setVisibility(View.VISIBLE);
            }
        }

        String getStartEndDate(RentIncomeListItem item) {
            String result = "";
            // Both times are cut at their last colon and joined with " - ", so start 08:00:00 and
            // end 10:30:00 read "08:00 - 10:30".
            result += item.mStartTime.substring(0, item.mStartTime.lastIndexOf(":")) + " - ";

            result += item.mDate.substring(0, item.mDate.lastIndexOf(":"));
            return result;
        }
    }
}
