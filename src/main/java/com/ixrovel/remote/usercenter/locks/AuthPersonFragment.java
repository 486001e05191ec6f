/*
 * Shows the persons authorized on the host's current lock and lets the user add one through a
 * dialog or remove one by tapping a row. Every resume calls refreshCredit, which sends an
 * AuthoRequest. Its listener stores the returned CreditInfo, switches between the list and the
 * empty layout, and passes the data to the host. The add and delete success handlers both call
 * refreshCredit, so the list is always reloaded from the server rather than edited locally. The
 * host must call setAuthPersonListener before these requests, because each request takes its lock
 * id from that listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AuthoPersonInfo;
import com.ixrovel.remote.entity.CreditInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.AddAuthoPersoRequest;
import com.ixrovel.remote.request.AuthoRequest;
import com.ixrovel.remote.request.DeleteAuthoPersoRequest;
import com.ixrovel.remote.response.AddAuthoPersonResponse;
import com.ixrovel.remote.response.AuthoResponse;
import com.ixrovel.remote.response.DeleteAuthoPersonResponse;
import com.ixrovel.remote.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class AuthPersonFragment extends BaseExFragment{

    /**
     * Filled by ButterKnife.bind in onCreateView; the binder's unbind sets them back to null.
     */
    @Bind(R.id.button_autho)Button mAuthoBtn;
    @Bind(R.id.recyclerview)RecyclerView mRecyclerView;
    @Bind(R.id.layout_no_autho_person)LinearLayout mNoPersonLayout;
    /**
     * Latest credit info from a 200 response. The adapter reads userIds from it, and it stays null
     * until the first such response.
     */
    private CreditInfo mCreditInfo;
    private AuthPersonAdater mAuthPersonAdater;
    /**
     * Host callback that supplies the lock id for every request and receives each refreshed
     * CreditInfo.
     */
    private AuthPersonListener mAuthPersonListener;
    /**
     * Each request field holds only the most recent request of its kind and is replaced on every
     * call.
     */
    private AuthoRequest mAuthoRequest;
    private AddAuthoPersoRequest mAddAuthoPersoRequest;
    private DeleteAuthoPersoRequest mDeleteAuthoPersoRequest;
    /**
     * Kept as a field so the add-success handler can dismiss the dialog that started the request.
     */
    AddAuthoPersonDialog mAuthoPersonDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_person, container, false);
        // Binding must come first, because both init methods dereference mRecyclerView and
        // mAuthoBtn.
        ButterKnife.bind(this, view);
        initRecyclerView();
        initAddBtn();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before any data arrives; getItemCount returns 0 until
        // mCreditInfo is set.
        mAuthPersonAdater = new AuthPersonAdater();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        mRecyclerView.setAdapter(mAuthPersonAdater);
    }

    private void initAddBtn() {
        mAuthoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPersonDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCredit();
    }

    public void refreshCredit() {
        // With no listener there is no lock id, so nothing is sent and no loading indicator
        // appears.
        if (mAuthPersonListener != null) {
            mAuthoRequest = new AuthoRequest(getActivity(),
                    UserInfoModel.getInstance().getToken(getActivity()),
                    mAuthPersonListener.getCurrentLockInfo().getLockId());
            mAuthoRequest.get(mAuthoListaner);
            sendLoadingMsg();
        }
    }

    private IDataStatusChangedListener<AuthoResponse> mAuthoListaner = new IDataStatusChangedListener<AuthoResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<AuthoResponse> data, AuthoResponse response, int dataStatus, Throwable error) {
            // Loading is hidden first, so it ends on every outcome, including failure.
            hideLoading();
            // A null response is treated as a network failure and leaves the current list
            // untouched.
            if(response == null){
                ToastUtil.showToast(getActivity(), "未检测到网络，请连接网络后重试");
            }else if(TextUtils.equals("200", response.errNo)) {
                // mCreditInfo is stored in both branches, so getItemCount matches the visible
                // state. For example, 0 userIds shows the empty layout with 0 rows, and 3 userIds
                // shows the list and notifies the adapter to draw 3 rows.
                if(response.creditInfo.userIds.size() == 0){
                    mCreditInfo = response.creditInfo;
                    hidePersonRecyclerView();
                }else {
                    showPersonRecyclerView();
                    mCreditInfo = response.creditInfo;
                    mAuthPersonAdater.notifyDataSetChanged();
                }
                // The host receives the credit info on every 200 response, including an empty
                // list.
                mAuthPersonListener.updateCreditInfo(mCreditInfo);
            }else{
                onDefaultErrorProc(response);
            }
        }
    };

    private void showPersonRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoPersonLayout.setVisibility(View.GONE);
    }

    private void hidePersonRecyclerView() {
        mRecyclerView.setVisibility(View.GONE);
        mNoPersonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Holds no list of its own; every count and bind reads mCreditInfo.userIds, so replacing
     * mCreditInfo and notifying is enough to refresh.
     */
    public class AuthPersonAdater extends RecyclerView.Adapter<AuthPersonAdater.AuthPersonViewHolder>{

        @Override
        public AuthPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AuthPersonViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_autho_person, parent, false));
        }

        @Override
        public void onBindViewHolder(AuthPersonViewHolder holder, int position) {
            holder.bind(mCreditInfo.userIds.get(position));
        }

        @Override
        public int getItemCount() {
            return mCreditInfo != null ? mCreditInfo.userIds.size() : 0;
        }

        public class AuthPersonViewHolder extends RecyclerView.ViewHolder{

            @Bind(R.id.text_name)TextView mNameText;
            @Bind(R.id.text_phone_autho)TextView mPhoneText;
            @Bind(R.id.text_person_first)TextView mFirstPersonText;

            /**
             * The click reads the tag set in bind rather than a captured value. Holders are
             * recycled, so this deletes whichever person the row currently shows.
             */
            public AuthPersonViewHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthoPersonInfo info = (AuthoPersonInfo)itemView.getTag();
                        showDelDialog(info);
                    }
                });
            }

            public void bind(AuthoPersonInfo info){
                itemView.setTag(info);
                mNameText.setText(info.nickName);
                mPhoneText.setText(info.userId);
                // The avatar letter is the first character of the nickname, uppercased; for
                // example, "alice" gives "A".
                mFirstPersonText.setText(info.nickName.substring(0, 1).toUpperCase());
            }
        }
    }

    /**
     * On 200 this closes the dialog and reloads the list. On 414 it checks creditedUsers, then
     * invalidLocks, then invalidUsers, and the first non-empty list picks the toast; if all three
     * are empty, no message appears. Other codes go to onDefaultErrorProc.
     */
    private IDataStatusChangedListener<AddAuthoPersonResponse> mAddAuthoListener =
            new IDataStatusChangedListener<AddAuthoPersonResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<AddAuthoPersonResponse> data, AddAuthoPersonResponse response, int dataStatus, Throwable error) {
            hideLoading();
            if (response == null) {
                ToastUtil.showToast(getActivity(), "添加未成功，请检查网络后重试");
            } else if (TextUtils.equals("200", response.errNo)) {
                ToastUtil.showToast(getActivity(), "添加授权人成功！");
                mAuthoPersonDialog.dismiss();
                refreshCredit();
            } else if (TextUtils.equals("414", response.errNo)) {
                if(!response.creditedUsers.isEmpty()){
                    ToastUtil.showToast(getActivity(), "该用户已被授权，不能重复授权");
                }else if(!response.invalidLocks.isEmpty()){
                    ToastUtil.showToast(getActivity(), "该地锁不存在或无权操作");
                }else if(!response.invalidUsers.isEmpty()){
                    ToastUtil.showToast(getActivity(), "该用户不存在");
                }
            } else {
                onDefaultErrorProc(response);
            }
        }
    };

    /**
     * Creates the add dialog and its handlers. On failure or a 414, the dialog stays open so the
     * user can correct the input; only a 200 or cancel dismisses it.
     */
    private void showAddPersonDialog(){
        mAuthoPersonDialog = new AddAuthoPersonDialog(getActivity());
        mAuthoPersonDialog.setClicklistener(new AddAuthoPersonDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                String nickName = mAuthoPersonDialog.getAuthoPersonName();
                String userId = mAuthoPersonDialog.getAuthoPersonPhone();
                // Both name and phone are required. The phone value is sent as the userId, and a
                // single person is wrapped in a one-element list for the request.
                if(!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userId)){
                    ArrayList<AuthoPersonInfo> list = new ArrayList<>();
                    list.add(new AuthoPersonInfo(nickName, userId));
                    mAddAuthoPersoRequest = new AddAuthoPersoRequest(getActivity(),
                            list, mAuthPersonListener.getCurrentLockInfo().getLockId());
                    mAddAuthoPersoRequest.get(mAddAuthoListener);
                }else {
                    ToastUtil.showToast(getActivity(), "输入信息不能为空");
                }
            }

            @Override
            public void doCancel() {
                mAuthoPersonDialog.dismiss();
            }
        });
    }

    /**
     * Builds a delete confirmation with a custom layout inside an AlertDialog created without
     * content. Confirming sends the delete request for the person captured from the tapped row.
     */
    protected void showDelDialog(final AuthoPersonInfo info){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_delete_dialog, null);
        TextView tv_delete=(TextView) view.findViewById(R.id.tv_delete);
        TextView tv_cancel=(TextView) view.findViewById(R.id.tv_cancel);
        final android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The window's size and content are set after show(), so the custom view and width apply
        // to the window the dialog actually displays.
        dialog.show();
        WindowManager windowManager =  (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 60% of the display width; for example, 1080 px gives 648 px.
        params.width = (int)(display.getWidth() * 0.6);
        dialogWindow.setAttributes(params);
        dialogWindow.setContentView(view);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once instead of waiting for the server; the result arrives
                // in mDeleteAuthoListener.
                sendLoadingMsg();
                deleteAuthPerson(info);
                dialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Wraps one person in a list, because the delete request takes a list, and sends it with the
     * current lock's id.
     */
    private void deleteAuthPerson(AuthoPersonInfo info){
        ArrayList<AuthoPersonInfo> infoList = new ArrayList<>();
        infoList.add(info);
        mDeleteAuthoPersoRequest = new DeleteAuthoPersoRequest(getActivity(), infoList,
                mAuthPersonListener.getCurrentLockInfo().getLockId());
        mDeleteAuthoPersoRequest.get(mDeleteAuthoListener);
        sendLoadingMsg();
    }

    /**
     * Mirrors the add listener: 200 reloads the list, and 414 checks nonCreditedUsers, then
     * invalidLocks, then invalidUsers, using the first non-empty one for the toast.
     */
    private IDataStatusChangedListener<DeleteAuthoPersonResponse> mDeleteAuthoListener =
            new IDataStatusChangedListener<DeleteAuthoPersonResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<DeleteAuthoPersonResponse> data, DeleteAuthoPersonResponse response, int dataStatus, Throwable error) {
            hideLoading();
            if(response == null){
                ToastUtil.showToast(getActivity(), "网路异常，请确保网络正常后重试");
            }else if(TextUtils.equals("200", response.errNo)){
                ToastUtil.showToast(getActivity(), "删除授权人成功！");
                refreshCredit();
            } else if(TextUtils.equals("414", response.errNo)){
                if(!response.nonCreditedUsers.isEmpty()){
                    ToastUtil.showToast(getActivity(), "该用户未被授权，不能重复删除");
                }else if(!response.invalidLocks.isEmpty()){
                    ToastUtil.showToast(getActivity(), "该地锁不存在或无权操作");
                }else if(!response.invalidUsers.isEmpty()){
                    ToastUtil.showToast(getActivity(), "该用户不存在");
                }
            }else{
                onDefaultErrorProc(response);
            }
        }
    };

    public void setAuthPersonListener(AuthPersonListener authPersonListener) {
        mAuthPersonListener = authPersonListener;
    }

    /**
     * getCurrentLockInfo is read anew for each request, so every request targets whichever lock
     * the host holds at that moment.
     */
    public interface AuthPersonListener {
        void updateCreditInfo(CreditInfo creditInfo);
        LockInfoModel getCurrentLockInfo();
    }
}
