/*
 * Shows and edits the signed-in user's profile: avatar, nickname and gender go to the server
 * through one update request, while phone and password changes open separate activities. onCreate
 * binds the views and wires each row, and a tap opens a bottom sheet or dialog whose callback
 * builds a partial CircleUser and passes it to reqCircleUser. The user the server returns then
 * repaints the title, nickname and gender rows. Avatar changes go through the crop helper: a
 * capture or gallery intent is started for a result, onActivityResult hands that result to
 * mCropHandler, and a cropped uri becomes an upload. onResume fetches the user again each time the
 * screen comes back.
 */
package com.ixrovel.remote.usercenter.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.request.RefreshCircleUserReq;
import com.ixrovel.remote.circle.request.UpdateCircleUserReq;
import com.ixrovel.remote.circle.response.RefreshCircleUserResp;
import com.ixrovel.remote.circle.response.UpdateCircleUserResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.LogUtil;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

/**
 * 用户设置界面
 *
 */
public class AccountExActivity extends BaseExActivity {

  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.layout_account_title)
  AccountTitleLayout mAccountTitleLayout;
  @Bind(R.id.layout_nickname)
  NickNameLayout mNickNameLayout;
  @Bind(R.id.layout_gender)
  GenderLayout mGenderLayout;
  @Bind(R.id.layout_change_phone)
  RelativeLayout mChangePhoneLayout;
  @Bind(R.id.layout_change_pwd)
  RelativeLayout mChangePwdLayout;
  @Bind(R.id.button_logout)
  Button mLogoutBtn;
  /**
   * Receives crop results from CropHelper.handleResult and reads mCropParams. Both are created in
   * initCropper and must exist before any avatar action starts or any activity result arrives.
   */
  private CropHandler mCropHandler;
  private CropParams mCropParams;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_ex);
    // Binding must follow setContentView because it searches the content view. It must also come
    // before the init calls, because every one of them dereferences the bound fields.
    ButterKnife.bind(this);
    initToolBar();
    initTitle();
    initGenderLayout();
    initNickNameLayout();
    initPhoneLayout();
    initPwdLayout();
    // Runs in onCreate, so mCropParams and mCropHandler are set before the avatar sheet can launch
    // an intent and before onActivityResult can use the handler.
    initCropper();
    initLogout();
  }

  private void initLogout() {
    mLogoutBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logOut();
      }
    });
  }

  /**
   * Clears the stored login state through UserInfoModel first, then runs quitFlow with false.
   */
  private void logOut() {
    UserInfoModel userInfo = UserInfoModel.getInstance();
    userInfo.resetWhenLogout(this);

    //退出流程
    quitFlow(false);
  }

  private void initCropper() {
    mCropParams = new CropParams();
    // Sets the output format to the PNG enum's string form. The rest of mCropParams, including the
    // uri that both the capture and gallery paths use, keeps its defaults.
    mCropParams.outputFormat = Bitmap.CompressFormat.PNG.toString();
    mCropHandler = new CropHandler() {
      @Override
      public void onPhotoCropped(Uri uri) {
        LogUtil.e(getClass().toString(), uri.toString());
        reqCircleUserAvatar(uri.toString());
      }

      @Override
      public void onCropCancel() {
        LogUtil.e(getClass().toString(), "crop cancel");
      }

      @Override
      public void onCropFailed(String message) {
        LogUtil.e(getClass().toString(), "crop failed");
      }

      @Override
      public CropParams getCropParams() {
        return mCropParams;
      }

      @Override
      public Activity getContext() {
        return AccountExActivity.this;
      }
    };
  }

  private void initToolBar() {
    mToolbar.setTitle("个人信息");
    // The title is set before the toolbar becomes the action bar, and the back arrow behaves like
    // the system back button.
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  private void initTitle() {
    mAccountTitleLayout.setAccountTitleListener(new AccountTitleLayout.AccountTitleListener() {
      @Override
      public void onAvatarClick() {
        // A new sheet is created on each tap, and its two choices lead to the camera flow or the
        // gallery flow.
        ChangeAvatarFragment dlg = new ChangeAvatarFragment();
        dlg.setChangeAvatarListener(new ChangeAvatarFragment.ChangeAvatarListener() {
          @Override
          public void onTakeClick() {
            gotoTakePhoto();
          }

          @Override
          public void onSelectClick() {
            gotoSelect();
          }
        });
        dlg.show(getSupportFragmentManager(), dlg.getClass().toString());
      }
    });
  }

  private void gotoTakePhoto() {
    // Clears any cached crop file at the shared uri before building the capture intent. Request
    // code 128 comes back through onActivityResult, where CropHelper.handleResult uses it.
    CropHelper.clearCachedCropFile(mCropParams.uri);
    Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
    startActivityForResult(intent, 128);
  }

  private void gotoSelect() {
    // Clears the cache the same way for a gallery pick. This path passes the whole mCropParams
    // rather than only its uri, and uses request code 127.
    CropHelper.clearCachedCropFile(mCropParams.uri);
    Intent intent = CropHelper.buildCropFromGalleryIntent(mCropParams);
    startActivityForResult(intent, 127);
  }

  private void initGenderLayout() {
    mGenderLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChangeGenderFragment dlg = new ChangeGenderFragment();
        dlg.setChangeGenderListener(new ChangeGenderFragment.ChangeGenderListener() {
          @Override
          public void onGenderClick(ChangeGenderFragment.GenderType genderType) {
            reqCircleUser(genderType);
          }
        });
        dlg.show(getSupportFragmentManager(), dlg.getClass().toString());
      }
    });
  }

  private void initNickNameLayout() {
    mNickNameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChangeNickNameDialog dlg = new ChangeNickNameDialog();
        dlg.setChangeNickNameListener(new ChangeNickNameDialog.ChangeNickNameListener() {
          @Override
          public void onConfirmClick(String nickName) {
            reqCircleUser(nickName);
          }
        });
        dlg.show(getSupportFragmentManager(), dlg.getClass().toString());
      }
    });
  }

  private void initPhoneLayout() {
    mChangePhoneLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(AccountExActivity.this, ChangePhoneActivity.class));
      }
    });
  }

  private void initPwdLayout() {
    mChangePwdLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(AccountExActivity.this, ChangePwdActivity.class));
      }
    });
  }

  /**
   * Nickname and gender edits each send a new CircleUser that carries only the changed field, with
   * a null file path.
   */
  private void reqCircleUser(String nickName) {
    CircleUser circleUser = new CircleUser();
    circleUser.nickname = nickName;
    reqCircleUser(circleUser, null);
  }

  private void reqCircleUser(ChangeGenderFragment.GenderType genderType) {
    CircleUser circleUser = new CircleUser();
    // The gender is sent as the enum constant's toString value.
    circleUser.gender = genderType.toString();
    reqCircleUser(circleUser, null);
  }

  private void reqCircleUserAvatar(String path) {
    // Drops everything up to and including the first colon, so "file:/sdcard/a.png" becomes
    // "/sdcard/a.png". With no colon, indexOf returns -1, the substring starts at 0, and the whole
    // string is kept.
    String realPath = path.substring(path.indexOf(":") + 1);
    // The stripped path goes both into the CircleUser constructor and, as the file argument, into
    // the request.
    CircleUser circleUser = new CircleUser(realPath);
    reqCircleUser(circleUser, realPath);
  }

  /**
   * Every profile edit ends here. The request carries the current token from UserInfoModel, the
   * partial user and an optional file path, and is sent with postFile.
   */
  private void reqCircleUser(CircleUser circleUser, String path) {
    UpdateCircleUserReq req = new UpdateCircleUserReq(this,
        UserInfoModel.getInstance().getToken(this), circleUser, path);
    req.postFile(new IDataStatusChangedListener<UpdateCircleUserResp>() {
      @Override
      public void onDataStatusChanged(BaseRequest<UpdateCircleUserResp> data,
          UpdateCircleUserResp response, int dataStatus, Throwable e) {
        // The loading indicator is hidden on every callback, success or failure, before the
        // response is checked.
        hideLoading();
        if (BaseResponse.isOk(response)) {
          // On success, the user the server returns repaints the rows, not the partial one built
          // locally.
          updateCircleUserUI(response.user);
          LogUtil.e(getClass().toString(), response.user.avatar);
        } else {
          errProc(response);
        }
      }
    });
    // The loading indicator is shown just after the request is posted, and the hideLoading call in
    // the callback undoes it.
    sendLoadingMsg();
  }

  /**
   * Pushes one CircleUser into the three profile views. Both the update callback and the refresh
   * callback use it.
   */
  private void updateCircleUserUI(CircleUser circleUser) {
    mAccountTitleLayout.updateCircleUser(circleUser);
    mNickNameLayout.updateNickName(circleUser);
    mGenderLayout.updateGender(circleUser.gender);
  }

  /**
   * Fetches the full user with a GET request using the stored token and renders it the same way as
   * after an update; a failed response goes to errProc.
   */
  private void refreshCircleUser() {
    RefreshCircleUserReq req = new RefreshCircleUserReq(this,
        UserInfoModel.getInstance().getToken(this));
    req.get(new IDataStatusChangedListener<RefreshCircleUserResp>() {
      @Override
      public void onDataStatusChanged(BaseRequest<RefreshCircleUserResp> data,
          RefreshCircleUserResp response, int dataStatus,
          Throwable e) {
        hideLoading();
        if (BaseResponse.isOk(response)) {
          updateCircleUserUI(response.user);
        } else {
          errProc(response);
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first one after onCreate and each return from the phone,
    // password or crop activities, so the rows match the server. The loading indicator is shown
    // after the request starts.
    refreshCircleUser();
    sendLoadingMsg();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result, whatever its request code, goes to CropHelper.handleResult, which calls back
    // onPhotoCropped, onCropCancel or onCropFailed on mCropHandler.
    CropHelper.handleResult(mCropHandler, requestCode, resultCode, data);
  }
}
