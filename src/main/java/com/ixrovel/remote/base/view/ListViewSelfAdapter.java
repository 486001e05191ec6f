/*
 * Fixes a ListView's height to the measured height of all its rows, an optional footer, the
 * dividers between them and the list's vertical padding, so the list needs no scrolling of its
 * own.
 */
package com.ixrovel.remote.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让嵌在 ScrollView 等容器里的 ListView 按全部行的高度展开。
 */
public class ListViewSelfAdapter {

    /**
     * 把 listView 的高度设为所有行高之和加分隔线；footer 不为空时再加上它的高度。
     * 已经用 addFooterView 加入的 footer 只按参数计一次。
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, View footer) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Unwrapping drops header and footer views that were added to the list, so only the data
        // rows are measured here and a footer is counted only through the parameter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }

        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) measures with unspecified width and height. For example, three 40 px
            // rows plus a 30 px footer give 150 px, and four rows add three 1 px dividers for 153
            // px before padding.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        int rows = count;
        if (footer != null) {
            footer.measure(0, 0);
            totalHeight += footer.getMeasuredHeight();
            rows++;
        }
        if (rows > 1) {
            totalHeight += listView.getDividerHeight() * (rows - 1);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
