/*
 * Binds the top row of the circle feed: a ViewPager of announcement titles and the user's own
 * avatar. The holder keeps no list of its own; the pager adapter and updateViewPager read the
 * titles from the listener each time, so the listener must be set before bind or updateViewPager.
 * Taps go back out through the listener: the avatar leads to gotoMineTopics, and a page opens
 * NotificationActivity with the tapped title. The avatar URL is cached, so a rebind shows it again
 * without the caller passing it.
 */
package com.ixrovel.remote.circle.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.NotificationTitle;
import com.ixrovel.remote.circle.notification.NotificationActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 邻居圈第 0 行：公告标题的翻页（点开看公告）和自己的头像（点开看我的状态）。
 * 公告列表每次从监听读取。
 */
public class NotificationInTopicViewHolder extends RecyclerView.ViewHolder {

    /**
     * Supplies the context, the current title list and navigation; getFragmentManager is not
     * called in this holder.
     */
    public interface NotificationInTopicListener {
        Context getContextEx();

        FragmentManager getFragmentManager();

        List<NotificationTitle> getNotificationTitleList();

        void gotoMineTopics();
    }

    private NotificationInTopicListener mNotificationInTopicListener;

    private ViewPager mViewPager;
    private CircleImageView mMineAvatarImage;
    private NotificationTitlePagerAdapter mPagerAdapter;

    /**
     * 最近一次拿到的头像地址，重新绑定时再显示。
     */
    private String mMineAvatar;

    public NotificationInTopicViewHolder(View itemView) {
        super(itemView);
        mViewPager = (ViewPager) itemView.findViewById(R.id.viewpager_notification);
        mMineAvatarImage = (CircleImageView) itemView.findViewById(R.id.image_mine_avatar);

        mMineAvatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked here because a click can arrive before a listener is set.
                if (mNotificationInTopicListener != null) {
                    mNotificationInTopicListener.gotoMineTopics();
                }
            }
        });
    }

    public void setNotificationInTopicListener(NotificationInTopicListener listener) {
        mNotificationInTopicListener = listener;
    }

    public void bind() {
        updateViewPager();
        // An empty cached avatar leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(mMineAvatar)) {
            ImageLoader.getInstance().displayImage(mMineAvatar, mMineAvatarImage);
        }
    }

    /**
     * 公告列表变了以后调用；没有公告时不显示翻页区域。
     */
    public void updateViewPager() {
        List<NotificationTitle> titles = mNotificationInTopicListener.getNotificationTitleList();
        // GONE also frees the row's space when there are no titles; the adapter is still set or
        // refreshed below.
        mViewPager.setVisibility(titles == null || titles.isEmpty() ? View.GONE : View.VISIBLE);

        // The adapter is created once per holder and later calls only notify it. Together with
        // POSITION_NONE, that rebuilds every page from the new list.
        if (mPagerAdapter == null) {
            mPagerAdapter = new NotificationTitlePagerAdapter();
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    public void updateMineAvatar(String avatar) {
        mMineAvatar = avatar;
        // The URL is stored even when empty, so a later bind skips loading; a non-empty URL is
        // shown right away.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, mMineAvatarImage);
        }
    }

    private void gotoNotification(NotificationTitle title) {
        Context context = mNotificationInTopicListener.getContextEx();
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra(NotificationActivity.KEY_NOTIFICATION_TITLE, title);
        context.startActivity(intent);
    }

    private class NotificationTitlePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            List<NotificationTitle> titles = mNotificationInTopicListener.getNotificationTitleList();
            // Reads the same listener list that instantiateItem indexes, so the count and the
            // pages agree at call time.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final NotificationTitle title = mNotificationInTopicListener.getNotificationTitleList().get(position);
            View page = LayoutInflater.from(mNotificationInTopicListener.getContextEx())
                    .inflate(R.layout.layout_notification_title_page, container, false);

            TextView titleText = (TextView) page.findViewById(R.id.text_title);
            titleText.setText(title.title);
            ImageView titleImage = (ImageView) page.findViewById(R.id.image_title);
            // Without a title image URL, the ImageView keeps its layout default.
            if (!TextUtils.isEmpty(title.titleImage)) {
                ImageLoader.getInstance().displayImage(title.titleImage, titleImage);
            }

            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the title object captured when the page was created, so the page keeps
                    // its own title until it is rebuilt.
                    gotoNotification(title);
                }
            });
            // The page must be added to the container and returned as the key; isViewFromObject
            // then matches it by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as its key.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 列表整体替换后所有页重建
            return POSITION_NONE;
        }
    }
}
