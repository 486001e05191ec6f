/*
 * Turns the activity's list of FreshInformation into message rows, optionally followed by one
 * footer row that invites loading history. getItemViewType marks the position equal to the list
 * size as type 1 and all others as type 0. onCreateViewHolder inflates the layout for that type,
 * and the holder looks up only that layout's views. newsCount, counted once in the constructor
 * from the items flagged isNewInfo, decides whether the footer appears and which rows get a white
 * background. Clicks on rows and on the footer are passed back through OnAdapterClickListener.
 */
package com.ixrovel.remote.circle.topicnews;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.FreshInformation;
import com.ixrovel.remote.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *  话题消息列表Adapter
 */
public class TopicNewsRecyclerAdapter
        extends RecyclerView.Adapter<TopicNewsRecyclerAdapter.TopicNewsViewHolder> {


    /**
     * Read only by getItemCount; while true, the footer may be shown.
     */
    private boolean hasMoreHistoryInfo = true;
    private boolean isNewInfo = true;
    private Context context;
    private List<FreshInformation> list ;
    private OnAdapterClickListener activityListener;
    private int newsCount ;
    public TopicNewsRecyclerAdapter(Context context, List<FreshInformation> list,
                                    OnAdapterClickListener listener) {
        this.context = context;
        // Keeps the caller's list itself, so items the activity adds or clears show up after
        // notifyDataSetChanged.
        this.list = list ;
        this.activityListener = listener;
        newsCount = list.size();
        // Replaces the size just assigned with the count of items flagged isNewInfo; no other
        // method changes newsCount, so rows added later leave it as it is.
        newsCount = getNewInfoCount(list);
    }
    @Override
    public TopicNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.recycler_item_circle_news, parent, false);

        } else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.activity_topic_news_history_text, parent, false);
        }

        TopicNewsViewHolder viewHolder = new TopicNewsViewHolder(view,viewType);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopicNewsViewHolder holder, final int position) {

       // The position equal to list.size() exists only when getItemCount has added the footer, so
       // it binds the footer instead of reading past the list.
       if (position != list.size()) {
           FreshInformation freshInformation = list.get(position);
           holder.bindNews(position, freshInformation);
       } else {
           holder.bindOlds();
       }

    }

    @Override
    public int getItemCount() {
        // Adds a footer only when 1 to 9 new messages were counted and history is still offered.
        // With 5 items, all new, it returns 6; with 0 new, or with 12 new, it returns the list
        // size.
        if (newsCount > 0 && newsCount < 10 && hasMoreHistoryInfo){
            return list.size() + 1 ;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position != list.size()) {
            return 0;
        } else {
            return 1;
        }

    }



    /**
     * Message views are looked up only for type 0 and the footer's text only for type 1, so
     * bindNews works only on type 0 holders and bindOlds only on type 1.
     */
    public class TopicNewsViewHolder extends RecyclerView.ViewHolder {

        ImageView mLikeImage;
        ImageView mAvatarImage;
        TextView mContentText;
        TextView mNicNamekText;
        TextView mOperTime;
        TextView moldInfoText;
        ImageView iv_right ;
        TextView tv_right;
        LinearLayout mItemView ;
        public TopicNewsViewHolder(View itemView,int viewType) {
            super(itemView);
            if (viewType == 0) {
                iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
                tv_right = (TextView) itemView.findViewById(R.id.tv_right);
                mAvatarImage = (ImageView) itemView.findViewById(R.id.image_avatar);
                mLikeImage =  (ImageView) itemView.findViewById(R.id.image_like);
                mContentText = (TextView) itemView.findViewById(R.id.text_content);
                mNicNamekText = (TextView) itemView.findViewById(R.id.text_nickname);
                mOperTime = (TextView) itemView.findViewById(R.id.tv_opertime);
                mItemView = (LinearLayout) itemView.findViewById(R.id.ll_item_view);
            } else {
                moldInfoText= (TextView) itemView.findViewById(R.id.tv_old_info);
                moldInfoText.setText(Html.fromHtml("<u>点击查看历史消息</u>"));
            }
        }

        public void bindNews(final int position, final FreshInformation circleNews) {
            // Rows before newsCount are the new messages and get white, later rows grey; with
            // newsCount 3, positions 0 to 2 are white.
            if (position < newsCount ){
                mItemView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                mItemView.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }
            // A non-null image list takes the right-hand preview from the topic: up to the first
            // 10 characters of its text when the list is empty, otherwise its first image. Without
            // an image list, the notification's title image is used when present, and otherwise
            // both previews are hidden.
            if (circleNews.topic.images != null){
                if (circleNews.topic.images.size() == 0){
                    String rightText ;
                    if (circleNews.topic.text.length()>10){
                        rightText = circleNews.topic.text.substring(0, 10);
                    } else {
                        rightText = circleNews.topic.text;
                    }
                    tv_right.setText(rightText);
                    tv_right.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.GONE);
                } else {
                    tv_right.setVisibility(View.GONE);
                    iv_right.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(circleNews.topic.images.get(0),
                            iv_right);
                }
            } else if (!TextUtils.isEmpty(circleNews.notificationTitle.titleImage)){

                tv_right.setVisibility(View.GONE);
                iv_right.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(circleNews.notificationTitle.
                        titleImage, iv_right);

            }else {

                tv_right.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
            }

            // Each field is set even when its value is empty, because holders are reused and would
            // otherwise show the previous row's avatar, name or time.
            if (!TextUtils.isEmpty(circleNews.user.avatar)) {

                ImageLoader.getInstance().displayImage(circleNews.user.avatar,
                        mAvatarImage);
            } else {
                ImageLoader.getInstance().displayImage("",
                        mAvatarImage);
            }

            if (!TextUtils.isEmpty(circleNews.user.nickname)) {
                mNicNamekText.setText(circleNews.user.nickname);
            } else {
                mNicNamekText.setText("");
            }
            if (!TextUtils.isEmpty(circleNews.operTime)) {

                String date = circleNews.operTime;
                String result = DateUtil.format2WeixinDate(date);
                mOperTime.setText(result);
            } else {
                mOperTime.setText("");
            }

            // Comments show their text and hide the like icon; likes show the icon and hide the
            // text.
            if (circleNews.isComment()) {

                mLikeImage.setVisibility(View.GONE);
                mContentText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(circleNews.comment.text)) {
                    mContentText.setText(circleNews.comment.text);
                } else {
                    mContentText.setText("");
                }
            } else if ( circleNews.isLike()){
                mLikeImage.setVisibility(View.VISIBLE);
                mContentText.setVisibility(View.GONE);
                mLikeImage.setBackgroundResource(R.drawable.icon_like_circle_news);
            }
            // The listener is replaced on every bind, so a click reports the item currently bound
            // to this holder.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    activityListener.onAdapterItemClick(circleNews);
                }
            });


        }
        public void bindOlds() {

            // A footer click goes to onAdapterOldClick, which the activity answers with a history
            // request.
            moldInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityListener.onAdapterOldClick();
                }
            });

        }
    }
    public interface OnAdapterClickListener {
        public void onAdapterItemClick(FreshInformation freshInformation);
        public void onAdapterOldClick();
    }


    public int getNewsCount (){
        return newsCount ;
    }

    //是否显示查看历史消息的入口
    public void setHasMoreHistoryInfo( boolean hasMoreHistoryInfo){
        // Takes effect in getItemCount, so the footer appears or disappears on the next data-set
        // notification.
        this.hasMoreHistoryInfo = hasMoreHistoryInfo;

    }

    public void setIsNewInfo(boolean isNewInfo) {
        this.isNewInfo = isNewInfo ;
    }

    public int getNewInfoCount(List<FreshInformation> list){
        //统计最新消息的条数
        int newInfoCount = 0 ;
        // Returns 0 for a null or empty list; for the flags true, true, false it returns 2.
        if (list!=null && list.size()>0){
            for (FreshInformation freshInformation:list) {
                if (freshInformation.isNewInfo == true){
                    newInfoCount++;
                }
            }
        }
        return newInfoCount;
    }
}
