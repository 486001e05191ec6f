/*
 * Compound view that inflates a single edit box into itself and reports the trimmed text to a
 * listener after every edit. Callers can also read the current text with getAreaCode or clear it.
 * Both the report and getAreaCode trim, so "  A12 " is reported and returned as "A12".
 */
package com.ixrovel.remote.search.monthlylocks;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixrovel.remote.R;

/**
 * 车位列表上方的车位编号搜索框。输入变化时通知监听；列表刷新和加载更多时用 getAreaCode 过滤。
 */
public class SearchAreaCodeLayout extends LinearLayout {

    private EditText mAreaCodeEdit;
    private SearchAreaCodeListener mListener;

    public SearchAreaCodeLayout(Context context) {
        super(context);
        init();
    }

    public SearchAreaCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot true makes the inflated views children of this LinearLayout, so
        // findViewById on this view finds the edit box.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_area_code, this, true);
        mAreaCodeEdit = (EditText) findViewById(R.id.edit_area_code);
        mAreaCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported, but getAreaCode still sees
                // them.
                if (mListener != null) {
                    mListener.onAreaCodeChanged(s.toString().trim());
                }
            }
        });
    }

    /** 输入的车位编号，未输入时为空串 */
    public String getAreaCode() {
        return mAreaCodeEdit.getText().toString().trim();
    }

    public void clearAreaCode() {
        // Setting the text fires the watcher, so clearing also calls onAreaCodeChanged with an
        // empty string when a listener is set.
        mAreaCodeEdit.setText("");
    }

    public void setSearchAreaCodeListener(SearchAreaCodeListener listener) {
        mListener = listener;
    }

    public interface SearchAreaCodeListener {
        void onAreaCodeChanged(String areaCode);
    }
}
