/*
 * One page of the map area switcher, which shows a type title. The owner reads the same title and
 * the intro flag back through the getters. setTitle must be called before the view is created,
 * because onCreateView copies the title into the view only once.
 */
package com.ixrovel.remote.search.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovel.remote.R;

/**
 * MapAreaSwitchLayout 中的一页（一种车位类型）。标题同时给 TitlePageIndicator 显示；
 * hasIntro 表示选中这一类型时地图上会显示类型说明（分享车位、充电车位）。
 */
public class AreaSwitchFragment extends Fragment {

    private String mTitle;
    private boolean mHasIntro;

    /**
     * Later calls change what the getters return but not an already created view.
     */
    public void setTitle(String title, boolean hasIntro) {
        mTitle = title;
        mHasIntro = hasIntro;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean hasIntro() {
        return mHasIntro;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_switch, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.textview_area_switch_title);
        // The title is applied only here, from whatever setTitle last stored.
        titleText.setText(mTitle);
        return view;
    }
}
