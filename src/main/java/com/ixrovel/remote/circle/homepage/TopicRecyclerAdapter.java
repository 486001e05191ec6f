/*
 * Drives a feed list whose row 0 is a notification header and whose every later row is one topic.
 * Row data is fetched from the listener on each call: getItemCount, getItemViewType and
 * getTopicPosition together map adapter row p > 0 to topic index p - 1. Topic rows use
 * TopicRecyclerViewHolder, which tags its item view with the bound Topic. Its click handlers and
 * its nested comment and image adapters read the current topic from that tag, and user actions go
 * back out through the listener. A static flag set by setDeleteFlag decides whether the next topic
 * holder created shows a delete control.
 */
package com.ixrovel.remote.circle.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.CircleUser;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Supplies the context, fragment manager and lists that the adapter reads on every count and
     * bind, and receives every user action. The adapter keeps no copy of the lists, so after
     * changing them the caller must call the usual notify methods.
     */
    public interface TopicRecyclerAdapterListener {
        Context getContextEx();
        FragmentManager getFragmentManager();

        List<Topic> getTopicList();
        List<NotificationTitle> getNotificationTitles();

        void gotoMineTopics();
        void gotoOtherTopics(CircleUser user);
        /**
         * comment is null when the comment button starts a new comment, and is the tapped comment
         * when replying. position is the adapter row, so the topic index is position - 1.
         */
        void onCommentEdit(int position, Topic topic, Comment comment,
                            WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder> viewRef);
        void onDeleteComment(int position, Topic topic, Comment comment);
        /**
         * The holder reaches the listener only through a WeakReference, so the listener must check
         * get() for null before updating the holder.
         */
        void onLikeClick(int position, Topic topic, WeakReference<TopicRecyclerViewHolder> viewRef);
        void onDisLikeClick(int position, Topic topic, WeakReference<TopicRecyclerViewHolder> viewRef);
        void onTopicSelect(Topic topic);
        void onDeleteTopic(Topic topic);
        void notifyReqComments();
    }

    /**
     * The ordinals serve as view type IDs: notification is 0 and topic is 1. Reordering the
     * constants would change which holder is built for row 0.
     */
    public enum TopicType{
        notification,
        topic;
    }

    /**
     * Static, so it is shared by every adapter and holder. Only the TopicRecyclerViewHolder
     * constructor reads it, and that constructor resets it to false once it has been used.
     */
    private static  boolean isDeleteShow = false;
    public TopicRecyclerAdapterListener mTopicRecyclerAdapterListener;
    /**
     * The most recently created header holder, kept so the header can be refreshed without a
     * rebind. It stays null until the RecyclerView first creates row 0.
     */
    private NotificationInTopicViewHolder mNotificationInTopicViewHolder;

    public TopicRecyclerAdapter(TopicRecyclerAdapterListener listener){
        setTopicRecyclerAdapterListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than the topic ordinal gets a header holder.
        return viewType == TopicType.topic.ordinal()?
                createTopicViewHolder(parent): createNotificationViewHolder(parent);
    }

    public TopicRecyclerViewHolder createTopicViewHolder(ViewGroup parent){

        Context context = mTopicRecyclerAdapterListener.getContextEx();

		// Inflate item layout
        View itemViewTopic = LayoutInflater.from(context).
        inflate(R.layout.recycler_item_topic, parent, false);
        
        // Create an viewHolder
        TopicRecyclerViewHolder viewHolder = new TopicRecyclerViewHolder(itemViewTopic,
                mTopicRecyclerAdapterListener);
        return viewHolder;
    }

    private NotificationInTopicViewHolder createNotificationViewHolder(ViewGroup parent){
        Context context = mTopicRecyclerAdapterListener.getContextEx();

		// Inflate item layout
        View itemviewNoti = LayoutInflater.from(context).
                inflate(R.layout.recycler_item_notification_topic, parent, false);

        // Create an viewHolder
        NotificationInTopicViewHolder viewHolder = new NotificationInTopicViewHolder(itemviewNoti);
        // Each method forwards to the adapter's listener field at call time, so a later
        // setTopicRecyclerAdapterListener also reaches this header.
        viewHolder.setNotificationInTopicListener(new NotificationInTopicViewHolder.NotificationInTopicListener(){

            @Override
            public FragmentManager getFragmentManager() {
                return mTopicRecyclerAdapterListener.getFragmentManager();
            }

            @Override
            public Context getContextEx() {
                return mTopicRecyclerAdapterListener.getContextEx();
            }

            @Override
            public List<NotificationTitle> getNotificationTitleList() {
                return mTopicRecyclerAdapterListener.getNotificationTitles();
            }

            @Override
            public void gotoMineTopics() {
                mTopicRecyclerAdapterListener.gotoMineTopics();
            }
        });
        mNotificationInTopicViewHolder = viewHolder;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A topic row gets its adapter row and the topic at row - 1, while the header binds
        // without data.
        if(holder instanceof TopicRecyclerViewHolder){
            ((TopicRecyclerViewHolder)holder)
                    .bind(position,mTopicRecyclerAdapterListener.getTopicList().get(getTopicPosition(position)));
        }else if(holder instanceof NotificationInTopicViewHolder){
            ((NotificationInTopicViewHolder)holder).bind();
        }
    }

	@Override
	public int getItemCount() {
		// Calculate and return RecyclerView item count
		return mTopicRecyclerAdapterListener.getTopicList().size() + 1;
	}

    public int getTopicPosition(int position){

        // For example, row 1 maps to topic 0. Row 0 would give -1, so this is only valid for topic
        // rows.
        return position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header; every other row is a topic.
        return position == 0?
                TopicType.notification.ordinal(): TopicType.topic.ordinal();
    }

    public void updateNotificationTitles(){

        // Does nothing until the header holder has been created.
        if(mNotificationInTopicViewHolder != null){
            mNotificationInTopicViewHolder.updateViewPager();
        }
    }

    public void updateUserAvatar(String avatar){

        if(mNotificationInTopicViewHolder != null){
            mNotificationInTopicViewHolder.updateMineAvatar(avatar);
        }
    }

    public void setTopicRecyclerAdapterListener(TopicRecyclerAdapterListener topicRecyclerAdapterListener) {
        mTopicRecyclerAdapterListener = topicRecyclerAdapterListener;
    }

    public TopicRecyclerAdapterListener getTopicRecyclerAdapterListener() {
        return mTopicRecyclerAdapterListener;
    }
    
    /**
     * Takes effect only for holders created after this call. The first of those holders consumes
     * the flag, and holders that already exist keep their current delete control.
     */
    public void setDeleteFlag(boolean isShow){
    	this.isDeleteShow = isShow;
    }
    

    /**
     * Always true here, so bind always runs its role badge logic.
     */
    public boolean getRole(){
        return true;
    }

    /**
     * Always false here, so item clicks always go through the comment count check.
     */
    public boolean isFromMyTopic(){
        return false;
    }

    /**
     * Passed to every CommentInTopicRecyclerAdapter this holder creates; always true here.
     */
    public boolean getStartFlag(){
        return true;
    }

   /*
   * The ViewHolder class
   */
    public class TopicRecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by the generated ViewBinder during ButterKnife.bind in the constructor, and null
         * before that call.
         */
        @Bind(R.id.layout_recycler) RecyclerView mCommentRecyclerView;
        @Bind(R.id.layout_recycler_image) RecyclerView mImageRecyclerView;
        @Bind(R.id.tv_date) TextView mDateTv;
        @Bind(R.id.image_comment) ImageButton mCommentBtn;
        @Bind(R.id.image_like) ImageButton mLikeBtn;
        @Bind(R.id.image_avatar) CircleImageView mAvatarImage;
        @Bind(R.id.textview_nickname) TextView mNickNameText;
        @Bind(R.id.tv_role) TextView mRoleText;
        @Bind(R.id.textview_topic) TextView mContentText;
        @Bind(R.id.layout_likeusers) RelativeLayout mLikeUsersLayout;
        @Bind(R.id.text_likeusers) TextView mLikeUsers;
        @Bind(R.id.tv_delete) TextView mDeleteTv;
        @Bind(R.id.v_hidden) View mHiddenView;

        /**
         * The listener given at construction. When the holder comes from createTopicViewHolder, it
         * is the adapter's own listener.
         */
        private TopicRecyclerAdapterListener mViewHolderListener;

        private CommentInTopicRecyclerAdapter mCommentInTopicRecyclerAdapter;
        private ImageInTopicRecyclerAdapter mImageInTopicRecyclerAdapter;



        public TopicRecyclerViewHolder(View itemView, TopicRecyclerAdapterListener listener) {
            super(itemView);

            mViewHolderListener = listener;

            // Must run before initImageRecycler, initAvatarImage and the mDeleteTv setup below,
            // because all of them read the bound fields.
            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                	// The tag is set in bind, so the item is treated as a Topic only after it has
                	// been bound.
                	Topic topic = (Topic) v.getTag();

                    if(isFromMyTopic()){
                        mViewHolderListener.onTopicSelect(topic);
                        return;
                    }

                    // Opens the topic only when more comments exist than are loaded. For example,
                    // commentCount "12" with 5 loaded comments selects the topic, while "5" with 5
                    // loaded does nothing.
                    if(Integer.valueOf(topic.commentCount) > topic.comments.size()){
                        mViewHolderListener.onTopicSelect(topic);
                    }
                }

            });

            initImageRecycler();
            initAvatarImage();
            
			/* 添加删除按钮 */
			if (isDeleteShow) {
				mDeleteTv.setVisibility(View.VISIBLE);
				isDeleteShow = false;
				mDeleteTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is read at click time, so a recycled holder deletes the topic it
						// currently shows.
						Topic topic = (Topic) TopicRecyclerViewHolder.this.itemView.getTag();

						showDelTopicDialog(topic);
					}
				});
			} else {
				// INVISIBLE keeps the control's layout space, unlike GONE.
				mDeleteTv.setVisibility(View.INVISIBLE);
			}
        }

        protected void showDelTopicDialog(final Topic topic){
        	
			// The dialog's context comes from the outer adapter's listener. onDeleteTopic is
			// called only after the user confirms.
			AlertDialog.Builder builder = new AlertDialog.Builder(mTopicRecyclerAdapterListener.getContextEx());
			builder.setMessage("是否确定删除这条状态?");
			
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					mViewHolderListener.onDeleteTopic(topic);
					
					dialog.dismiss();		
				}
			});
			
			// With a null listener, the cancel button just closes the dialog and triggers no
			// callback.
			builder.setNegativeButton("取消", null);
			builder.create().show();
		
        }


        /**
         * The button and comment listeners capture position, so they are rebuilt on every bind to
         * match the row this holder now shows.
         */
        public void bind(final int position, Topic topic){

            initCommentBtn(position);
            // Creates a new comment adapter on each bind. It reads comments from the item tag, so
            // its refresh further down has to come after setTag.
            initCommentRecycler(position);
            initLikeBtn(position);

            // position is the adapter row, and it equals the list size only for the last topic
            // row. For example, with 3 topics the rows are 1 to 3, and only row 3 shows
            // mHiddenView.
            if(position == mViewHolderListener.getTopicList().size()){
                mHiddenView.setVisibility(View.VISIBLE);
            }else{
                mHiddenView.setVisibility(View.GONE);
            }

            LogUtil.e(getClass().toString(), topic.text + " " + topic.user.avatar);
            

            // Tag topic object to itemView
            itemView.setTag(topic);
            mCommentInTopicRecyclerAdapter.notifyDataSetChanged();

            updateImageRecycler(topic);

            mNickNameText.setText(topic.user.nickname);

            // Only the user's first tag sets the badge. Two literal tag strings map to their own
            // drawables, any other tag uses circle_role_dd, and a user with no tags gets no badge.
            if(getRole()){
                if(topic.user.tags != null && topic.user.tags.size() > 0){
                    String role = topic.user.tags.get(0);
                    int resid;
                    if(role.equals("志愿者")){
                        resid = R.drawable.circle_role_volunteer;
                    }else if(role.equals("业主")){
                        resid = R.drawable.circle_role_owner;
                    }else{
                        resid = R.drawable.circle_role_dd;
                    }
                    mRoleText.setVisibility(View.VISIBLE);
                    mRoleText.setBackgroundResource(resid);
                    mRoleText.setText(role);
                }else{
                    mRoleText.setVisibility(View.GONE);
                }
            }

            String date = topic.createTime;
            String result = DateUtil.format2WeixinDate(date);

            mDateTv.setText(result);

            if(!TextUtils.isEmpty(topic.text)){
                mContentText.setText(topic.text);
                mContentText.setVisibility(View.VISIBLE);
            }else{
                mContentText.setVisibility(View.GONE);
            }

            // cancelDisplayTask stops a load still pending for the previous topic, so it can't
            // replace the default avatar on a recycled holder.
            if(!TextUtils.isEmpty(topic.user.avatar)){
            	ImageLoader.getInstance().displayImage(topic.user.avatar, mAvatarImage);
            }else{
                ImageLoader.getInstance().cancelDisplayTask(mAvatarImage);
                mAvatarImage.setImageResource(R.drawable.circle_avatar_default);
            }

            // Null or empty like text hides the whole like-users row.
            SpannableStringBuilder likeUser = topic.getLikeUsers();
            if(TextUtils.isEmpty(likeUser)){
                mLikeUsersLayout.setVisibility(View.GONE);
            }else{
                mLikeUsersLayout.setVisibility(View.VISIBLE);
                mLikeUsers.setVisibility(View.VISIBLE);
                mLikeUsers.setText(likeUser);
            }


            // getUserLike is unboxed inside updateLike, so it must not return null.
            updateLike(topic.getUserLike());
        }


        private void initAvatarImage() {
            mAvatarImage.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                	//点击发送状态的头像跳转到该用户的界面
                	 Topic topic = (Topic) itemView.getTag();
                     mViewHolderListener.gotoOtherTopics(topic.user);
                }
            });
        }

        /**
         * The adapter is attached with an auto-measuring vertical LinearLayoutManager, which lets
         * the nested list size itself to its comments.
         */
        private void initCommentRecycler(final int position){
            mCommentInTopicRecyclerAdapter = new CommentInTopicRecyclerAdapter(getStartFlag(),
                    new CommentInTopicRecyclerAdapter.CommentInTopicListener(){

                @Override
                public Context getContextEx() {
                    return mViewHolderListener.getContextEx();
                }

                @Override
                public List<Comment> getCommentList() {
                    Topic topic = (Topic) itemView.getTag();
                    return topic.comments;
                }

                @Override
                public void onReplyComment(Topic topic, Comment comment) {
                    mViewHolderListener.onCommentEdit(position, topic, comment, 
                    								new WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder>(TopicRecyclerViewHolder.this));
                }

                @Override
                public void onDeleteComment(Topic topic, Comment comment) {
                    mViewHolderListener.onDeleteComment(position,topic, comment);
                }

                @Override
                public Topic getTopic() {
                    Topic topic = (Topic) itemView.getTag();
                    return topic;
                }

                @Override
                public void notifyReqComments() {

                    mViewHolderListener.notifyReqComments();
                }
            });

            LinearLayoutManager manager=new LinearLayoutManager(mViewHolderListener.getContextEx());
            manager.setAutoMeasureEnabled(true);
            mCommentRecyclerView.setLayoutManager(manager);
            mCommentRecyclerView.setAdapter(mCommentInTopicRecyclerAdapter);
        }

        /**
         * Created once per holder. Its callbacks read the item tag, so the same adapter shows
         * whichever topic is bound.
         */
        private void initImageRecycler(){
            mImageInTopicRecyclerAdapter = new ImageInTopicRecyclerAdapter(

                    new ImageInTopicRecyclerAdapter.ImageInTopicListener(){

                        @Override
                        public Context getContextEx() {
                            return mViewHolderListener.getContextEx();
                        }

                        @Override
                        public List<String> getImageUrl() {
                            Topic topic = (Topic) itemView.getTag();
                            return topic.images;
                        }

                        @Override
                        public List<String> getOriginalImageUrl() {
                            Topic topic = (Topic) itemView.getTag();
                            return topic.originalImages;
                        }
                    });
        }

        private void updateImageRecycler(Topic topic){

            final List<String> imageUrls = topic.images;

            GridLayoutManager manager = null;
            // The column count follows the image count: 1 image gives 1 column, 0, 2 or 4 give 2,
            // and 3 or 5 or more give 3. For example, 4 images form a 2×2 grid. topic.images must
            // not be null.
            if (imageUrls.size() == 1){
                manager = new GridLayoutManager(mViewHolderListener.getContextEx(),1);
            }else if(imageUrls.size() < 5 && imageUrls.size() != 3){
                manager = new GridLayoutManager(mViewHolderListener.getContextEx(),2);
            }else {
                manager = new GridLayoutManager(mViewHolderListener.getContextEx(),3);
            }
            manager.setAutoMeasureEnabled(true);

            mImageRecyclerView.setLayoutManager(manager);
            // Setting the adapter again on each bind makes the grid reload the new topic's images
            // through the tag.
            mImageRecyclerView.setAdapter(mImageInTopicRecyclerAdapter);
        }

        private void initCommentBtn(final int position){

            mCommentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Topic topic = (Topic) itemView.getTag();

                    mViewHolderListener.onCommentEdit(position, topic, null, 
                    						new WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder>(TopicRecyclerViewHolder.this));
                }
            });
        }

        private void initLikeBtn(final int position){

            mLikeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Topic topic = (Topic) itemView.getTag();

                    // Chooses like or unlike from the topic's current state at click time, not its
                    // state at bind time.
                    if(topic.getUserLike()){

                        mViewHolderListener.onDisLikeClick(position,topic,
                        			new WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder>(TopicRecyclerViewHolder.this));
                    }else{

                        mViewHolderListener.onLikeClick(position, topic,
                        			new WeakReference<TopicRecyclerAdapter.TopicRecyclerViewHolder>(TopicRecyclerViewHolder.this));
                    }
                }
            });
        }

        /**
         * Called after the listener changes topic.comments. The comment adapter reads the list
         * from the tag, so this refresh is enough to show the change.
         */
        public void updateComment(){
            mCommentInTopicRecyclerAdapter.notifyDataSetChanged();
            
            LogUtil.e(this.getClass().toString(), "update comment");
        }

        /**
         * Only the button background changes. like must not be null, because it is unboxed in the
         * test below.
         */
        public void updateLike(Boolean like) {
            int resid;
            if(like){
                resid = R.drawable.icon_has_like;
                mLikeBtn.setBackgroundResource(resid);
            }else {
                resid = R.drawable.button_like_homepage;
                mLikeBtn.setBackgroundResource(resid);
            }
        }
    }
}
