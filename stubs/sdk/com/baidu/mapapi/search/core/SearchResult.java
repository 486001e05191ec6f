// Stand-in for the Baidu Map SDK's SearchResult: the outcome of a search; error is NO_ERROR when
// something was found.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
