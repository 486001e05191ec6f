/*
 * Adapts the shared topic list adapter to a detail screen. It always shows one topic-type row,
 * reports false for the start, role and my-topic flags, and passes the delete flag to the base
 * class.
 */
package com.ixrovel.remote.circle.topic;

import com.ixrovel.remote.circle.homepage.TopicRecyclerAdapter;

public class TopicDetailRecyclerAdapter extends TopicRecyclerAdapter {

    private TopicRecyclerViewHolder mCommentViewHolder;

    public TopicDetailRecyclerAdapter(boolean isDel, TopicRecyclerAdapterListener listener) {
        super(listener);

        setDeleteFlag(isDel);
    }

    /**
     * Row positions map to topic positions unchanged, so row 0 is index 0 of the activity's list.
     */
    @Override
    public int getTopicPosition(int position) {
        return position;
    }

    @Override
    public boolean getStartFlag() {
        return false;
    }

    @Override
    public boolean getRole() {
        return false;
    }

    @Override
    public boolean isFromMyTopic() {
        return false;
    }

    // the detail view shows exactly one topic
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TopicType.topic.ordinal();
    }
}
