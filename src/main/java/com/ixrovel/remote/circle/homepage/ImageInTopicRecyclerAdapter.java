/*
 * Shows the images of one status in a RecyclerView and opens a single image in PhotoDetailActivity
 * when it is tapped. The adapter holds no list of its own: every count, bind and click asks the
 * listener for the current URLs and context. After the listener's data changes, the caller only
 * has to notify the adapter.
 */
package com.ixrovel.remote.circle.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrovel.remote.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态里的图片九宫格。图片地址每次从监听读取（当前行绑定的状态），点图片打开大图。
 */
public class ImageInTopicRecyclerAdapter extends RecyclerView.Adapter<ImageInTopicRecyclerAdapter.ImageInTopicViewHolder> {

    public interface ImageInTopicListener {
        Context getContextEx();

        List<String> getImageUrl();

        List<String> getOriginalImageUrl();
    }

    private ImageInTopicListener mImageInTopicListener;

    public ImageInTopicRecyclerAdapter(ImageInTopicListener listener) {
        mImageInTopicListener = listener;
    }

    @Override
    public ImageInTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mImageInTopicListener.getContextEx())
                .inflate(R.layout.recycler_item_image_in_topic, parent, false);
        return new ImageInTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageInTopicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        List<String> urls = mImageInTopicListener.getImageUrl();
        // A null URL list shows no cells.
        return urls == null ? 0 : urls.size();
    }

    public class ImageInTopicViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;

        public ImageInTopicViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image_topic);
        }

        void bind(final int position) {
            // The URL is read at bind time, so the position must still be valid in the list the
            // listener returns now.
            final String url = mImageInTopicListener.getImageUrl().get(position);
            ImageLoader.getInstance().displayImage(url, mImage);

            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 有原图地址时看原图，否则看缩略图
                    String pic = url;
                    List<String> originals = mImageInTopicListener.getOriginalImageUrl();
                    // The original is used only when the list is long enough and holds a non-null
                    // entry at this position. For example, three thumbnails with two originals
                    // open the thumbnail for the third image.
                    if (originals != null && position < originals.size() && originals.get(position) != null) {
                        pic = originals.get(position);
                    }
                    ArrayList<String> pics = new ArrayList<>();
                    pics.add(pic);
                    Context context = mImageInTopicListener.getContextEx();
                    Intent intent = new Intent(context, PhotoDetailActivity.class);
                    // The key "pics" matches PhotoDetailActivity.KEY_PICS. Only one image is sent,
                    // and that activity displays only the first entry.
                    intent.putStringArrayListExtra("pics", pics);
                    context.startActivity(intent);
                }
            });
        }
    }
}
