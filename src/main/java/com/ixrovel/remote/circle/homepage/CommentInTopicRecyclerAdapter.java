/*
 * Lists a topic's comments in a RecyclerView. The comments, the topic and the context are read
 * from a CommentInTopicListener on every call, not kept in the adapter. When the topic's
 * commentCount is larger than the number of loaded comments, one extra row shows "...". Tapping
 * that row either opens TopicActivity or asks the listener to load more, depending on the
 * constructor flag. Tapping a comment asks the listener to reply. Long-pressing one's own comment
 * opens a delete dialog whose delete button passes the comment to onDeleteComment.
 */
package com.ixrovel.remote.circle.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.DdtcApplication;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.topic.TopicActivity;

import java.util.List;

public class CommentInTopicRecyclerAdapter extends RecyclerView.Adapter<CommentInTopicRecyclerAdapter.CommentInTopicViewHolder>{

    /**
     * getContextEx is used for inflating, dialogs and starting activities. Its application context
     * must be a DdtcApplication, because the long-click handler casts it to that type.
     */
    public interface CommentInTopicListener {
        void notifyReqComments();
        Context getContextEx();
        List<Comment> getCommentList();
        Topic getTopic();
        void onReplyComment(Topic topic, Comment comment);
        void onDeleteComment(Topic topic, Comment comment);
    }

    /**
     * A non-static inner class, so its handlers can read the adapter's listener and
     * isStartTopicActivity directly.
     */
    public class CommentInTopicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textview_comment)
        TextView mCommentText;

        @Bind(R.id.image_comment)
        ImageView mCommentImage;

        public CommentInTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, Comment item) {
            // The tag is set again on every bind, so the click handlers of a recycled holder read
            // the comment it currently shows; on the "..." row the tag is null.
            itemView.setTag(item);
            initText(position);

            // Only the first row shows the comment image.
            if (position == 0) {
                mCommentImage.setVisibility(View.VISIBLE);
            } else {
                mCommentImage.setVisibility(View.GONE);
            }
            int size = mCommentInTopicListener.getCommentList().size();
            // commentCount is held as a string and parsed here; a non-numeric value throws
            // NumberFormatException.
            int count = Integer.valueOf(mCommentInTopicListener.getTopic().commentCount);
            // 还有未加载的评论时，最后一行显示为"..."
            if ((count > size) && (position == size)) {
                // This replaces the click listener set by initText, so tapping the "..." row loads
                // more instead of replying to a comment.
                mCommentText.setText("...");
                mCommentText.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // true opens TopicActivity with the topic and its user as extras; false
                        // only calls notifyReqComments, and the row count changes once the
                        // listener's comment list grows.
                        if (isStartTopicActivity) {
                            Intent intent = new Intent(mCommentInTopicListener.getContextEx(), TopicActivity.class);
                            intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.topic", mCommentInTopicListener.getTopic());
                            intent.putExtra("com.ixrovel.ddtc.circle.topic.TopicActivity.user", mCommentInTopicListener.getTopic().user);
                            mCommentInTopicListener.getContextEx().startActivity(intent);
                        } else {
                            mCommentInTopicListener.notifyReqComments();
                        }
                    }
                });
            } else {
                mCommentText.setText(item.getCommentText());
            }
        }

        /**
         * Both listeners read the comment from the tag at click time rather than capturing it,
         * which keeps them right after the holder is recycled.
         */
        private void initText(final int pos) {

            mCommentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comment commentTag = (Comment)itemView.getTag();
                    mCommentInTopicListener.onReplyComment(mCommentInTopicListener.getTopic(), commentTag);
                }
            });

            mCommentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    Comment item = (Comment)itemView.getTag();
                    // The "..." row has a null tag, so a long press there returns false and the
                    // event is not consumed.
                    if (item == null) {
                        return false;
                    }
                    // Deletion is offered only when the application's current community user id
                    // equals the comment author's id. Returning true consumes the long press, so
                    // no click follows it.
                    DdtcApplication app = (DdtcApplication)mCommentInTopicListener.getContextEx().getApplicationContext();
                    String circleUserId = app.getCircleUser().circleUserId;
                    String notifierCircleUserId = item.commentUser.circleUserId;

                    // 只能删除自己的评论
                    if (circleUserId.equals(notifierCircleUserId)) {
                        showDelDialog(pos, item);
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Chooses what tapping the "..." row does: open TopicActivity when true, request more comments
     * when false.
     */
    private boolean isStartTopicActivity;
    private CommentInTopicListener mCommentInTopicListener;

    public CommentInTopicRecyclerAdapter(boolean isStartTopicActivity, CommentInTopicListener commentInTopicListener) {
        this.isStartTopicActivity = isStartTopicActivity;
        setCommentInTopicListener(commentInTopicListener);
    }

    @Override
    public CommentInTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCommentInTopicListener.getContextEx())
                .inflate(R.layout.recycler_item_comment_in_topic, parent, false);
        return new CommentInTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentInTopicViewHolder holder, int position) {
        List<Comment> commentList = mCommentInTopicListener.getCommentList();
        // Only a position past the loaded list, the "..." row, gets a null comment.
        holder.bind(position, (position < commentList.size()) ? commentList.get(position) : null);
    }

    public void setCommentInTopicListener(CommentInTopicListener commentInTopicListener) {
        mCommentInTopicListener = commentInTopicListener;
    }

    /**
     * With commentCount "7" and 3 comments loaded, this returns 4 rows, the fourth being "...";
     * with 7 or more loaded it returns just the list size.
     */
    @Override
    public int getItemCount() {
        int size = mCommentInTopicListener.getCommentList().size();
        int count = Integer.valueOf(mCommentInTopicListener.getTopic().commentCount);

        // 多出一行用于"..."
        return ((count > size) ? size+1 : size);
    }

    /**
     * The dialog is shown first, and then its window width is set to 60% of the display width
     * (1080 px gives 648) and its content is replaced with the custom layout.
     */
    protected void showDelDialog(final int pos, final Comment item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCommentInTopicListener.getContextEx());

        LayoutInflater inflater = LayoutInflater.from(mCommentInTopicListener.getContextEx());
        View alertView = inflater.inflate(R.layout.comment_delete_dialog, null);
        TextView tv_delete = (TextView) alertView.findViewById(R.id.tv_delete);
        TextView tv_cancel = (TextView) alertView.findViewById(R.id.tv_cancel);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        WindowManager m = (WindowManager) mCommentInTopicListener.getContextEx().getSystemService(
                Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(lp);

        dialogWindow.setContentView(alertView);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the comment or refresh rows itself; the deletion is
                // left to the listener.
                mCommentInTopicListener.onDeleteComment(mCommentInTopicListener.getTopic(), item);
                dialog.cancel();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
}
