// Stand-in for the Baidu Map SDK's PoiSearch: searches a small local list of places (one city,
// below) for those whose name or address contains the keyword, and answers the listener on the
// main looper. A city matches with or without its trailing "市".
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** name, address, city, latitude, longitude */
    private static final String[][] PLACES = {
            { "天安门", "北京市东城区长安街", "北京市", "39.9087", "116.3975" },
            { "王府井步行街", "北京市东城区王府井大街", "北京市", "39.9146", "116.4108" },
            { "北京站", "北京市东城区北京站街", "北京市", "39.9029", "116.4270" },
            { "西单商场", "北京市西城区西单北大街", "北京市", "39.9067", "116.3748" },
            { "国贸商城", "北京市朝阳区建国门外大街1号", "北京市", "39.9087", "116.4605" },
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.mCity == null || option.mKeyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (String[] place : PLACES) {
            if (sameCity(place[2], option.mCity)
                    && (place[0].contains(option.mKeyword) || place[1].contains(option.mKeyword))) {
                PoiInfo info = new PoiInfo();
                info.name = place[0];
                info.address = place[1];
                info.city = place[2];
                info.location = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
                found.add(info);
            }
        }
        int from = Math.min(found.size(), Math.max(0, option.mPageNum) * Math.max(1, option.mPageCapacity));
        int to = Math.min(found.size(), from + Math.max(1, option.mPageCapacity));
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        // The answer is built at once from the five places above and posted to the main looper,
        // whereas the SDK's PoiSearch sends the query to Baidu's online search service and answers
        // only after that reply arrives.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static boolean sameCity(String a, String b) {
        return trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String city) {
        String s = city.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    public void destroy() {
        mListener = null;
    }
}
