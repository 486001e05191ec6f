/*
 * Shows the photo grid on the create-photo-topic screen, with one cell per selected PhotoModel
 * and, while fewer than nine photos are present, one extra trailing cell showing an add icon. The
 * adapter keeps no list of its own. On every call it reads the list, the Context for inflation and
 * the select action through CreatePhotoAdapterListener, so changes to the host's list appear once
 * the host notifies the adapter. Clicking the add cell calls gotoSelect, and photo cells ignore
 * clicks.
 */
package com.ixrovel.remote.circle.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class CreatePhotoRecyclerAdapter extends RecyclerView.Adapter<CreatePhotoRecyclerAdapter.CreatePhotoViewHolder> {

     private CreatePhotoAdapterListener mCreatePhotoAdapterListener;

    public CreatePhotoRecyclerAdapter(CreatePhotoAdapterListener l){
       setCreatePhotoAdapterListener(l);
    }

    public void setCreatePhotoAdapterListener(CreatePhotoAdapterListener createPhotoAdapterListener) {
        mCreatePhotoAdapterListener = createPhotoAdapterListener;
    }
    @Override
    public CreatePhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CreatePhotoViewHolder holder = new CreatePhotoViewHolder(
          LayoutInflater.from(mCreatePhotoAdapterListener.getContextEx()).inflate(R.layout.recycler_item_create_photo, parent, false)
        );
        return holder;

    }

    @Override
    public void onBindViewHolder(CreatePhotoViewHolder holder, int position) {
        // Positions past the end of the list are the trailing add cell, which is bound with null;
        // with 3 photos, positions 0 to 2 get photos and position 3 gets null.
        if(position < mCreatePhotoAdapterListener.getImageUrlList().size()){
            holder.bind(mCreatePhotoAdapterListener.getImageUrlList().get(position));
        } else {
            holder.bind(null);
        }
    }

    @Override
    public int getItemCount() {
        // The add cell is counted only below nine photos: 3 photos give 4 cells, while 9 photos
        // give 9 cells and no add cell.
        int count = mCreatePhotoAdapterListener.getImageUrlList().size();
        if(count<9){
            count+=1;
        }
        return count;
    }

    public interface CreatePhotoAdapterListener {
        public void gotoSelect();
        public Context getContextEx();
        public List<PhotoModel> getImageUrlList();
    }

    public class CreatePhotoViewHolder extends RecyclerView.ViewHolder  {

        @Bind(R.id.image_photo)
        ImageView mPhotoImage;

        public CreatePhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initImageView();
        }

        public void bind(PhotoModel photoModel){
            if(photoModel!=null){
                try {
                    if (photoModel.getOriginalPath().contains("crop_")){
                        Bitmap bmp= BitmapFactory.decodeFile(photoModel.getOriginalPath());
                        mPhotoImage.setImageBitmap(bmp);
                    } else {
                        DisplayImageOptions options = new DisplayImageOptions.Builder().considerExifParams(true).build();
                        ImageLoader.getInstance().displayImage("file://" + photoModel.getOriginalPath(), mPhotoImage, options);
                    }
                } catch (Exception e) {
                    LogUtil.e(this.getClass().toString(), e.toString());
                }

                // The tag marks the cell as a photo cell for the click handler, and it is set even
                // when loading threw.
                this.itemView.setTag(photoModel);
            } else {
                // Cancelling any pending load for this recycled view keeps an earlier photo from
                // later replacing the add icon.
                ImageLoader.getInstance().cancelDisplayTask(mPhotoImage);
                mPhotoImage.setImageResource(R.drawable.circle_photo_add);
                this.itemView.setTag(null);
            }
        }

        public void initImageView(){
            mPhotoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add cell, whose tag is null, reacts to clicks.
                    PhotoModel photoModel=(PhotoModel)itemView.getTag();
                    if(photoModel==null){
                        mCreatePhotoAdapterListener.gotoSelect();
                    }
                }
            });
        }


    }
}
