/*
 * Application object for the whole process: it sets up the shared ImageLoader at startup, offers a
 * static lookup of the app's version name, and keeps the current user's circle info in memory for
 * screens that reach the application object.
 */
package com.ixrovel.remote.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ixrovel.remote.circle.entity.CircleUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DdtcApplication extends Application {

    /**
     * 当前登录用户在圈子中的信息（CircleFragment刷新后保存）
     */
    private CircleUser mCircleUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // 区域地图、活动弹窗和头像用ImageLoader显示
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 应用的版本名（versionName），取不到时返回""
     */
    public static String getAppVersionName(Context context) {
        // Looks up this app's own package; both a missing package and a null versionName give "".
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * null until setCircleUser is called; held only in memory, so it is lost when the process
     * ends.
     */
    public CircleUser getCircleUser() {
        return mCircleUser;
    }

    public void setCircleUser(CircleUser circleUser) {
        mCircleUser = circleUser;
    }
}
