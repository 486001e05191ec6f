/*
 * Shows one name per AreaInfo row. When a search text is set, the first occurrence of that text in
 * each name is highlighted through LockUtil.getSpan in colour #f08300. The list is swapped with
 * seCommunityList, which also clears the search text, so seInput must be called after it when
 * showing search results. A tapped row passes its raw areaName and areaId to the listener.
 */
package com.ixrovel.remote.usercenter.locksnew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.AreaInfo;
import com.ixrovel.remote.util.LockUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区列表（附近小区或搜索结果），一行一个小区名；搜索时输入的文字在小区名中高亮。
 * 点击一行把小区名和 areaId 交给 OnMyClickListener。
 */
public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AreaInfo> mList;
    /**
     * The search text shown highlighted in each name; empty for the nearby list.
     */
    private String mInput = "";
    private OnMyClickListener mListener;

    public interface OnMyClickListener {
        void onMyClick(String areaName, String areaId);
    }

    public CommunityAdapter(Context context, List<AreaInfo> list) {
        this.mContext = context;
        seCommunityList(list);
    }

    /**
     * Replaces the rows; the caller calls notifyDataSetChanged. Rows from another list do not
     * keep the old search text.
     */
    public void seCommunityList(List<AreaInfo> list) {
        // A null list becomes an empty one, so getItemCount returns 0 and no row is bound. A
        // non-null list is held as given, not copied.
        this.mList = list == null ? new ArrayList<AreaInfo>() : list;
        this.mInput = "";
    }

    public void seInput(String input) {
        this.mInput = input == null ? "" : input;
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_community, parent, false);
        return new CommunityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AreaInfo areaInfo = mList.get(position);
        // A null name is treated as empty so that indexOf and setText below never see null.
        String name = areaInfo.areaName == null ? "" : areaInfo.areaName;
        CommunityViewHolder h = (CommunityViewHolder) holder;
        // Example: the name "阳光花园" with the input "花园" gives start 2 and a span from 2 to 4. An
        // empty input or no match gives -1 and plain text.
        int start = TextUtils.isEmpty(mInput) ? -1 : name.indexOf(mInput);
        if (start >= 0) {
            h.mNameText.setText(LockUtil.getSpan(name, start, start + mInput.length(), "#f08300"));
        } else {
            h.mNameText.setText(name);
        }
        // Set on every bind because holders are recycled; each listener captures this position's
        // areaInfo.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMyClick(areaInfo.areaName, areaInfo.areaId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CommunityViewHolder extends RecyclerView.ViewHolder {
        TextView mNameText;

        CommunityViewHolder(View itemView) {
            super(itemView);
            mNameText = (TextView) itemView.findViewById(R.id.tv_community_name);
        }
    }
}
