/*
 * Inflates the empty-state view for the VIP list and opens VipAreasActivity when the buy button is
 * tapped.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;

/**
 * VIP卡券页没有任何 VIP 时显示，仍可去开通 VIP。
 */
public class VipEmptyFragment extends BaseExFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vip_empty, container, false);

        // The button is in the layout just inflated, so it is looked up on view, not on the
        // activity.
        Button buyVipBtn = (Button) view.findViewById(R.id.button_buy_vip);
        buyVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有已有的 VIP，VipAreasActivity 按空列表处理
                Intent intent = new Intent(getActivity(), VipAreasActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
}
