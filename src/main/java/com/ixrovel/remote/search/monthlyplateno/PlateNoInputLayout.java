/*
 * Lets the user type a plate number or pick one from stored history. Each constructor inflates the
 * same layout into this view, binds the children, fills them from PlateNoHistoryModel and then
 * installs listeners; getSelectedPlateNo reads the result back. The history list is shown only
 * when stored history exists, and its first, most recent entry pre-fills the text field.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.search.plateno.PlateNoHistoryModel;
import com.ixrovel.remote.util.KeyBoardUtils;

import java.util.List;

public class PlateNoInputLayout extends LinearLayout
{

    @Bind(R.id.listview_platenos)
    ListView mPlateNoList;

    @Bind(R.id.edit_plateno)
    EditText mPlateNoEdit;

    public PlateNoInputLayout(Context context)
    {
        super(context);
        init(context);
    }

    public PlateNoInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PlateNoInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlateNoInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        // With attachToRoot true the returned view is this layout itself, so the bind below finds
        // both children inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_plateno_input, this, true);
        ButterKnife.bind(this, view);

        initViews();
        initListeners();
    }

    private void initViews()
    {
        //设置输入全部大写
        mPlateNoEdit.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        // Null until a plate has been saved; in that case the list keeps the layout's own
        // visibility and the field stays empty.
        List<String> plateNo = PlateNoHistoryModel.get(getContext());
        if (plateNo != null && !plateNo.isEmpty())
        {
            mPlateNoList.setVisibility(View.VISIBLE);
            mPlateNoList.setAdapter(new PlateNoAdapter(getContext(), plateNo));
            mPlateNoEdit.setText(plateNo.get(0));
        }
    }

    private void initListeners()
    {
        mPlateNoEdit.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                mPlateNoEdit.setFocusable(true);
                mPlateNoEdit.setFocusableInTouchMode(true);
                mPlateNoEdit.requestFocus();
                KeyBoardUtils.openKeybord(mPlateNoEdit, getContext());
            }
        });

        mPlateNoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the stored history again by position, so it must still be in the order the
                // adapter was built with.
                String str = PlateNoHistoryModel.get(getContext()).get(position);
                mPlateNoEdit.setText(str);
                KeyBoardUtils.closeKeybord(mPlateNoEdit, getContext());
                mPlateNoList.clearFocus();
                mPlateNoList.setFocusable(false);
            }
        });

    }

    /**
     * Returns the trimmed field text, which may be empty; no plate format check happens here.
     */
    public String getSelectedPlateNo()
    {
        return mPlateNoEdit.getText().toString().trim();
    }
}
