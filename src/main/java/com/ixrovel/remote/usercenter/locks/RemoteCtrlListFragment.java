/*
 * A fragment that shows remote controls in a RecyclerView. onCreateView inflates the layout, binds
 * mRecyclerView and attaches a RemoteCtrlAdapter. The adapter reports five rows, and each row is
 * the item layout with nothing bound to it.
 */
package com.ixrovel.remote.usercenter.locks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;

/**
 * 实现指定地锁的遥控器管理界面，显示已授权遥控器列表
 */
public class RemoteCtrlListFragment extends BaseExFragment {

  @Bind(R.id.recyclerview) RecyclerView mRecyclerView;

  RemoteCtrlAdapter mRemoteCtrlAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_remote_control_list, container, false);
    // Binding must come before initRecycler because it is what assigns mRecyclerView.
    ButterKnife.bind(this, view);
    initRecycler();
    return view;
  }

  /**
   * Only the adapter is attached here; the adapter holds no data of its own.
   */
  private void initRecycler() {
    mRemoteCtrlAdapter = new RemoteCtrlAdapter();
    mRecyclerView.setAdapter(mRemoteCtrlAdapter);
  }

  public class RemoteCtrlAdapter extends RecyclerView.Adapter<RemoteCtrlAdapter.RemoteCtrlViewHolder> {

    @Override
    public RemoteCtrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RemoteCtrlViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.recycler_item_remote_ctrl,
                                                                                 parent, false));
    }

    @Override
    public void onBindViewHolder(RemoteCtrlViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
      // A fixed count that depends on no data, so the list reports five rows.
      return 5;
    }

    public class RemoteCtrlViewHolder extends RecyclerView.ViewHolder {

      public RemoteCtrlViewHolder(View itemView) {
        super(itemView);
      }
    }
  }
}
