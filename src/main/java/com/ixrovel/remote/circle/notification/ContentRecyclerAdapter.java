/*
 * Shows a notification's mixed text and image content as a list. Every count, type lookup and bind
 * reads the current list from ContentRecyclerListener, so the adapter keeps no copy, and changes
 * to that list appear only after the adapter is notified. An item whose type string equals the
 * text constant gets a TextViewHolder. Any other item gets an ImageViewHolder, which loads its URL
 * and opens PhotoDetailActivity when tapped.
 */
package com.ixrovel.remote.circle.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.NotificationContent;
import com.ixrovel.remote.circle.homepage.PhotoDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排
 */
public class ContentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of both the content list and the Context; the constructor sets it, so it exists
     * before the RecyclerView asks for counts.
     */
    private ContentRecyclerListener mContentRecyclerListener;

    public ContentRecyclerAdapter(ContentRecyclerListener contentRecyclerListener) {
        setContentRecyclerListener(contentRecyclerListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        // View types are ContentType ordinals, and getItemViewType returns only the text or image
        // ordinal, so the else branch always means image.
        if (viewType == NotificationContent.ContentType.text.ordinal()) {
            View view = LayoutInflater.from(mContentRecyclerListener.getContextEx()).inflate(R.layout.recycler_item_notification_content_text, parent, false);
            viewholder = new TextViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContentRecyclerListener.getContextEx()).inflate(R.layout.recycler_item_notification_content_image, parent, false);
            viewholder = new ImageViewHolder(view);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextViewHolder) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            // Both holders receive only the item's content string: the text itself for
            // TextViewHolder, an image URL for ImageViewHolder.
            viewHolder.bind(mContentRecyclerListener.getContentList().get(position).content);
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.bind(mContentRecyclerListener.getContentList().get(position).content);
        }
    }

    @Override
    public int getItemCount() {
        return mContentRecyclerListener.getContentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        final NotificationContent content = mContentRecyclerListener.getContentList().get(position);
        // TextUtils.equals treats a null type as not text, so an item with a missing or unknown
        // type, such as "video", gets the image ordinal and is shown as an image.
        return TextUtils.equals(content.type, NotificationContent.ContentType.text.toString()) ?
                NotificationContent.ContentType.text.ordinal() : NotificationContent.ContentType.image.ordinal();
    }

    /**
     * 图片内容
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_content)
        ImageView mContentImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A new click listener is set on every bind, so a recycled holder opens the URL it was
         * most recently bound to.
         */
        public void bind(final String url){
            ImageLoader.getInstance().displayImage(url, mContentImage);
            mContentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo screen receives a one-item list holding this URL under the "pics"
                    // extra; the ArrayList cast holds because pics is created as one.
                    List<String> pics  = new ArrayList<>();
                    pics.add(url);
                    Intent intent = new Intent(mContentRecyclerListener.getContextEx(), PhotoDetailActivity.class);
                    intent.putStringArrayListExtra("pics", (ArrayList<String>) pics);
                    mContentRecyclerListener.getContextEx().startActivity(intent);
                }
            });
        }
    }

    /**
     * 文本内容
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textview_content)
        TextView mContentText;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String content) {
            mContentText.setText(content);
        }
    }

    public void setContentRecyclerListener(ContentRecyclerListener contentRecyclerListener) {
        mContentRecyclerListener = contentRecyclerListener;
    }

    public interface ContentRecyclerListener {
        List<NotificationContent> getContentList();

        Context getContextEx();
    }


}
