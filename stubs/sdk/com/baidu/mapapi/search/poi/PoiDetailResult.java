// Stand-in for the Baidu Map SDK's PoiDetailResult: a place-detail answer. The stand-in search
// makes no detail searches, so the app never receives one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
