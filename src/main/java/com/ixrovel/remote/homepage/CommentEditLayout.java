/*
 * A LinearLayout comment bar that inflates layout_comment_edit, binds an edit box, a like button
 * and a confirm button, and forwards user actions to one CommentEditListener. Focusing the edit
 * box swaps the like button for the confirm button. Confirming sends non-empty text as either a
 * reply or a new comment, chosen by the hint, then clears the box and hides the keyboard.
 * setCommentEditListener must be called before either button is tapped, because the handlers call
 * the listener directly.
 */
package com.ixrovel.remote.homepage;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.ToastUtil;

public class CommentEditLayout extends LinearLayout {

    @Bind(R.id.edit_comment)
    EditText mCommentEdit;

    @Bind(R.id.button_like)
    ImageButton mLikeImage;

    @Bind(R.id.button_confirm)
    TextView mConfirmBtn;

    private CommentEditListener mCommentEditListener;

    private Context context;

    public CommentEditLayout(Context context) {
        super(context);
        init(context);

    }

    public CommentEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CommentEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public CommentEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_comment_edit, this, true);
        this.context = context;
        // The fields only exist after binding to the inflated layout, so both init helpers must
        // run after this line.
        ButterKnife.bind(this, view);
        initConfirmBtn();
        initLikeBtn();

    }

    private void initConfirmBtn() {
        mConfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Only gaining focus is handled. Losing focus does not bring back the like button, so the
        // owner has to call hideConfirm.
        mCommentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showConfirm();
                }
            }
        });
    }

    private void initLikeBtn() {
        mLikeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentEditListener.onLikeClick();
            }
        });
    }

    /**
     * TextUtils.isEmpty is true only for empty text, so input of only spaces passes the check and
     * is sent.
     */
    private void confirm() {
        String content = mCommentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getContext(), "请输入评论内容");
        } else {
            // The text was already read into content, so clearing the box here does not lose what
            // is sent.
            mCommentEdit.setText("");
            mCommentEdit.clearFocus();
            // A hint beginning with 回复评论, set through setHintText, routes the text to
            // onReplyClick, and any other hint routes it to onConfirmClick. The hint is not reset
            // here, so the bar stays in reply mode until the owner changes it.
            if (mCommentEdit.getHint().toString().startsWith("回复评论")) {
                mCommentEditListener.onReplyClick(content);
            } else {
                mCommentEditListener.onConfirmClick(content);
            }
            // The keyboard is hidden using the edit box's window token, after the listener has
            // already run.
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);
        }
    }

    public void showConfirm() {
        mLikeImage.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.VISIBLE);
    }

    public void hideConfirm() {
        mLikeImage.setVisibility(View.VISIBLE);
        mConfirmBtn.setVisibility(View.GONE);
    }

    /**
     * Requesting focus triggers the focus listener, so showConfirm runs, and SHOW_IMPLICIT then
     * asks the input method to show the keyboard.
     */
    public void requestEditFocus(Context context) {
        mCommentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mCommentEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setCommentEditListener(CommentEditListener commentEditListener) {
        mCommentEditListener = commentEditListener;
    }

    /**
     * Only the background changes, and nothing in this class restores the original icon.
     */
    public void setLikeImageClicked() {
        mLikeImage.setBackgroundResource(R.drawable.icon_has_like);
    }

    public void setHintText(String text) {
        mCommentEdit.setHint(text);
    }

    public interface CommentEditListener {
        void onLikeClick();

        void onReplyClick(String comment);

        void onConfirmClick(String comment);

    }
}
