/*
 * Feeds a RecyclerView with one run of rows built from two lock lists: the user's own locks, then
 * one header row, then locks that other users authorized for this user. getItemViewType decides
 * the row type and also stores it in the shared mViewType field. onCreateViewHolder and the
 * ParkingViewHolder constructor read that field instead of the viewType argument, so they depend
 * on RecyclerView asking for a position's type just before it creates that position's holder. Only
 * own-lock rows react to taps, through the listener.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.util.LockUtil;

import java.util.List;

public class ParkingRecyclerAdapter extends RecyclerView.Adapter<ParkingRecyclerAdapter.ParkingViewHolder>{
    private Context context;
    private List<LockInfoModel> ownLocks;
    private List<LockInfoModel> creditLocks;

    private int typeOwnLock = 100;
    private int typeCreditHeader = 200;
    private int typeCreditLock = 300;

    //100表示自己的车位；200表示授权车位列表的标题；300表示他人授权给自己的车位
    private int mViewType = typeOwnLock;
	private RecyclerItemListener listener;

	/**
	 * Both lists are kept by reference, and neither may be null, because getItemCount reads the
	 * size of both.
	 */
	public ParkingRecyclerAdapter(Context context, List<LockInfoModel> ownLocks, List<LockInfoModel> creditLocks) {
        this.context = context;
        this.ownLocks = ownLocks;
        this.creditLocks = creditLocks;
    }

    @Override
    public ParkingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(mViewType==typeOwnLock){
            view= LayoutInflater.from(context).inflate(R.layout.item_select_lock_own,parent,false);
        }else if(mViewType==typeCreditHeader){
            view=LayoutInflater.from(context).inflate(R.layout.item_select_lock_creditparking,parent,false);
        }else{
            view=LayoutInflater.from(context).inflate(R.layout.item_select_lock_own,parent,false);
        }
        ParkingViewHolder holder = new ParkingViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParkingViewHolder holder, final int position) {
          // Any exception while binding, such as a null field, is logged with the position, and
          // a lock row is cleared of its text and click action.
          try {
        	  // The type is recomputed here because mViewType may have been set for another
        	  // position after this holder was created.
        	  mViewType = getItemViewType(position);
        	  
        	  if(mViewType == typeOwnLock){
				  final LockInfoModel owmLock = ownLocks.get(position);
                  holder.mIvGo.setVisibility(View.VISIBLE);
                  
                  // A null lock type throws here, and the catch below handles it.
                  if(owmLock.getLockType().equals("rotary")){
					  holder.mIvLock.setBackgroundResource(R.drawable.icon_rotary);
				  }else{
					  holder.mIvLock.setBackgroundResource(R.drawable.icon_normal);
				  }
                  
                  String lockName = owmLock.getAreaName() + owmLock.getAreaCode();
                  int nameLen = owmLock.getAreaName().length();
                  int codeLen = owmLock.getAreaCode().length();
                  // The span covers the area code after the name; area name "North" (5 characters)
                  // and code "12" give the range 5 to 7 of "North12".
                  SpannableString spannableString = LockUtil.getSpan(lockName,nameLen,nameLen+codeLen,"#f08300");
                  holder.mTextlockName.setText(spannableString);

                  String anthoStr = "已授权"+ owmLock.getCreditCount() +"人使用";
                  // The highlighted range starts at 3, right after the three-character prefix, and
                  // covers the credit count; a count of "15" colors characters 3 to 5.
                  SpannableString spannableStr = LockUtil.getSpan(anthoStr,3,3+owmLock.getCreditCount().length(),"#f08300");
                  holder.mTextAuthoNum.setText(spannableStr);

				  holder.mLlTotal.setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  // The listener must be set before a row is tapped; the captured position
						  // equals the index into ownLocks.
						  listener.clickItem(owmLock, position);
						  listener.isShowEmpty(ownLocks.size() + creditLocks.size() + 1);
					  }
				  });

              }else if(mViewType == typeCreditHeader) {
                  // Only the title view is toggled; the header row still takes its position and
                  // still counts in getItemCount.
                  if (creditLocks.size() <= 0) {
                      holder.mTvAuthoParking.setVisibility(View.GONE);
                  } else {
                      holder.mTvAuthoParking.setVisibility(View.VISIBLE);
                  }

              }else{
                  // Credit rows start after the own locks and the header, so with 2 own locks
                  // position 3 maps to creditLocks index 0.
                  LockInfoModel creditLock = creditLocks.get(position - ownLocks.size() -1);
                  holder.mIvGo.setVisibility(View.GONE);
                  
                  if(creditLock.getLockType().equals("rotary")){
					  holder.mIvLock.setBackgroundResource(R.drawable.icon_rotary);
				  }else{
					  holder.mIvLock.setBackgroundResource(R.drawable.icon_normal);
				  }
                  
                  String lockName = creditLock.getAreaName() + creditLock.getAreaCode();
                  int nameLen = creditLock.getAreaName().length();
                  int codeLen = creditLock.getAreaCode().length();
                  SpannableString spannableString = LockUtil.getSpan(lockName, nameLen, nameLen + codeLen, "#f08300");
                  holder.mTextlockName.setText(spannableString);

                  String anthoStr = creditLock.getUserid() + "已授权您使用此车位";
                  SpannableString spannableStr = LockUtil.getSpan(anthoStr, 0, creditLock.getUserid().length(), "#f08300");
                  holder.mTextAuthoNum.setText(spannableStr);
              }
          }catch (Exception e){
              Log.i("ParkingRecyclerAdapter","info:"+e.getMessage() + "，position:" + position);
              // Header holders have no mLlTotal or text views, so this check keeps the cleanup
              // from touching them.
              if (holder.mLlTotal != null) {
                  holder.mLlTotal.setOnClickListener(null);
                  holder.mTextlockName.setText("");
                  holder.mTextAuthoNum.setText("");
              }
          }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, which is present even when both lists are empty, so the
        // count is never below 1.
        return ownLocks.size() + creditLocks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 own locks and 3 credit locks, positions 0 and 1 are own locks, 2 is the header,
        // and 3 to 5 are credit locks.
        if( position < ownLocks.size()){
            mViewType=typeOwnLock;
        }else if( position == ownLocks.size()){
            mViewType=typeCreditHeader;
        }else{
            mViewType=typeCreditLock;
        }
        return mViewType;
    }

    public class ParkingViewHolder extends RecyclerView.ViewHolder{
        TextView mTextlockName;
        TextView mTextAuthoNum;
        LinearLayout mLlTotal;
        TextView mTvAuthoParking;
        ImageView mIvLock;
        ImageView mIvGo;
        public ParkingViewHolder(View itemView) {
            super(itemView);
            // Header holders look up only tv_autho_parking; lock holders look up the five lock
            // views and leave mTvAuthoParking null.
            if(mViewType != typeOwnLock && mViewType != typeCreditLock){
                mTvAuthoParking = (TextView) itemView.findViewById(R.id.tv_autho_parking);
            }else{
                mLlTotal = (LinearLayout) itemView.findViewById(R.id.ll_total);
                mIvLock = (ImageView) itemView.findViewById(R.id.iv_lock);
                mIvGo = (ImageView) itemView.findViewById(R.id.iv_go);
                mTextlockName = (TextView)itemView.findViewById(R.id.text_lock_name);
                mTextAuthoNum = (TextView)itemView.findViewById(R.id.text_autho_num);
            }
        }
    }

    /**
     * 定义RecyclerView选项单击事件的回调接口
     */
    public interface RecyclerItemListener{
        void clickItem(LockInfoModel lockInfo, int i);

        /**
         * Receives the total row count after a tap on an own lock; the boolean it returns is
         * ignored in this adapter.
         */
        boolean isShowEmpty(int showEmptyLayout);
    }


    /**
     * 在Activity调用此方法，设置回调接口监听
     */
    public void setRecyclerItemListener(RecyclerItemListener listener){
        this.listener=listener;
    }

}
