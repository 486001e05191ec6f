/*
 * Lets the user pick a city, either the located city passed in by the caller or one from a fixed
 * list of twelve names shown through a plain ArrayAdapter. Both taps end in setResultAndFinish,
 * which returns the name under the same extra key it was received by. The back icon finishes
 * without a result.
 */
package com.ixrovel.remote.usercenter.locksnew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;

/**
 * 选择城市：顶部是调用方传入的当前定位城市（extra "cityName"），下面是城市列表。
 * 选中后以 RESULT_OK 和 extra "cityName" 返回（LockAddActivity.onActivityResult 读取）。
 */
public class CityListActivity extends BaseExActivity {

    /**
     * Used both to read the located city from the incoming intent and to return the chosen city.
     */
    public static final String KEY_CITY_NAME = "cityName";

    /**
     * Names as the Android Geocoder gives them for LockAddActivity's located city (locality).
     */
    private static final String[] CITIES = {
            "北京市", "上海市", "天津市", "重庆市", "广州市", "深圳市",
            "杭州市", "南京市", "苏州市", "武汉市", "成都市", "西安市"
    };

    private ImageView mIconBack;
    private View mVerticalLine;
    private TextView mTvTitle;
    private TextView mTvLocatedCity;
    private ListView mLvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city_list);
        initView();
    }

    private void initView() {
        mIconBack = (ImageView) findViewById(R.id.iv_icon_back);
        mVerticalLine = findViewById(R.id.v_vertical_line);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvLocatedCity = (TextView) findViewById(R.id.tv_located_city);
        mLvCity = (ListView) findViewById(R.id.lv_city);

        mIconBack.setVisibility(View.VISIBLE);
        mVerticalLine.setVisibility(View.VISIBLE);
        mIconBack.setBackgroundResource(R.drawable.icon_back_new);
        mTvTitle.setText("选择城市");
        mIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called here, so the caller receives RESULT_CANCELED with no
                // data.
                finish();
            }
        });

        // The located city may be empty when location has not answered yet; it is then not
        // selectable.
        final String located = getIntent().getStringExtra(KEY_CITY_NAME);
        // A missing extra gives null, which the TextView shows as empty text.
        mTvLocatedCity.setText(located);
        mTvLocatedCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(located)) {
                    setResultAndFinish(located);
                }
            }
        });

        mLvCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows CITIES in the array's own order, so the row position indexes
                // the array directly; position 4 returns "广州市".
                setResultAndFinish(CITIES[position]);
            }
        });
    }

    /**
     * setResult must run before finish() so the result reaches the caller's onActivityResult.
     */
    private void setResultAndFinish(String cityName) {
        Intent data = new Intent();
        data.putExtra(KEY_CITY_NAME, cityName);
        setResult(RESULT_OK, data);
        finish();
    }
}
