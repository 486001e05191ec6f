// Stand-in for the Baidu Map SDK's PoiResult: the places a keyword search found (error
// RESULT_NOT_FOUND and an empty list when none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> mPois;

    PoiResult(List<PoiInfo> pois) {
        mPois = pois;
        error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return mPois;
    }

    @Override
    public String toString() {
        return "PoiResult[" + error + ", " + mPois + "]";
    }
}
