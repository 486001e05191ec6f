/*
 * Feeds a RecyclerView with one row per VIP subscription, showing the area name, a validity range
 * and a day, night or other style. The adapter owns no data. Count, items, inflating context and
 * click handling all come from the listener, which must be set before the list is laid out. Each
 * holder sets its click listeners once, in its constructor. Clicks then read the subscription that
 * bind last stored in the view tags, so reused holders always report their current item.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixrovel.remote.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VipRecyclerAdapter extends RecyclerView.Adapter<VipRecyclerAdapter.VipRecyclerViewHolder> {

    /**
     * Every adapter callback dereferences this without a null check, so setListener must be called
     * before the adapter is attached.
     */
    private VipRecyclerListener mListener;

    @Override
    public VipRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the row's layout params resolve.
        return new VipRecyclerViewHolder(LayoutInflater.from(mListener.getContextEx()).inflate(R.layout.layout_listitem_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(VipRecyclerViewHolder holder, int position) {
        // Reads the list from the listener on every bind, so the list must hold at least as many
        // entries as getItemCount reported.
        holder.bind(mListener.getMonthlyTypes().get(position));
    }

    @Override
    public int getItemCount() {
        return mListener.getMonthlyTypes().size();
    }

    /**
     * Builds the end date shown in the row. DateUtil normalises the raw expiry, which is parsed as
     * "yyyy-MM-dd HH:mm:ss" and then formatted again with only the "yyyy-MM-dd" part.
     */
    private String getExpTime(MonthlyType monthlyType) {
        String expTime = DateUtil.formatExpTime(monthlyType.expTime);
        Date userExpTime = null;
        String s = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            userExpTime = simpleDateFormat.parse(expTime);
            Calendar cTime = Calendar.getInstance();
            cTime = Calendar.getInstance();
            cTime.setTime(userExpTime);
            s = new SimpleDateFormat("yyyy-MM-dd").format(cTime.getTime());

        } catch (ParseException e1) {
            e1.printStackTrace();
            // When parsing fails, the raw expTime is cut at its first space. A value with no space
            // gives indexOf -1, and substring then throws.
            s = monthlyType.expTime.substring(0, monthlyType.expTime.indexOf(" "));
        }
        return s;

    }

    public void setListener(VipRecyclerListener listener) {
        this.mListener = listener;
    }

    public interface VipRecyclerListener {
        void onItemClick(MonthlyType monthlyType);

        void onRenewClick(MonthlyType monthlyType);

        Context getContextEx();

        List<MonthlyType> getMonthlyTypes();
    }

    /**
     * An inner class, not a static one, so holders can reach the outer adapter's mListener and
     * getExpTime.
     */
    public class VipRecyclerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_areaname)
        TextView mAreaNameText;
        @Bind(R.id.layout_dur)
        RelativeLayout mDurLayout;
        @Bind(R.id.textview_valid)
        TextView mValidText;
        @Bind(R.id.image_monthly_type)
        ImageView mTypeImage;
        @Bind(R.id.layout_type)
        RelativeLayout mVipLayout;
        @Bind(R.id.button_renew)
        Button mRenewBtn;

        public VipRecyclerViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before initListener runs, because it calls methods on them.
            ButterKnife.bind(this, itemView);
            initListener();
        }

        public void bind(MonthlyType monthlyType) {
            // The current item is stored on all three clickable views. The listeners set in the
            // constructor read it back at click time.
            mDurLayout.setTag(monthlyType);
            mVipLayout.setTag(monthlyType);
            mRenewBtn.setTag(monthlyType);
            mAreaNameText.setText(monthlyType.areaName);
            // Keeps the text before the last space, normally the date part of a date-time. An
            // effTime with no space makes substring throw.
            String effTime = monthlyType.effTime.substring(0, monthlyType.effTime.lastIndexOf(" "));
            String expTime = getExpTime(monthlyType);
            mValidText.setText("有效期：" + effTime + " - " + expTime);

            // Compares type with the enum constant names. A null or unknown type falls through to
            // the final branch.
            if (TextUtils.equals(monthlyType.type, MonthlyType.Type.day.toString())) {
                mTypeImage.setVisibility(View.VISIBLE);
                mTypeImage.setImageResource(R.drawable.icon_vip_day);
                mVipLayout.setBackgroundResource(R.drawable.bg_vip_day);
            } else if (TextUtils.equals(monthlyType.type, MonthlyType.Type.night.toString())) {
                mTypeImage.setVisibility(View.VISIBLE);
                mTypeImage.setImageResource(R.drawable.icon_vip_night);
                mVipLayout.setBackgroundResource(R.drawable.bg_vip_night);
            } else if (TextUtils.equals(monthlyType.type, MonthlyType.Type.mixed.toString())) {
                mTypeImage.setVisibility(View.GONE);
                mVipLayout.setBackgroundResource(R.drawable.bg_vip_mixed);
            } else {
                mTypeImage.setVisibility(View.GONE);
                mVipLayout.setBackgroundResource(R.drawable.bg_vip_all);
            }
        }

        /**
         * Runs once per holder. Tapping the duration area reports onItemClick. Tapping the type
         * area or the renew button both report onRenewClick.
         */
        public void initListener() {
            mDurLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MonthlyType record = null;
                    record = (MonthlyType) mDurLayout.getTag();
                    mListener.onItemClick(record);
                }
            });

            mVipLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MonthlyType record = null;
                    record = (MonthlyType) mVipLayout.getTag();
                    mListener.onRenewClick(record);
                }
            });

            mRenewBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MonthlyType record = null;
                    record = (MonthlyType) mRenewBtn.getTag();
                    mListener.onRenewClick(record);
                }
            });


        }
    }
}
