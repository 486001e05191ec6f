/*
 * Turns a vertical LinearLayout into a pull-to-refresh container around one AdapterView child,
 * with a text tip above it and another below it. Negative margins keep both tips outside the
 * visible area. Every movement is done by shifting only the header's top margin: a pull down
 * reveals the header, and pushing the margin further up drags the list and footer upward for
 * load-more. onInterceptTouchEvent decides when a drag belongs to the container, and onTouchEvent
 * moves the margin and fires a listener on release. The state stays busy until the caller calls
 * the matching complete method.
 */
package com.ixrovel.remote.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器（竖直 LinearLayout）。布局里只放一个 AdapterView（如 ListView），
 * 头部和底部的提示由本类加在它的上下。
 * 列表在顶部时下拉、在底部时上拉，松手超过提示高度即回调监听；调用方处理完后调用
 * onHeaderRefreshComplete / onFooterRefreshComplete 收起提示。
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Refresh states; only STATE_IDLE lets a new pull start.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_HEADER_REFRESHING = 1;
    private static final int STATE_FOOTER_REFRESHING = 2;

    /**
     * Direction of the drag this container has taken over in the current gesture; PULL_NONE means
     * the list keeps the touches.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView mHeaderView;
    private TextView mFooterView;
    private AdapterView<?> mAdapterView;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mTouchSlop;

    private int mState = STATE_IDLE;
    private int mPullState = PULL_NONE;
    /**
     * mDownY is the raw Y at ACTION_DOWN, used for the slop test. mLastY is the previous raw Y, so
     * each move applies only its own step.
     */
    private float mLastY;
    private float mDownY;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Both tips are 50 dp tall, for example 100 px at density 2; every margin threshold below
        // is built from these two values.
        mHeaderHeight = (int) (50 * density);
        mFooterHeight = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        mHeaderView = createTipView();
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // A top margin of minus its height hides the header above the container; -mHeaderHeight is
        // the resting margin that every reset returns to.
        headerParams.topMargin = -mHeaderHeight;
        addView(mHeaderView, 0, headerParams);
        mHeaderView.setText("下拉刷新");
    }

    private TextView createTipView() {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.parseColor("#666666"));
        return tip;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局中的子 View 已加入（头部在最前），底部提示放在最后
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // If there are several AdapterView children, the last one found becomes the list that
            // gates pulling; with none, no pull ever starts.
            if (child instanceof AdapterView) {
                mAdapterView = (AdapterView<?>) child;
            }
        }
        mFooterView = createTipView();
        mFooterView.setText("上拉加载更多");
        // 负的下边距让底部提示不占高度，列表仍占满容器；上拉时整体上移把它露出来
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight);
        footerParams.bottomMargin = -mFooterHeight;
        // Added without an index, so the footer follows the list as the last child.
        addView(mFooterView, footerParams);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    /**
     * An empty list counts as at the top, and a missing one never does. Otherwise item 0 must be
     * visible and its top must not sit above the top padding, meaning the list is not scrolled at
     * all.
     */
    private boolean isListAtTop() {
        if (mAdapterView == null) {
            return false;
        }
        if (mAdapterView.getChildCount() == 0) {
            return true;
        }
        View first = mAdapterView.getChildAt(0);
        return mAdapterView.getFirstVisiblePosition() == 0
                && first.getTop() >= mAdapterView.getPaddingTop();
    }

    /**
     * Same test at the end: the last adapter item is visible and its bottom lies within the bottom
     * padding.
     */
    private boolean isListAtBottom() {
        if (mAdapterView == null) {
            return false;
        }
        int count = mAdapterView.getChildCount();
        if (count == 0) {
            return true;
        }
        View last = mAdapterView.getChildAt(count - 1);
        return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
                && last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While refreshing or loading, the container never intercepts, so the list scrolls
        // normally.
        if (mState != STATE_IDLE) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                mLastY = mDownY;
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, not from the last move. With an 8
                // px slop, a 10 px drag down on a list at its top is taken as a pull down, but
                // only if a header listener is set. A negative delta with the footer listener set
                // works the same way for pulling up.
                float deltaY = e.getRawY() - mDownY;
                if (deltaY > mTouchSlop && isListAtTop() && mOnHeaderRefreshListener != null) {
                    mPullState = PULL_DOWN;
                    // mLastY restarts here, so the margin moves only by the distance dragged after
                    // the takeover.
                    mLastY = e.getRawY();
                    return true;
                }
                if (deltaY < -mTouchSlop && isListAtBottom() && mOnFooterRefreshListener != null) {
                    mPullState = PULL_UP;
                    mLastY = e.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // If no pull was taken over in this gesture, the default LinearLayout handling applies.
        if (mState != STATE_IDLE || mPullState == PULL_NONE) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 拉动距离减半，手感更"重"
                int delta = (int) ((e.getRawY() - mLastY) / 2);
                mLastY = e.getRawY();
                // Example at density 2 with 100 px tips: the margin starts at -100, and a 240 px
                // drag down adds 120 to reach 20. That is at least 0, so the header offers
                // release-to-refresh.
                int topMargin = getHeaderTopMargin() + delta;
                if (mPullState == PULL_DOWN) {
                    // Clamped so a pull down never moves the margin above its resting value, even
                    // if the finger reverses.
                    topMargin = Math.max(topMargin, -mHeaderHeight);
                    setHeaderTopMargin(topMargin);
                    mHeaderView.setText(topMargin >= 0 ? "松开刷新" : "下拉刷新");
                } else {
                    // When pulling up, the margin only goes below its resting value. At -(header +
                    // footer), -200 px in the example, the whole footer is in view and releasing
                    // loads more.
                    topMargin = Math.min(topMargin, -mHeaderHeight);
                    setHeaderTopMargin(topMargin);
                    mFooterView.setText(topMargin <= -(mHeaderHeight + mFooterHeight)
                            ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the threshold decides: past it, the refresh starts and the tip stays
                // open; otherwise the margin snaps back to rest.
                int margin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN && margin >= 0) {
                    headerRefreshing();
                } else if (mPullState == PULL_UP && margin <= -(mHeaderHeight + mFooterHeight)) {
                    footerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderHeight);
                }
                mPullState = PULL_NONE;
                return true;
            default:
                // Other actions in a gesture that has been taken over, such as extra pointers, are
                // consumed and ignored.
                return true;
        }
    }

    private void headerRefreshing() {
        mState = STATE_HEADER_REFRESHING;
        // A margin of 0 keeps the whole header visible while the listener works, and mState blocks
        // new pulls until onHeaderRefreshComplete.
        setHeaderTopMargin(0);
        mHeaderView.setText("正在刷新...");
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mState = STATE_FOOTER_REFRESHING;
        // Holds the footer fully in view at the release threshold until onFooterRefreshComplete.
        setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
        mFooterView.setText("正在加载...");
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /** 下拉刷新结束，收起头部提示 */
    public void onHeaderRefreshComplete() {
        // Both complete methods reset the same header margin, because the footer is also shown
        // only through that margin.
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderView.setText("下拉刷新");
        mState = STATE_IDLE;
    }

    /** 加载更多结束，收起底部提示 */
    public void onFooterRefreshComplete() {
        setHeaderTopMargin(-mHeaderHeight);
        mFooterView.setText("上拉加载更多");
        mState = STATE_IDLE;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
