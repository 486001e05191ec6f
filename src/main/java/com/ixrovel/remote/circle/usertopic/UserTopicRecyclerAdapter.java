/*
 * Topic list adapter for one user's topics. Every row is a plain topic row whose position maps
 * directly to the same index in the listener's topic list, and the own-topic flag given at
 * construction is returned by isFromMyTopic.
 */
package com.ixrovel.remote.circle.usertopic;

import com.ixrovel.remote.circle.homepage.TopicRecyclerAdapter;

public class UserTopicRecyclerAdapter extends TopicRecyclerAdapter {

	private boolean isFromMyTopic;
	
	public UserTopicRecyclerAdapter(boolean isFromMyTopic, TopicRecyclerAdapterListener topicRecyclerAdapterListener) {
		super(topicRecyclerAdapterListener);
		this.isFromMyTopic = isFromMyTopic;
	}

	@Override
    public int getItemCount() {
        // Counted from the listener on each call, so it always matches the activity's current
        // list.
        return getTopicRecyclerAdapterListener().getTopicList().size();
    }

    @Override
    public int getItemViewType(int position) {
    	return TopicType.topic.ordinal();
    }

	@Override
	public int getTopicPosition(int position) {
		return position;
	}

	@Override
	public boolean getRole() {
		return false;
	}
	
	@Override
	public boolean isFromMyTopic() {
		return isFromMyTopic;
	}
}
