/*
 * Shows the parking proof for an existing parking record. initValues wraps the ParkingRecord from
 * the intent in a CarPortProofModel, and initFragment hands that model, with this activity as
 * listener, to a CarPortProofFragment. The fragment is added only when the container is empty, so
 * re-creation does not stack a second copy; a restored fragment is simply given the new model and
 * listener. Close behaves like back, and share does nothing here.
 */
package com.ixrovel.remote.rent.proof;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.entity.ParkingRecord;

public class CarPortProofExActivity extends BaseActivity
        implements CarPortProofFragment.CarPortProofListener{
    /**
     * Extra that must carry the ParkingRecord shown by this screen.
     */
    public static final String KEY_PARKING_RECORD = "com.ixrovel.ddtc.rent.proof.CarPortProofExActivity.ParkingRecord";

    CarPortProofModel mProofModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_proof);
        // initValues must run first, because initFragment hands mProofModel to the fragment.
        initValues();
        initFragment();
    }

    void initValues(){
        ParkingRecord record = (ParkingRecord) getIntent().getSerializableExtra(KEY_PARKING_RECORD);
        // If the extra is absent, the record is null and is passed to the model constructor as is.
        mProofModel = new CarPortProofModel(record);
    }

    void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            CarPortProofFragment carFragment = new CarPortProofFragment();
            carFragment.setProofModel(mProofModel, this);
            fm.beginTransaction()
                    .add(R.id.fragment_container, carFragment)
                    .commit();
        } else if (fragment instanceof CarPortProofFragment) {
            ((CarPortProofFragment) fragment).setProofModel(mProofModel, this);
        }
    }


    @Override
    public void onShareClicked() {
    }

    @Override
    public void onCloseClicked() {
        onBackPressed();
    }
}
