/*
 * Compound view for the profile header. It inflates its own layout into itself, binds the avatar,
 * nickname and three tag labels, and passes avatar taps to a listener set by its host.
 * updateCircleUser shows whatever a CircleUser carries and leaves a view untouched when the
 * matching field is empty.
 */
package com.ixrovel.remote.usercenter.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountTitleLayout extends LinearLayout {

  @Bind(R.id.image_avatar)
  CircleImageView mAvatarImage;
  @Bind(R.id.text_nickname)
  TextView mNickName;
  @Bind(R.id.text_volunteer)
  TextView mVolunteerText;
  @Bind(R.id.text_dingding)
  TextView mDingText;
  @Bind(R.id.text_owner)
  TextView mOwnerText;
  private AccountTitleListener mAccountTitleListener;

  /**
   * Every constructor calls init, so the child views exist however the view is created.
   */
  public AccountTitleLayout(Context context) {
    super(context);
    init(context);
  }

  public AccountTitleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AccountTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AccountTitleLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    // With attachToRoot true, inflate adds the layout under this view and returns this view, so
    // bind finds the children inside it.
    View view = LayoutInflater.from(context).inflate(R.layout.layout_circle_user_title, this, true);
    ButterKnife.bind(this, view);
    initAvatar();
  }

  private void initAvatar() {
    mAvatarImage.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click calls the listener without a check, so setAccountTitleListener must be called
        // before the avatar can be tapped.
        mAccountTitleListener.onAvatarClick();
      }
    });
  }

  public void updateCircleUser(CircleUser circleUser) {
    if (circleUser != null) {
      // A null or empty avatar url or nickname leaves the current image or text in place.
      if (!TextUtils.isEmpty(circleUser.avatar)) {
        ImageLoader.getInstance().displayImage(circleUser.avatar, mAvatarImage);
      }

      if (!TextUtils.isEmpty(circleUser.nickname)) {
        mNickName.setText(circleUser.nickname);
      }

      // Tags are scanned in order, and the first tag equal to one of the two known strings wins:
      // it shows its own label, hides the other two and returns. Any other tag shows mOwnerText
      // but the scan continues, so the tags ["x", the second known string] end with only
      // mVolunteerText shown. An empty list changes nothing.
      if (!circleUser.tags.isEmpty()) {
        for (String tag : circleUser.tags) {
          if (TextUtils.equals("丁丁停车", tag)) {
            mDingText.setVisibility(VISIBLE);
            mVolunteerText.setVisibility(GONE);
            mOwnerText.setVisibility(GONE);
            return;
          } else if (TextUtils.equals("志愿者", tag)) {
            mVolunteerText.setVisibility(VISIBLE);
            mDingText.setVisibility(GONE);
            mOwnerText.setVisibility(GONE);
            return;
          } else {
            mOwnerText.setVisibility(VISIBLE);
            mVolunteerText.setVisibility(GONE);
            mDingText.setVisibility(GONE);
          }
        }
      }
    }
  }

  public void setAccountTitleListener(AccountTitleListener accountTitleListener) {
    mAccountTitleListener = accountTitleListener;
  }

  public interface AccountTitleListener {

    void onAvatarClick();
  }
}
