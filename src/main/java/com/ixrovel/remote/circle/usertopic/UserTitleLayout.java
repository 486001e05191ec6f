/*
 * Header strip for a circle user. It inflates its own child layout into itself and binds the
 * avatar, nickname, tag badges and photo button to fields. update loads the avatar through the
 * shared ImageLoader, sets the nickname and picks which one tag badge to show, while hideTakePhoto
 * removes the photo button. Every constructor runs the same inflation, so the fields are ready
 * however the view is created.
 */
package com.ixrovel.remote.circle.usertopic;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserTitleLayout extends LinearLayout {
    @Bind(R.id.image_avatar)
    ImageView mAvatarImage;

    @Bind(R.id.text_nickname)
    TextView mNickText;

    @Bind(R.id.text_volunteer)
    TextView mVolunteerText;

    @Bind(R.id.text_dingding)
    TextView mDingDingText;

    @Bind(R.id.text_owner)
    TextView mOwnerText;

    @Bind(R.id.image_take_photo)
    ImageView mTakePhotoImage;

    public UserTitleLayout(Context context) {
        super(context);
        init(context);
    }

    public UserTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserTitleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with attachToRoot set to true adds the child layout inside this LinearLayout, and
     * binding against that view fills the fields.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_circle_user_title, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * A null user leaves every view unchanged. Tags are checked in order: the tags for
     * mDingDingText and mVolunteerText end the loop when matched, while the tag for mOwnerText
     * shows its badge but keeps scanning, so a later match of either other tag replaces it.
     * Example: an owner tag followed by a volunteer tag ends with only mVolunteerText visible. If
     * no tag matches, the badges keep their layout defaults.
     */
    public void update(CircleUser circleUser) {
        if (circleUser != null) {
            ImageLoader.getInstance().displayImage(circleUser.avatar, mAvatarImage);
            mNickText.setText(circleUser.nickname);

            if (circleUser.tags != null) {
                for (String tag: circleUser.tags) {
                    if (tag != null && tag.equals("丁丁停车")) {
                        mVolunteerText.setVisibility(View.GONE);
                        mOwnerText.setVisibility(View.GONE);
                        mDingDingText.setVisibility(View.VISIBLE);
                        break;
                    } else if (tag != null && tag.equals("志愿者")) {
                        mDingDingText.setVisibility(View.GONE);
                        mOwnerText.setVisibility(View.GONE);
                        mVolunteerText.setVisibility(View.VISIBLE);
                        break;
                    } else if (tag != null && tag.equals("业主")) {
                        mOwnerText.setVisibility(View.VISIBLE);
                        mDingDingText.setVisibility(View.GONE);
                        mVolunteerText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void hideTakePhoto() {
        mTakePhotoImage.setVisibility(View.GONE);
    }
}
