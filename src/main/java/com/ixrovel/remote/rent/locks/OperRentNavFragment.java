/*
 * Fragment holding two entries for a rented space, one for navigation and one for area maps. It
 * keeps no lock data itself. On each tap it asks the host, through OperRentNavListener, for the
 * current LockInfoModel, so the host must call setOperRentNavListener. Navigation opens
 * NavPrepareActivity with the model. The map entry passes the rental's area map list to
 * AreaMapsExActivity, or shows a toast when the list is empty. A missing listener or model makes
 * either tap do nothing.
 */
package com.ixrovel.remote.rent.locks;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.entity.MapUrlEntity;
import com.ixrovel.remote.search.locks.AreaMapsExActivity;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 租用订单页上的"导航"和"车位地图"两项。正在租用的车位由 OperRentNavListener 在点击时提供。
 */
public class OperRentNavFragment extends BaseExFragment {

    private OperRentNavListener mOperRentNavListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as fragments require, because the container attaches
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_oper_rent_nav, container, false);

        view.findViewById(R.id.rl_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNav();
            }
        });
        view.findViewById(R.id.rl_parking_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMap();
            }
        });
        return view;
    }

    private LockInfoModel getLockInfoModel() {
        // Returns null when no listener has been set, and both click handlers treat that as "do
        // nothing".
        return mOperRentNavListener == null ? null : mOperRentNavListener.getLockInfoModel();
    }

    /** 去导航 */
    private void gotoNav() {
        LockInfoModel lockInfo = getLockInfoModel();
        if (lockInfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NavPrepareActivity.class);
        // NavPrepareActivity reads this back with getSerializableExtra under the same key.
        intent.putExtra(NavPrepareActivity.KEY_LOCKINFO, lockInfo);
        startActivity(intent);
    }

    /** 查看小区地图 */
    private void gotoMap() {
        LockInfoModel lockInfo = getLockInfoModel();
        if (lockInfo == null) {
            return;
        }
        // Either a missing rental sub-model or a missing map list leads to the "no area map" toast
        // below.
        List<MapUrlEntity> urlList = lockInfo.getRentLockInfoModel() == null
                ? null : lockInfo.getRentLockInfoModel().getAreaMaps();
        if (urlList == null || urlList.isEmpty()) {
            ToastUtil.showToast(getActivity(), R.string.text_no_area_map);
            return;
        }
        Intent intent = new Intent(getActivity(), AreaMapsExActivity.class);
        Bundle bundle = new Bundle();
        // The cast succeeds only when the list's concrete type is Serializable, for example
        // ArrayList.
        bundle.putSerializable(AreaMapsExActivity.KEY_MAPS, (Serializable) urlList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Must be called by the host before the user taps. Until then both entries do nothing.
     */
    public void setOperRentNavListener(OperRentNavListener listener) {
        mOperRentNavListener = listener;
    }

    public interface OperRentNavListener {
        LockInfoModel getLockInfoModel();
    }
}
