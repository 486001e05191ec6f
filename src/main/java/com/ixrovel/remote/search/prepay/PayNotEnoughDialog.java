/*
 * A title-less dialog fragment on a transparent window that shows the not-enough-money layout and
 * closes when its close image is tapped. Callers may pass their own message through setContent.
 * That call must come before the view is created, since the text is applied only in onCreateView.
 */
package com.ixrovel.remote.search.prepay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class PayNotEnoughDialog extends DialogFragment {

    @Bind(R.id.image_close)
    ImageView mCloseImage;

    @Bind(R.id.textview_content)
    TextView mContentText;

    private String mCustomContent = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built to take effect, which is why it is called
        // here rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_noenough_money, container, false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding has to come before the text and listener setup below, because both use the bound
        // fields.
        ButterKnife.bind(this, v);

        // A null or empty custom message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(mCustomContent)){
            mContentText.setText(mCustomContent);
        }

        initCloseImage();

        return v;
    }

    private void initCloseImage() {
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only stores the text; once the view exists, calling this again does not change the shown
     * text.
     */
    public void setContent(String content) {
        mCustomContent = content;
    }
}
