/*
 * Shows a non-cancelable, centred dialog holding a remotely loaded image and a close icon, sized
 * to 80% of the screen in each direction. The constructor shows the dialog at once, which runs
 * onCreate to build the views. The close icon reports through a ClickListenerInterface that the
 * caller registers with setClicklistener. The dialog never dismisses itself, so that callback has
 * to.
 */
package com.ixrovel.remote.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovel.remote.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventDialog extends Dialog {

    private Context context;
    private ImageView mImgCancel;
    private ImageView mImgEvent;
    private RelativeLayout layout;
    private String url;

    /**
     * url is stored before show() because show() triggers onCreate and initView, which read url
     * and context. With a null context nothing is stored and the dialog is not shown.
     */
    public EventDialog(Context context, String url){
        super(context);
        if(null != context){
            this.context = context;
            this.url = url;
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView calls setContentView, since window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so the close icon is the only
        // exit.
        setCancelable(false);
        initView();
        initListener();
    }

    @SuppressLint("InflateParams")
    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_event,null);
        setContentView(view);
        layout = (RelativeLayout)findViewById(R.id.layout_event);
        mImgCancel = (ImageView) view.findViewById(R.id.img_close);
        mImgEvent = (ImageView) view.findViewById(R.id.img_event);
        mImgCancel.setOnClickListener(new clickListener());
        ImageLoader.getInstance().displayImage(url,mImgEvent);
        // Removing and re-adding the two images fixes their order, so the close icon, added last,
        // is drawn above the event image.
        layout.removeAllViews();
        layout.addView(mImgEvent);
        layout.addView(mImgCancel);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Example: on a 1080 x 1920 screen the window becomes 864 x 1536 pixels, and the casts
        // drop any fraction.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void initListener(){
        mImgEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.img_close:
                    // clickListenerInterface is read without a check, so setClicklistener must be
                    // called before the close icon can be tapped.
                    clickListenerInterface.doCancel();
                    break;
                default:
                    break;
            }
        }
    }

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        public void doCancel();

    }
}
