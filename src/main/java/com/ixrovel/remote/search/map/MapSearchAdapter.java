/*
 * Feeds a ListView with place entries, one row per MapSearchHistoryModel in the models list,
 * showing each entry's name and address. The TYPE given at construction picks one icon for every
 * row: a history icon or a search icon.
 */
package com.ixrovel.remote.search.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.remote.R;

import java.util.List;

/**
 * @Description: 百度地图，搜索列表Adapter
 */
public class MapSearchAdapter extends BaseAdapter {

	// 搜索列表类型
	public enum TYPE {
		// 关键字搜索结果
		search,
		// 历史搜索记录
		history
	}

	private Context mContext;

	/**
	 * Public and held by reference, so a caller can change its contents and then notify the
	 * adapter; getCount, getItem and getView all read it directly.
	 */
	public List<MapSearchHistoryModel> models;

	// 当前列表类型，决定列表项显示的图标
	private TYPE mType;
	private String keyWord;

	public MapSearchAdapter(Context context,
			List<MapSearchHistoryModel> models, TYPE type, String keyWord) {
		this.mContext = context;
		this.models = models;
		this.mType = type;
		this.keyWord = keyWord;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapSearchHistoryModel model = models.get(position);
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.item_map_search, null);

		// 列表UI显示
		ImageView imgTitle = (ImageView) mView
				.findViewById(R.id.image_search_title);
		switch (mType) {
		case history:
			imgTitle.setImageResource(R.drawable.map_search_history);
			break;
		case search:
			imgTitle.setImageResource(R.drawable.map_search_find);
			break;
		}

		TextView mSearchName = (TextView) mView
				.findViewById(R.id.text_search_name);
		mSearchName.setText(model.name);

		TextView mSearchDes = (TextView) mView
				.findViewById(R.id.text_search_des);
		mSearchDes.setText(model.address);

		return mView;
	}
}
