/*
 * Shows the remotes learned by a lock and lets the user add or delete one. onResume and every
 * finished add or delete reload the list from the server through queryLockKeys into mF433Keys,
 * which the adapter reads directly. Adding runs a BLE learn operation from the add dialog and
 * passes its result back to that dialog. Deleting asks for confirmation, sends a BLE delete for
 * the key's index, and reports the removal to the server only after the lock confirms it. The lock
 * id, MAC and instruction prefix all come from the lock info supplied through
 * setAuthRemoteListener, which must be set before the fragment resumes.
 */
package com.ixrovel.remote.usercenter.locks;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.ddtcblesdk.DdtcBleConst;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.ownlocks.BaseOperFragment;
import com.ixrovel.remote.usercenter.locks.req.QueryLockF433KeysReq;
import com.ixrovel.remote.usercenter.locks.req.RemoveLockF433KeyReq;
import com.ixrovel.remote.usercenter.locks.resp.F433Key;
import com.ixrovel.remote.usercenter.locks.resp.QueryLockF433KeysResp;
import com.ixrovel.remote.usercenter.locks.resp.RemoveLockF433KeyResp;
import com.ixrovel.remote.util.StringUtil;
import com.ixrovel.remote.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AuthRemoteFragment extends BaseOperFragment {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.button_remote)
    Button mRemoteBtn;

    AuthRemoteAdapter mAuthRemoteAdapter;

    private AuthRemoteListener mAuthRemoteListener;

    /**
     * Backing list read directly by the adapter; it is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private List<F433Key> mF433Keys = new ArrayList<>();

    /**
     * Created once in initRemoteBtn and reused for every add; the BLE learn callbacks forward
     * their results to it.
     */
    private AddRemoteCtrlDialogFragment mAddRemoteCtrlDialogFragment;
    private AlertDialog mDeleteDialog;
    /**
     * Key chosen for deletion, kept between the BLE delete request and onBleDelSuccess so the
     * server report names the same key.
     */
    private F433Key mCurrentKey;

    /**
     * Lists mF433Keys in order; each row is tagged with its key so the click handler can recover
     * which key to delete.
     */
    public class AuthRemoteAdapter extends RecyclerView.Adapter<AuthRemoteAdapter.AuthRemoteViewHolder> {

        @Override
        public AuthRemoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AuthRemoteViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.recycler_item_remote, parent, false));
        }

        @Override
        public void onBindViewHolder(AuthRemoteViewHolder holder, int position) {
            holder.bind(mF433Keys.get(position));
        }

        @Override
        public int getItemCount() {
            return mF433Keys.size();
        }

        public class AuthRemoteViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.textview_remote)
            TextView mRemoteText;

            public AuthRemoteViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The listener reads the key from the row's tag at click time rather than
                // capturing one, because a recycled holder is rebound to other keys.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelDialog((F433Key) v.getTag());
                    }
                });
            }

            public void bind(F433Key key){
                itemView.setTag(key);
                // keyIndex is a string; for example "3" parses to 3 and is shown as 03 after the
                // label. A non-numeric index throws, is caught, and leaves the text as it was.
                try{
                    int keyIndex = Integer.parseInt(key.keyIndex);
                    mRemoteText.setText(String.format("遥控器%02d", keyIndex));
                }catch (Exception e){

                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_auth_remote, container, false);
        // Views must be bound before the two init methods, which dereference mRecyclerView and
        // mRemoteBtn.
        ButterKnife.bind(this, v);
        initRecyclerView();
        initRemoteBtn();
        return v;
    }

    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAuthRemoteAdapter = new AuthRemoteAdapter();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        mRecyclerView.setAdapter(mAuthRemoteAdapter);
    }

    private void initRemoteBtn(){
        // The click listener only runs after setup, so the dialog assigned below already exists
        // when it is shown.
        mRemoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddRemoteCtrlDialogFragment.show(getChildFragmentManager(), mAddRemoteCtrlDialogFragment.getTag());
            }
        });

        mAddRemoteCtrlDialogFragment = new AddRemoteCtrlDialogFragment();
        mAddRemoteCtrlDialogFragment.setAddRemoteCtrlListener(new AddRemoteCtrlDialogFragment.AddRemoteCtrlListener() {
            @Override
            public void onAddClick() {
                // Starts a BLE learn on the lock; the outcome comes back through onBleLearnSuccess
                // or onBleLearnFailed.
                oper(DdtcBleConst.OperType.learn);
            }

            @Override
            public String getLockId() {
                return mAuthRemoteListener.getLockInfoModel().getLockId();
            }

            @Override
            public void onAddReportFinish() {
                // Once the dialog reports that the new key has been recorded, the list is reloaded
                // from the server.
                queryLockKeys();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        queryLockKeys();
    }

    @Override
    protected String getDeviceId() {
        return mAuthRemoteListener.getLockInfoModel().getLockId();
    }

    @Override
    protected String getDeviceMac() {
        // Drops the first two characters of the lock id and passes the rest to
        // StringUtil.getFormatMac; the id needs at least two characters or substring throws.
        return StringUtil.getFormatMac(mAuthRemoteListener.getLockInfoModel().getLockId().substring(2));
    }

    @Override
    protected String getPrefix() {
        return mAuthRemoteListener.getLockInfoModel().getInstructionPrefix();
    }

    /**
     * Plain operation success has no effect on this screen; only learn and delete results are
     * acted on.
     */
    @Override
    protected void onBleOperSuccess(String battery, String rssi) {
        //do nothing
    }

    @Override
    protected void onBleLearnSuccess(String index, String value) {
        super.onBleLearnSuccess(index, value);
        // Passes the learned index and value on to the add dialog.
        mAddRemoteCtrlDialogFragment.learnSuccess(index, value);
    }

    @Override
    protected Boolean onBleLearnFailed(String action) {
        super.onBleLearnFailed(action);
        mAddRemoteCtrlDialogFragment.learnFailed(action);
        return false;
    }

    private void queryLockKeys(){
        // Old keys are dropped, and the adapter told, before the request is sent. Only a "200"
        // reply refills the list.
        mF433Keys.clear();
        mAuthRemoteAdapter.notifyDataSetChanged();
        QueryLockF433KeysReq req = new QueryLockF433KeysReq(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()),
                mAuthRemoteListener.getLockInfoModel().getLockId());
        // The callback runs when the reply arrives; a null response or any errNo other than "200"
        // goes to onDefaultErrorProc and leaves the list empty.
        req.get(new IDataStatusChangedListener<QueryLockF433KeysResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryLockF433KeysResp> data, QueryLockF433KeysResp response, int dataStatus, Throwable error) {
                hideLoading();
                if (response == null){
                    onDefaultErrorProc(response);
                    return;
                }
                if (TextUtils.equals("200", response.errNo)){
                    mF433Keys.clear();
                    mF433Keys.addAll(response.keys);
                    mAuthRemoteAdapter.notifyDataSetChanged();
                    return;
                }
                onDefaultErrorProc(response);
            }
        });
        // The loading indicator starts after the request is issued; each path of the callback
        // calls hideLoading.
        sendLoadingMsg();
    }

    /**
     * Builds a confirmation dialog for the tapped key. Delete starts the loading indicator and the
     * BLE delete, and cancel only closes the dialog. The dialog is kept in mDeleteDialog so
     * onBleDelSuccess can close it.
     */
    protected void showDelDialog( final F433Key key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_delete_dialog, null);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        mDeleteDialog = builder.create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.show();


        WindowManager m = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // The width and content are set after show(), once the dialog window exists; the width is
        // 60% of the screen, for example 648 px on a 1080 px wide display.
        Window dialogWindow = mDeleteDialog.getWindow();
        WindowManager.LayoutParams p = mDeleteDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕的0.60
        dialogWindow.setAttributes(p);
        dialogWindow.setContentView(view);

        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendLoadingMsg();
                deleteBle(key);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDeleteDialog.cancel();
            }
        });
    }

    private void deleteBle(F433Key key){
        // Stored before the delete starts because onBleDelSuccess receives no key of its own.
        mCurrentKey = key;
        delete(key.keyIndex);
    }

    @Override
    protected void onBleDelSuccess() {
        super.onBleDelSuccess();
        // The dialog closes and the server is told only after the lock itself confirms the delete.
        mDeleteDialog.cancel();
        reportDelete(mCurrentKey);
    }

    @Override
    protected Boolean onBleDelFailed(String action){
        hideLoading();
        super.onBleDelFailed(action);
        // When Bluetooth is not open, no toast is shown here; any other failure shows a failure
        // toast.
        if (TextUtils.equals(action, DdtcBleConst.BleResult.errBleNotOpen.toString())){
            //nothing to do
        }else{
            ToastUtil.showToast(getActivity(), "删除遥控器失败");
        }
        return false;
    }

    /**
     * Tells the server that the key index is removed; on "200" it shows a success toast and
     * reloads the list, and otherwise the default error handling runs.
     */
    private void reportDelete(F433Key key){
        RemoveLockF433KeyReq req = new RemoveLockF433KeyReq(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()),
                mAuthRemoteListener.getLockInfoModel().getLockId(), key.keyIndex);
        req.get(new IDataStatusChangedListener<RemoveLockF433KeyResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<RemoveLockF433KeyResp> data, RemoveLockF433KeyResp response, int dataStatus, Throwable error) {
                hideLoading();
                if (response == null){
                    onDefaultErrorProc(response);
                    return;
                }
                if (TextUtils.equals("200", response.errNo)){
                    ToastUtil.showToast(getActivity(), "删除遥控器成功");
                    queryLockKeys();
                    return;
                }
                onDefaultErrorProc(response);
            }
        });
        sendLoadingMsg();
    }

    public void setAuthRemoteListener(AuthRemoteListener authRemoteListener) {
        mAuthRemoteListener = authRemoteListener;
    }

    /**
     * Supplies the lock whose remotes are shown; every device getter and server request reads it.
     */
    public interface AuthRemoteListener{
        LockInfoModel getLockInfoModel();
    }
}
