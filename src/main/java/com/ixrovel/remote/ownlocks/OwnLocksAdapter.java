/*
 * Lists the user's own locks, one row per LockInfoModel in the given list, which it keeps by
 * reference. Each row shows the area name followed by a colored area code, and shows the number of
 * authorized users when that count is present.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.LockInfoModel;

import java.util.List;

public class OwnLocksAdapter extends BaseAdapter {
	
	private List<LockInfoModel> infoModels;
	private Context mContext;
	
	public OwnLocksAdapter(Context context, List<LockInfoModel> list) {
		super();
		this.mContext = context;
		this.infoModels = list;
	}

	@Override
	public int getCount() {
		return infoModels.size();
	}

	@Override
	public Object getItem(int position) {
		return infoModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever the order of the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LockInfoModel lockInfoModel = infoModels.get(position);
		// A new row is inflated on every call, and convertView is never reused.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_select_lock_own, null);
		TextView mLockName = (TextView) mView.findViewById(R.id.text_lock_name);
		
		TextView mAuthoNum = (TextView) mView.findViewById(R.id.text_autho_num);
		
		String name = lockInfoModel.getAreaName() + "<font color='#fc854f'>" + lockInfoModel.getAreaCode() + "</font>号";
		mLockName.setText(Html.fromHtml(name));
		// With an empty or null count the text view keeps whatever the layout sets.
		if (!TextUtils.isEmpty(lockInfoModel.getCreditCount())) {
		
			String num = "已授权<font color='#fc854f'>" + lockInfoModel.getCreditCount() + "</font>人使用";
			mAuthoNum.setText(Html.fromHtml(num));
		}
		
		return mView;
	}
}
