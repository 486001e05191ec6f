/*
 * Shows a refresh image and a title text. Tapping the image asks the registered listener to
 * refresh the payment, and nothing happens when no listener is set.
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

public class RefreshPaymentFragment extends Fragment{

    /**
     * Read at click time, so it can be set before or after the view exists.
     */
    RefreshPaymentFragmentListener mListener;

    ImageView mRefreshImageView;
    TextView mTitleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the inflater does not apply the layout params of the
        // layout's root.
        View view = inflater.inflate(R.layout.fragment_refresh_payment, null);
        mRefreshImageView = (ImageView)view.findViewById(R.id.image_refresh);
        mRefreshImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null)
                    mListener.refreshPayment();
            }
        });
        mTitleText = (TextView)view.findViewById(R.id.textview_refresh);
        return view;
    }

    public RefreshPaymentFragmentListener getListener() {
        return mListener;
    }

    public void setListener(RefreshPaymentFragmentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * mTitleText is assigned in onCreateView, so calling this earlier throws NullPointerException.
     */
    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public interface RefreshPaymentFragmentListener {
        void refreshPayment();
    }

}
