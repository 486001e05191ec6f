/*
 * Presents a bottom sheet offering three gender choices and hands the picked GenderType to a
 * registered listener. onCreateView inflates the layout, binds the TextViews through ButterKnife
 * and then calls init, which attaches one click handler per option. Each handler dismisses the
 * sheet and then calls the listener. setChangeGenderListener must therefore be called before the
 * user can tap an option, because the handlers do not check the listener for null.
 */
package com.ixrovel.remote.usercenter.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ChangeGenderFragment extends BottomSheetDialogFragment {

    public enum GenderType {
        /**
         * Each constant carries the Chinese label returned by getValue, so callers can display or
         * send that text rather than the constant name.
         */
        men("男"), women("女"), secrecy("保密");

        private String mValue;

        GenderType(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    @Bind(R.id.text_man)
    TextView mManText;
    @Bind(R.id.text_women)
    TextView mWomenText;
    @Bind(R.id.text_secret)
    TextView mSecretText;

    private ChangeGenderListener mChangeGenderListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_change_gender, container, false);
        // Binding has to come before init, which dereferences the three bound fields.
        ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    public void init() {
        mManText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mChangeGenderListener.onGenderClick(GenderType.men);
            }
        });
        mWomenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mChangeGenderListener.onGenderClick(GenderType.women);
            }
        });
        mSecretText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mChangeGenderListener.onGenderClick(GenderType.secrecy);
            }
        });
    }

    public interface ChangeGenderListener {
        void onGenderClick(GenderType gender);
    }

    public void setChangeGenderListener(ChangeGenderListener listener) {
        this.mChangeGenderListener = listener;
    }

}
