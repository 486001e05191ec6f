/*
 * Presents one pay-method row with a radio image and a label. A tap changes no state here: it
 * passes the current mChecked value to the listener, which leaves the host to call setChecked.
 * disable and enable switch the row between the disabled text color, where clicks are ignored, and
 * the active look.
 */
package com.ixrovel.remote.search.prepay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class WXFragment extends Fragment  {

    private OnWXSelectedListener mWXListener;

    private boolean mChecked = false;
    /**
     * This is a boxed Boolean, so setIsDisabled(null) makes the unboxing in the click handler
     * throw.
     */
    Boolean mIsDisabled = false;

    private ImageView mImgChecked;
    TextView mWXText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.item_pay_weixin, container, false);

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while the row is disabled or when no listener is registered.
                if (mWXListener != null && !mIsDisabled) {
                    mWXListener.OnWXSelected(mChecked);
                }
            }
        });

        mImgChecked = (ImageView) mView.findViewById(R.id.img_radio_pay_weixin);
        mWXText = (TextView)mView.findViewById(R.id.textview_wexin);

        return mView;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        if (checked) {
            mImgChecked.setImageResource(R.drawable.radio_pay_selected);
        } else {
            mImgChecked.setImageResource(R.drawable.radio_pay_noselected);
        }
    }

    public interface OnWXSelectedListener {
        public void OnWXSelected(boolean selected);
    }

    public void setListener(OnWXSelectedListener listener) {
        mWXListener = listener ;
    }

    /**
     * Shows the unselected image but leaves mChecked as it was, so isChecked can still return true
     * while the row is disabled.
     */
    public void disable() {
        mWXText.setTextColor(getResources().getColor(R.color.color_complete_pay_disable));
        mImgChecked.setImageResource(R.drawable.radio_pay_noselected);
        mIsDisabled = true;
    }

    public void enable() {
        mWXText.setTextColor(getResources().getColor(R.color.color_complete_pay_black));
        // Re-enabling always selects the row.
        setChecked(true);
        mIsDisabled = false;
    }

    public Boolean getIsDisabled() {
        return mIsDisabled;
    }

    /**
     * Changes only the flag; the colors and image stay as they are, unlike in disable and enable.
     */
    public void setIsDisabled(Boolean isDisabled) {
        this.mIsDisabled = isDisabled;
    }
}
