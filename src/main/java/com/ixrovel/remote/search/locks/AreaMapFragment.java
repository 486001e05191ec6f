/*
 * Loads one map image by URL through the shared ImageLoader into a zoomable ImageView and sets the
 * map name below it. The host activity's loading indicator is shown when loading starts and hidden
 * when it fails, completes or is cancelled, so the host must be a BaseActivity, since each
 * callback casts getActivity() to it. Pinch zoom is attached only after a bitmap arrives.
 */
package com.ixrovel.remote.search.locks;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.entity.MapUrlEntity;
import com.ixrovel.remote.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows one area map image with its name. setEntity must run before onCreateView, because
 * initViews reads the entity; it is kept in the arguments, so a restored fragment has it too.
 */
public class AreaMapFragment extends Fragment {
    private static final String KEY_ENTITY = "entity";
    MapUrlEntity mMapUrlEntity;

    ImageView mAreaMapImage;
    TextView mMapNameText;
    PhotoViewAttacher mAttacher;

    /**
     * Fragments need a public no-argument constructor because the framework recreates them by
     * reflection, which is why the entity travels in the arguments instead.
     */
    public AreaMapFragment() {
    }

    public void setEntity(MapUrlEntity mapUrlEntity) {
        this.mMapUrlEntity = mapUrlEntity;
        Bundle args = new Bundle();
        args.putSerializable(KEY_ENTITY, mapUrlEntity);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_area_map, container, false);
        // Reading from the arguments instead of trusting the field covers a recreated instance,
        // where the field starts null.
        mMapUrlEntity = (MapUrlEntity) getArguments().getSerializable(KEY_ENTITY);
        initViews(v);
        return v;
    }

    void initViews(View v) {
        mAreaMapImage = (ImageView) v.findViewById(R.id.image_area_map);
        // The listener callbacks run asynchronously and may fire after the fragment has left its
        // activity.
        ImageLoader.getInstance().displayImage(mMapUrlEntity.url, mAreaMapImage, new ImageLoadingListener() {
            @Override
                public void onLoadingStarted(String s, View view) {
                ((BaseActivity) getActivity()).sendLoadingMsg();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // getActivity() returns null once the fragment is detached, so returning early
                // avoids a NullPointerException from the cast and the toast.
                if (getActivity() == null)
                    return;
            	((BaseActivity) getActivity()).hideLoading();
                ToastUtil.showToast(getActivity(), "未能加载图片");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideLoading();
                // The attacher is created only once the bitmap is in place, giving pinch zoom over
                // the loaded image; onResume refreshes it afterwards.
                mAttacher = new PhotoViewAttacher(mAreaMapImage);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (getActivity() != null)
            	    ((BaseActivity) getActivity()).hideLoading();
            }
        });

        mMapNameText = (TextView) v.findViewById(R.id.textview_map_name);
        mMapNameText.setText(mMapUrlEntity.name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The attacher stays null until the first load completes, so this guard skips the update
        // before then.
        if (mAttacher != null)
            mAttacher.update();
    }
}
