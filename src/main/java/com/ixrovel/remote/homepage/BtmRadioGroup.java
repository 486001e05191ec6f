/*
 * A RadioGroup that inflates bottom_bar into itself, binds an inner group and four buttons, and
 * maps checks on the inner group to positions 0 to 3. The positions follow the parking, lock,
 * circle and settings order. checkWitch works in the other direction by checking a button for a
 * position. That fires the same inner listener, so both paths notify the BtmRadioGroupListener and
 * update mCurrentSelectedId.
 */
package com.ixrovel.remote.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class BtmRadioGroup extends RadioGroup{
	
	@Bind(R.id.rg_main) RadioGroup rgMain;
	@Bind(R.id.rb_parking) RadioButton rbParking;
	@Bind(R.id.rb_lock) RadioButton rbLock;
	@Bind(R.id.rb_circle) RadioButton rbCircle;
	@Bind(R.id.rb_settings) RadioButton rbSettings;
	
	private BtmRadioGroupListener mBtmRadioGroupListener;
	/**
	 * Holds the last position from 0 to 3 and starts at 0 before any check. setCurrentSelectedId
	 * can overwrite it without checking any button.
	 */
	private int mCurrentSelectedId = 0;
	
    public BtmRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public BtmRadioGroup(Context context) {
        super(context);
        init(context);
    }

    public void setBtmRadioGroupListener(BtmRadioGroupListener btmRadioGroupListener) {
        mBtmRadioGroupListener = btmRadioGroupListener;
    }
    
    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's children are added under this view, so binding
        // against the returned view finds rg_main inside it.
        View view = inflater.inflate(R.layout.bottom_bar, this, true);
        // Binding must come before initCheckedChanged, because rgMain is null until bind fills it.
        ButterKnife.bind(this, view);
        initCheckedChanged();
    }
    
    private void initCheckedChanged(){
    	rgMain.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Checking rb_lock, for example, tells the listener 1 and then stores 1.
					// Because the listener runs before the store, a listener that calls
					// getCurrentSelectedId still sees the previous position.
					switch (checkedId) {
					case R.id.rb_parking:
                        if (mBtmRadioGroupListener != null) mBtmRadioGroupListener.onCheckedChanged(0);
                        mCurrentSelectedId = 0;
						break;
					case R.id.rb_lock:
                        if (mBtmRadioGroupListener != null) mBtmRadioGroupListener.onCheckedChanged(1);
                        mCurrentSelectedId = 1;
						break;
					case R.id.rb_circle:
                        if (mBtmRadioGroupListener != null) mBtmRadioGroupListener.onCheckedChanged(2);
                        mCurrentSelectedId = 2;
						break;
					case R.id.rb_settings:
                        if (mBtmRadioGroupListener != null) mBtmRadioGroupListener.onCheckedChanged(3);
                        mCurrentSelectedId = 3;
						break;
					// Any other id, such as a cleared check, leaves the stored position unchanged
					// and notifies no one.
					default:
						break;
					}
			}
		});
    }

    /**
     * Only positions 0 to 3 do anything. Calling setChecked on a button that is already checked
     * changes nothing, so no callback fires.
     */
    public void checkWitch(int position) {
        switch (position) {
            case 0:
                rbParking.setChecked(true);
                break;
            case 1:
                rbLock.setChecked(true);
                break;
            case 2:
                rbCircle.setChecked(true);
                break;
            case 3:
                rbSettings.setChecked(true);
                break;
            default:
                break;
        }
    }

    public interface BtmRadioGroupListener {
        void onCheckedChanged(int position);
    }

    public int getCurrentSelectedId() {
        return mCurrentSelectedId;
    }

    public void setCurrentSelectedId(int currentSelectedId) {
        mCurrentSelectedId = currentSelectedId;
    }
}
