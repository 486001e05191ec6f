/*
 * Holds one searched place (name, address, coordinates) and builds these from map POI results. It
 * also keeps a most-recent-first history of at most ten of them, stored as one serialized list
 * under the preference key "keymapsearch". save reads the stored list through get, edits it and
 * writes the whole list back; passing null clears it.
 */
package com.ixrovel.remote.search.map;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ixrovel.remote.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 百度地图，历史搜索记录Model
 */
public class MapSearchHistoryModel implements Serializable {
	
	private static final long serialVersionUID = -1715866466524312520L;
	public  String name;
    public  String address;

    public double latitude;
    public double longitude;
    
	public static MapSearchHistoryModel createModelByPoiInfo(PoiInfo poi) {
		MapSearchHistoryModel mModel = new MapSearchHistoryModel();
		mModel.name = poi.name;
		mModel.address = poi.address;
		// The coordinates stay 0.0 when the POI has no location.
		if (null != poi.location) {
			mModel.latitude = poi.location.latitude;
			mModel.longitude = poi.location.longitude;
		}
		return mModel;
	}
	
	public static List<MapSearchHistoryModel> createModelsByPoiInfoList(List<PoiInfo> listPOI) {
		List<MapSearchHistoryModel> lsModel = new ArrayList<MapSearchHistoryModel>();
		for (PoiInfo poi: listPOI) {
			lsModel.add(createModelByPoiInfo(poi));
		}
		return lsModel;
	}
	
	private static final int MAX_LENGTH = 10;

	/**
	 * 保存一条SharedPreference
	 */
	public static void save(Context ctx, MapSearchHistoryModel object) {
		// A null result is treated as an empty history.
		List<MapSearchHistoryModel> listModel = MapSearchHistoryModel.get(ctx);

		if (null == listModel) {
			listModel = new ArrayList<MapSearchHistoryModel>();
		}
		
		// check object if exist in history
		if (object != null && checkRepeat(object, listModel)) {
			return;
		}

		// With ten stored entries, the tenth and oldest is dropped before the new one goes to
		// index 0, so the list stays at ten.
		if (listModel.size() >= MAX_LENGTH) {
			listModel.remove(MAX_LENGTH - 1);
		}
		
		// object为null时清空sharedpreference
		if (object == null) {
			listModel.clear();
		} else { 
			// insert the clicked location as the first item
			listModel.add(0, object);
		}

		PrefUtil.saveObject(ctx, "keymapsearch", listModel);
	}
	
	public static List<MapSearchHistoryModel> get(Context ctx) {
		return (List<MapSearchHistoryModel>) PrefUtil
				.readObject(ctx, "keymapsearch");
	}
	
	/**
	 * check if object exists in a list of object
	 */
	private static boolean checkRepeat(MapSearchHistoryModel object,
			List<MapSearchHistoryModel> listModel) {
		for (MapSearchHistoryModel modelTemp: listModel) {
			if (TextUtils.equals(object.name, modelTemp.name)) {
				return true;
			}
		}
		return false;
	}
}
