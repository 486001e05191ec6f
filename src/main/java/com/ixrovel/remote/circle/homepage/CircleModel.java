/*
 * Wraps the community homepage network calls and keeps the paged results they return. Each req*
 * method builds a request object, calls get with a callback, and passes the response to the
 * caller's listener as onSuccess or onError depending on BaseResponse.isOk. The user, fresh-info,
 * topic and notification requests take their context and token from the CircleModeListener, so
 * that listener must be set before those calls. Topic and notification requests use the size of
 * the list already held as the offset and append successful results to it, so repeated calls move
 * forward through the server data. A boolean preference flag, read and written through static
 * methods, marks that topics need reloading.
 */
package com.ixrovel.remote.circle.homepage;

import android.content.Context;

import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.request.DeleteRefreshInfoReq;
import com.ixrovel.remote.circle.request.HasRefreshInfoReq;
import com.ixrovel.remote.circle.request.OriginalImageUrlReq;
import com.ixrovel.remote.circle.request.QueryNotificationTitlesReq;
import com.ixrovel.remote.circle.request.QueryTopicsReq;
import com.ixrovel.remote.circle.request.RefreshCircleUserReq;
import com.ixrovel.remote.circle.response.HasFreshInfoResp;
import com.ixrovel.remote.circle.response.OriginalImageUrlResp;
import com.ixrovel.remote.circle.response.QueryNotificationTitlesResp;
import com.ixrovel.remote.circle.response.QueryTopicsResp;
import com.ixrovel.remote.circle.response.RefreshCircleUserResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.PrefUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleModel {

    public interface ReqCircleUserListener {
        void onSuccess(RefreshCircleUserResp resp);
        void onError(BaseResponse resp);
    }

    public interface ReqHasFreshInfoListener {
        void onSuccess(HasFreshInfoResp resp);
        void onError(BaseResponse resp);
    }

    public interface ReqDeleteFreshInfoListener {
        void onComplet();
    }

    public interface ReqTopicListListener {
        void onSuccess(QueryTopicsResp resp);
        void onError(BaseResponse resp);
    }

    public interface ReqNotificationTitlesListener {
        void onSuccess(QueryNotificationTitlesResp resp);
        void onError(BaseResponse resp);
    }

    public interface ReqOriginalImageUrlListener {
        void onSuccess(OriginalImageUrlResp resp);
        void onError(BaseResponse resp);
    }

    /**
     * Supplies the context and token for requests built by reqCircleUser, reqHasFreshInfo,
     * reqTopicList and reqNotificationTitles; those methods call it without a null check.
     */
    public interface CircleModeListener {
        public Context getContextEx();
        public String getToken();
    }

    /**
     * Preference key under which the topic-refresh flag is stored through PrefUtil; changing it
     * means a value saved under the old key is no longer read.
     */
    private static final String KEY_REFRESH_TOPIC =
            "com.ixrovel.ddtc.circle.homepage.circlemodel.refreshtopic";

    private CircleUser mCircleUser;
    private List<Topic> mTopicList;
    private List<NotificationTitle> mNotificationTitleList;
    /**
     * Page size for topic requests, sent as a string together with the offset; with 10 topics
     * already held, the next request asks for offset "10" and count "5".
     */
    private final int mTopicCount = 5;
    /**
     * Page size for notification-title requests, used the same way as mTopicCount.
     */
    private final int mNotificationCount = 10;

    private CircleModeListener mCircleModeListener;

    /**
     * Leaves mCircleModeListener null, so setCircleModeListener must be called before any request
     * that reads the context or token from it, or that request throws a NullPointerException.
     */
    public CircleModel() {
        mTopicList = new ArrayList<>();
        mNotificationTitleList = new ArrayList<>();
    }

    public CircleModel(CircleModeListener circleModeListener) {
        mTopicList = new ArrayList<>();
        mNotificationTitleList = new ArrayList<>();

        mCircleModeListener = circleModeListener;
    }

    /**
     * 请求一个社区用户信息
     */
    public void reqCircleUser(final ReqCircleUserListener listener) {
        RefreshCircleUserReq req = new RefreshCircleUserReq(
                mCircleModeListener.getContextEx(), mCircleModeListener.getToken());
        req.get(new IDataStatusChangedListener<RefreshCircleUserResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<RefreshCircleUserResp> data, RefreshCircleUserResp resp,
                    int dataStatus, Throwable error) {
                // The returned user is stored before the listener runs, so a listener that calls
                // getCircleUser already sees the new value.
                if(BaseResponse.isOk(resp)) {
                    // 保存取得的社区用户
                    setCircleUser(resp.user);
                    listener.onSuccess(resp);
                } else {
                    listener.onError(resp);
                }
            }
        });
    }

    /**
     * 请求是否有需要刷新的信息
     */
    public void reqHasFreshInfo(final ReqHasFreshInfoListener listener) {
        HasRefreshInfoReq req = new HasRefreshInfoReq(
                mCircleModeListener.getContextEx(), mCircleModeListener.getToken());
        req.get(new IDataStatusChangedListener<HasFreshInfoResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<HasFreshInfoResp> data, HasFreshInfoResp resp,
                                            int dataStatus, Throwable error) {
                if(BaseResponse.isOk(resp)) {
                    listener.onSuccess(resp);
                } else {
                    listener.onError(resp);
                }
            }
        });
    }

    /**
     * 请求清空刷新消息提醒
     */
    public void reqDeleteFreshInfo(final ReqDeleteFreshInfoListener listener, final Context context,String token) {
        // Uses the context and token passed in rather than mCircleModeListener, so it also works
        // on an instance built without one. Results are shown as toasts. The listener is called
        // only on success. A failure shows a fixed message when the response is null, and the
        // server's errMessage otherwise.
        DeleteRefreshInfoReq req = new DeleteRefreshInfoReq(context, token);
        req.get(new IDataStatusChangedListener<HasFreshInfoResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<HasFreshInfoResp> data, HasFreshInfoResp resp,
                                            int dataStatus, Throwable error) {
                if(BaseResponse.isOk(resp)) {
                    ToastUtil.showToast(context,"清空完毕");
                    listener.onComplet();
                } else {
                    if(resp==null){
                        ToastUtil.showToast(context,"后台返回数据为空");
                    }else {
                        ToastUtil.showToast(context, resp.errMessage);
                    }
                }
            }
        });
    }

    /**
     * 请求一组Topic数据
     *
     * @param listener 监听器
     */
    public void reqTopicList(final ReqTopicListListener listener) {
        // 取得已经取得的topic总数
        int offset = mTopicList.size();
        // The offset is the number of topics already held, so after clearTopics it restarts at
        // "0", and after setTopicList it continues from that list's size.
        QueryTopicsReq req = new QueryTopicsReq(
                mCircleModeListener.getContextEx(), mCircleModeListener.getToken(), String.valueOf(offset), String.valueOf(mTopicCount));
        req.get(new IDataStatusChangedListener<QueryTopicsResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryTopicsResp> data, QueryTopicsResp resp,
                    int dataStatus, Throwable error) {
                if(BaseResponse.isOk(resp)) {
                    // Appending here is what moves the next request's offset forward by the number
                    // of topics returned.
                    mTopicList.addAll(resp.topics);
                    listener.onSuccess(resp);
                } else  {
                    // A non-ok response that QueryTopicsResp.isEmpty accepts is reported as
                    // success with nothing appended, not as an error. The notification request has
                    // no such branch and reports every non-ok response through onError.
                    if (QueryTopicsResp.isEmpty(resp)) {
                        listener.onSuccess(resp);
                    } else {
                        listener.onError(resp);
                    }
                }
            }
        });
    }

    /**
     * 请求通知栏摘要数据
     *
     * @param listener 监听器
     */
    public void reqNotificationTitles(final ReqNotificationTitlesListener listener) {
        // 取得已经取得的NotificationTitle总数
        int offset = mNotificationTitleList.size();
        // Pages the same way as reqTopicList: the offset is the current mNotificationTitleList
        // size and the count is mNotificationCount.
        QueryNotificationTitlesReq req = new QueryNotificationTitlesReq(
                mCircleModeListener.getContextEx(), mCircleModeListener.getToken(), String.valueOf(offset), String.valueOf(mNotificationCount));
        req.get(new IDataStatusChangedListener<QueryNotificationTitlesResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryNotificationTitlesResp> data, QueryNotificationTitlesResp resp,
                    int dataStatus, Throwable error) {
                if(BaseResponse.isOk(resp)) {
                    // Appending moves the next notification offset forward; failed responses leave
                    // the list unchanged.
                    mNotificationTitleList.addAll(resp.notificationTitles);
                    listener.onSuccess(resp);
                } else  {
                    listener.onError(resp);
                }
            }
        });
    }

    /**
     * 请求获取原图地址
     *
     * @param context 上下文
     * @param url 图片地址
     * @param listener 监听器
     */
    public void reqOriginalImageUrlInfo(Context context, String url, final ReqOriginalImageUrlListener listener) {
        // Depends neither on the held lists nor on mCircleModeListener; the response is handed
        // straight to the listener.
        OriginalImageUrlReq req = new OriginalImageUrlReq(context, url);
        req.get(new IDataStatusChangedListener<OriginalImageUrlResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<OriginalImageUrlResp> data, OriginalImageUrlResp resp,
                    int dataStatus, Throwable error) {
                if(BaseResponse.isOk(resp)) {
                    listener.onSuccess(resp);
                } else  {
                    listener.onError(resp);
                }
            }
        });
    }

    /**
     * Static and backed by PrefUtil under KEY_REFRESH_TOPIC, so the flag does not belong to any
     * CircleModel instance and outlives it.
     */
    public static boolean isNeedRefreshTopics(Context context) {
        return PrefUtil.getBoolean(context, KEY_REFRESH_TOPIC);
    }

    public static void setNeedRefreshTopics(Context context, Boolean value) {
        PrefUtil.setBoolean(context, KEY_REFRESH_TOPIC, value);
    }

    public void setCircleModeListener(CircleModeListener circleModeListener) {
        mCircleModeListener = circleModeListener;
    }

    public void setCircleUser(CircleUser circleUser) {
        mCircleUser = circleUser;
    }

    public CircleUser getCircleUser() {
        return mCircleUser;
    }

    /**
     * Replaces the list reference itself, so later reqTopicList calls append into the caller's
     * list and take their offset from its size.
     */
    public void setTopicList(List<Topic> topicList) {
        mTopicList = topicList;
    }

    /**
     * Returns the held list, not a copy, so changes made by the caller alter the offset of the
     * next reqTopicList.
     */
    public List<Topic> getTopicList() {
        return mTopicList;
    }

    /**
     * Emptying the list sets the next topic offset back to 0, which makes the next request load
     * the first page again.
     */
    public void clearTopics() {
        mTopicList.clear();
    }

    /**
     * Replaces the notification list reference; later reqNotificationTitles calls append to it and
     * take their offset from its size.
     */
    public void setNotificationTitleList(List<NotificationTitle> notificationTitleList) {
        mNotificationTitleList = notificationTitleList;
    }

    public List<NotificationTitle> getNotificationTitleList() {
        return mNotificationTitleList;
    }
}
