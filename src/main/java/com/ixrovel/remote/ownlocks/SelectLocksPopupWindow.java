/*
 * An activity that works as a pick-list, showing the user's locks and returning the chosen lock id
 * to its caller. onCreate loads the locks from UserInfoModel, using the online or offline list
 * depending on NetUtils.isConnected, and hands them to the inner ListAdapter. Tapping a row sets
 * result code 1 with a "lockId" extra and finishes. A touch that no row handles closes the
 * activity without setting any result.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.StringUtil;

import java.util.List;

/**
 * 选择
 */
public class SelectLocksPopupWindow extends BaseActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_switch_lock1);
        listView = (ListView) findViewById(R.id.listview_locks);
        if(NetUtils.isConnected(this)){
            listView.setAdapter(new ListAdapter(UserInfoModel.getInstance().getAllLockInfoModels(this)));
        }else{
            listView.setAdapter(new ListAdapter(UserInfoModel.getInstance().getAllLockInfoModelsOffLine(this)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed; rows consume their
        // own taps through click listeners, so those never reach here.
        finish();
        return true;
    }

    class ListAdapter extends BaseAdapter {
        /**
         * The list is used as given; row count and positions follow it directly.
         */
        private List<LockInfoModel> lockList;

        public ListAdapter(List<LockInfoModel> lockList) {
            this.lockList = lockList;
        }

        @Override
        public int getCount() {
            return lockList.size();
        }

        @Override
        public Object getItem(int position) {
            return lockList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LockInfoModel lockInfoModel = lockList.get(position);
            // Each call inflates a fresh row and ignores convertView, so clicks and icons are set
            // up anew for every row shown.
            View mView = getLayoutInflater().inflate(R.layout.item_listview, null);
            ImageView ivType = (ImageView)mView.findViewById(R.id.iv_type);
            TextView textName = (TextView) mView.findViewById(R.id.text_lock_name);
            // The label is area name plus area code. When the storey is non-empty, the storey text
            // from StringUtil.setStoreyString is placed between the two.
            String s = lockInfoModel.getAreaName() + lockInfoModel.getAreaCode();
            String storey = lockInfoModel.getStorey();
            if (!TextUtils.isEmpty(storey)) {
                s = lockInfoModel.getAreaName() + StringUtil.setStoreyString(storey) + lockInfoModel.getAreaCode();
            }
            textName.setText(s);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("lockId", lockInfoModel.getLockId());
                    data.putExtras(bundle);
                    // The caller receives result code 1, with the chosen lock id in the bundle
                    // under "lockId".
                    setResult(1, data);
                    SelectLocksPopupWindow.this.finish();
                }
            });
            // Only a lock type of exactly "normal" gets the normal icon; an empty, null or any
            // other type falls to the rotary icon.
            if(lockInfoModel != null && !TextUtils.isEmpty(lockInfoModel.getLockType()) && lockInfoModel.getLockType().equals("normal")){
                ivType.setBackgroundResource(R.drawable.icon_parking_normal);
            }else{
                ivType.setBackgroundResource(R.drawable.icon_parking_rotary);
            }

            return mView;
        }
    }
}
