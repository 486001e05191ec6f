/*
 * Compound view with three tappable cells for VIP, parking card and coupon, each with a bold count
 * text. Every constructor inflates the layout into this view and wires the cells, which forward
 * taps to a single OnCardClickListener. The owner fills the counts through initVip, initCard and
 * initTicket.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class UserCenterMyCardLayout extends LinearLayout {

    private RelativeLayout mRlVip;
    private RelativeLayout mRlCard;
    private RelativeLayout mRlTicket;
    private TextView mTvVip;
    private TextView mTvCard;
    private TextView mTvTicket;

    public UserCenterMyCardLayout(Context context) {
        super(context);
        init();
    }

    public UserCenterMyCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserCenterMyCardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Null until setCardListener is called; the cell handlers call it without a null check, so the
     * owner must set it before any tap can arrive.
     */
    private OnCardClickListener listener;

    private void init(){
        // With attachToRoot set to true, the inflated children are added directly under this
        // LinearLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_usercenter_mycard,this,true);
        mRlVip= (RelativeLayout) findViewById(R.id.rl_vip);
        mRlCard= (RelativeLayout) findViewById(R.id.rl_card);
        mRlTicket= (RelativeLayout) findViewById(R.id.rl_ticket);
        mTvVip= (TextView) findViewById(R.id.tv_vip);
        mTvCard= (TextView) findViewById(R.id.tv_card);
        mTvTicket= (TextView) findViewById(R.id.tv_ticket);
        // Fake bold makes the paint draw the count text heavier without switching to a bold
        // typeface.
        mTvVip.getPaint().setFakeBoldText(true);
        mTvCard.getPaint().setFakeBoldText(true);
        mTvTicket.getPaint().setFakeBoldText(true);
        initListener();
    }

    private void initListener() {
        mRlVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVipClick();
            }
        });
        mRlCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardClick();
            }
        });
        mRlTicket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTicketClick();
            }
        });
    }

    /**
     * Shows the value exactly as given; the fragment passes the server's count string.
     */
    public void initVip(String vipNum){
        mTvVip.setText(vipNum);
    }

    public void initCard(String vipCard){
        mTvCard.setText(vipCard);
    }

    public void initTicket(String vipTicket){
        mTvTicket.setText(vipTicket);
    }

    public void setCardListener(OnCardClickListener listener){
        this.listener=listener;
    }

    public interface OnCardClickListener{
        void onVipClick();
        void onCardClick();
        void onTicketClick();
    }
}
