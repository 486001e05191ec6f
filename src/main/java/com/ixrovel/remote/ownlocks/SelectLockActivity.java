/*
 * Lists the user's own parking locks and credit locks in one RecyclerView, and shows an
 * empty-state view when there are none. onCreate sets the layout, binds the views, then sets up
 * the toolbar and the list. The list data is read from the UserInfoModel singleton once, at
 * creation. Tapping a lock opens CompleteParkingActivity when its area id is -1, and otherwise
 * opens LockAuthActivity. The adapter reports its size back through isShowEmpty, which toggles the
 * empty view and title. The add menu item opens LockAddActivity.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.usercenter.locks.LockAuthActivity;
import com.ixrovel.remote.usercenter.locksnew.CompleteParkingActivity;
import com.ixrovel.remote.usercenter.locksnew.LockAddActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SelectLockActivity extends BaseExActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_hasparking_title)
    TextView mTvHasParkingTitle;

    @Bind(R.id.layout_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private ParkingRecyclerAdapter mParkingRecyclerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lock);
        // Binding has to follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        initToolBar();
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        UserInfoModel userInfoModel = UserInfoModel.getInstance();
        List<LockInfoModel> ownLocks = userInfoModel.getLockInfos(SelectLockActivity.this);
        //信用车位单独分开
        List<LockInfoModel> creditLocks = userInfoModel.getCreditLockInfos(SelectLockActivity.this);
        // Emptiness is decided on both lists together; 0 own locks plus 2 credit locks, for
        // example, still builds the adapter.
        if (ownLocks.size() + creditLocks.size() <= 0) { //empty data

            mLlEmpty.setVisibility(View.VISIBLE);
            mTvHasParkingTitle.setVisibility(View.GONE);
        } else {

            // Inside this branch the total is positive, so 0 own locks means only credit locks
            // exist. The title is hidden in that case and shown whenever at least one own lock is
            // present.
            if (ownLocks.size() <= 0 && creditLocks.size() > 0) {
                mTvHasParkingTitle.setVisibility(View.GONE);
            } else {
                mTvHasParkingTitle.setVisibility(View.VISIBLE);
            }
            mLlEmpty.setVisibility(View.GONE);
            mParkingRecyclerAdapter = new ParkingRecyclerAdapter(SelectLockActivity.this, ownLocks, creditLocks);
            mRecyclerView.setAdapter(mParkingRecyclerAdapter);
            mParkingRecyclerAdapter.setRecyclerItemListener(new ParkingRecyclerAdapter.RecyclerItemListener() {
                @Override
                public void clickItem(LockInfoModel owmLock, int position) {
                    // Integer.parseInt throws on a null or non-numeric area id. For -1, the lock
                    // id, zone code and a flag of 1 are passed on, and the return keeps
                    // LockAuthActivity from also starting.
                    if (Integer.parseInt(owmLock.getAreaId()) == -1) {
                        Intent intent = new Intent(SelectLockActivity.this, CompleteParkingActivity.class);
                        intent.putExtra("lockId", owmLock.getLockId());
                        intent.putExtra("zoneCode", owmLock.getCityInfo().zoneCode);
                        intent.putExtra("isFromeSelectLock", 1);
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(SelectLockActivity.this, LockAuthActivity.class);
                    // The lock model is passed whole under this exact key string, which
                    // LockAuthActivity must read back with the same key.
                    intent.putExtra("com.ixrovel.ddtc.usercenter.LockAuthActivity.lockinfo", owmLock);
                    startActivity(intent);
                }

                @Override
                public boolean isShowEmpty(int size) {
                    // This rule differs from initRecycler: any positive size shows the title, even
                    // when only credit locks remain. The method always returns true.
                    if (size <= 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mTvHasParkingTitle.setVisibility(View.GONE);

                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                        mTvHasParkingTitle.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
        }

    }


    private void initToolBar() {
        mToolbar.setTitle("车位管理");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_parking_management, menu);
        // Returning true makes the inflated menu, including the add item, visible.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                Intent intent = new Intent(SelectLockActivity.this, LockAddActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // The add item starts LockAddActivity and still passes through to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

}
