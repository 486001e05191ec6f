/*
 * Keeps the signed-in user's account data and lock lists in a single shared object, holding each
 * value in memory and in app preferences through PrefUtil. Most getters return the cached field
 * and read preferences only when the field is null or empty, while setters update both copies.
 * Login, rent-out and register responses go through setUserinfo or setWithRegisterResp into
 * setWithUserInfo, which rebuilds the owned, credit and rent lock lists and picks the lock in use.
 * resetWhenLogout blanks the stored credentials, lists and selections.
 */
package com.ixrovel.remote.base.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.entity.IncomeAccount;
import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.entity.UnPayOrder;
import com.ixrovel.remote.entity.UserInfo;
import com.ixrovel.remote.request.RegisterRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.MakeRentableResponse;
import com.ixrovel.remote.response.RegisterResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoModel {
    /**
     * Preference keys used by PrefUtil; reading, writing and clearing each use the same key, so
     * renaming one leaves data saved under the old name unread.
     */
    static final String TOKEN_KEY = "token";
    public static final String USERID_KEY = "userid";
    public static final String PHONENUM_KEY = "phonenum";
    public static final String PASSWD_KEY = "passwd";
    static final String UNPAY_KEY = "unpay";
    public static final String LOCKINFOS_KEY = "lockinfos";
    public static final String CREDITLOCKINFOS_KEY = "creditlockinfos";
    public static final String RENTLOCKINFOS_KEY = "rentlockinfos";
    public static final String USERTYPE_KEY = "usertype";
    static final String USINGRENTLOCK_KEY = "usingRentLock";
    static final String USINGRENTLOCKINFO_KEY = "usingRentLockInfo";
    public static final String USINGLOCKINFO_KEY = "usingLockInfo";
    static final String ACCOUNT_INCOME_KEY = "incomeaccount";
    static final String PAYING_KEY = "paying";
    static final String MONTHLY_AREAS_KEY = "monthly_areas";
    public static final String UPGRADEDATE_KEY = "upgradedate";

    /**
     * Null means not loaded yet or not parsable, and getUpgradeReqDate tries the preference again
     * while it stays null.
     */
    Date mUpgradeReqDate;
    String mUserId;
    String mPhoneNum;
    String mPasswd;
    String mToken;
    /**
     * getPaying overwrites this from preferences on every call, so its value is never returned as
     * a cache.
     */
    String mPaying = "";
    /**
     * Lock chosen among the owned and credit lists; loaded lazily from USINGLOCKINFO_KEY.
     */
    LockInfoModel mUsingLockInfoModel;
    /**
     * Stored under its own key as a LockRentInfoModel, separate from the rent lock's LockInfoModel
     * below.
     */
    LockRentInfoModel mUsingRentLockModel;
    /**
     * Rent lock in use, chosen from the rent list in setWithUserInfo.
     */
    LockInfoModel mUsingRentLockInfoModel;
    /**
     * The lists start empty rather than null; their getters treat empty as not loaded, so an empty
     * list is read from preferences again on each call.
     */
    List<LockInfoModel> mLockInfos = new ArrayList<LockInfoModel>();
    List<LockInfoModel> mCeditLockInfos = new ArrayList<LockInfoModel>();
    List<LockInfoModel> mRentLockInfos = new ArrayList<LockInfoModel>();
    String mUserType;
    IncomeAccount mIncomeAccount;

    /**
     * Kept in memory only; no preference key backs it, so it is lost when the process ends.
     */
    String mLockType;

    private static UserInfoModel mInstance;

    /**
     * The constructor is private, so the first call creates the only instance and every caller
     * shares the fields above.
     */
    public static UserInfoModel getInstance(){
        if(mInstance==null){
            mInstance = new UserInfoModel();
        }
        return mInstance;
    }
    private UserInfoModel(){
    }
    /**
     * Clears only memory, apart from the stored unpaid order and monthly areas; the stored id,
     * phone and lists remain, and the getters reload them because the cleared fields now count as
     * empty.
     */
    public void reset(Context context){
        mUserId = "";
        mPhoneNum = "";
        mIncomeAccount = null;
        resetInfos(context);
    }

    public void resetInfos(Context context){
        mLockInfos.clear();
        mCeditLockInfos.clear();
        mRentLockInfos.clear();
        PrefUtil.clear(context, UNPAY_KEY);
        PrefUtil.clear(context, MONTHLY_AREAS_KEY);
    }

    /**
     * Memory only; the next list getter call reloads each list from preferences.
     */
    public void resetLockInfos(){

        mLockInfos.clear();
        mCeditLockInfos.clear();
        mRentLockInfos.clear();
    }
    
    /**
     * Reads the stored object only while the field is null, so after the selection is set to null
     * the next call reads preferences again.
     */
    public LockInfoModel getUsingLockInfoModel(Context context) {
    	if(mUsingLockInfoModel == null) {
    		mUsingLockInfoModel = (LockInfoModel)PrefUtil.readObject(context, USINGLOCKINFO_KEY);
    	}
        return mUsingLockInfoModel;
    }
    
    /**
     * Writes through so the selection survives a restart; passing null also empties the cached
     * field.
     */
    public void setUsingLockInfoModel(Context context, LockInfoModel usingLockInfoModel) {
        this.mUsingLockInfoModel = usingLockInfoModel;
        PrefUtil.saveObject(context,USINGLOCKINFO_KEY,this.mUsingLockInfoModel);
    }

    public LockInfoModel getUsingRentLockInfoModel(Context context) {
        if(mUsingRentLockInfoModel == null) {
            mUsingRentLockInfoModel = (LockInfoModel)PrefUtil.readObject(context, USINGRENTLOCKINFO_KEY);
        }
        return mUsingRentLockInfoModel;
    }

    public void setUsingRentLockInfoModel(Context context, LockInfoModel usingRentLockInfoModel) {
        this.mUsingRentLockInfoModel = usingRentLockInfoModel;
        PrefUtil.saveObject(context,USINGRENTLOCKINFO_KEY,this.mUsingRentLockInfoModel);
    }

    public LockRentInfoModel getUsingRentLockModel(Context context) {
        if(mUsingRentLockModel == null) {
            mUsingRentLockModel = (LockRentInfoModel)PrefUtil.readObject(context, USINGRENTLOCK_KEY);
        }
        return mUsingRentLockModel;
    }

    public void setUsingRentLockModel(Context context, LockRentInfoModel usingRentLockModel) {
        this.mUsingRentLockModel = usingRentLockModel;
        PrefUtil.saveObject(context,USINGRENTLOCK_KEY,this.mUsingRentLockModel);
    }

    /**
     * When the stored value is null the current list is kept, so this returns null only if a
     * setter put null here and nothing is stored.
     */
    public List<LockInfoModel> getCreditLockInfos(Context context){
        if(this.mCeditLockInfos == null || this.mCeditLockInfos.isEmpty()) {
            List<LockInfoModel> tLockInfos = (List<LockInfoModel>)PrefUtil.readObject(context, CREDITLOCKINFOS_KEY);
            if(tLockInfos != null){
                this.mCeditLockInfos = tLockInfos;
            }
        }
        return this.mCeditLockInfos;
    }
    /**
     * Holds the caller's list object itself, so later changes to it appear here but reach
     * preferences only when saved again.
     */
    public void setCreditLockInfos(Context context ,List<LockInfoModel> creditLockInfos){
        this.mCeditLockInfos = creditLockInfos;
        PrefUtil.saveObject(context,CREDITLOCKINFOS_KEY,creditLockInfos);
    }

    public List<LockInfoModel> getRentLockInfos(Context context){
        if(this.mRentLockInfos == null || this.mRentLockInfos.isEmpty()) {
            List<LockInfoModel> tLockInfos = (List<LockInfoModel>)PrefUtil.readObject(context, RENTLOCKINFOS_KEY);
            if(tLockInfos != null){
                this.mRentLockInfos = tLockInfos;
            }
        }
        return this.mRentLockInfos;
    }

    /**
     * Saves before assigning; the end state matches the other list setters.
     */
    public void setRentLockInfos(Context context ,List<LockInfoModel> rentLockInfos){
        PrefUtil.saveObject(context, RENTLOCKINFOS_KEY, rentLockInfos);
        this.mRentLockInfos = rentLockInfos;
    }

    /**
     * An empty string counts like null, so a blank id in memory triggers a preference read.
     */
    public String getUserId(Context context) {
        if(this.mUserId == null || this.mUserId.equalsIgnoreCase("")) {
            this.mUserId = PrefUtil.getPreference(context, USERID_KEY);
        }
        return mUserId;
    }
    
    public void setUserId(Context context, String userId) {
        this.mUserId = userId;
        PrefUtil.setPreferences(context, USERID_KEY, this.mUserId);
    }

    public String getPhoneNum(Context context) {
        if(this.mPhoneNum == null || this.mPhoneNum.equalsIgnoreCase("")) {
            this.mPhoneNum = PrefUtil.getPreference(context, PHONENUM_KEY);
        }
        return mPhoneNum;
    }
    public void setPhoneNum(Context context, String phoneNum) {
        this.mPhoneNum = phoneNum;
        PrefUtil.setPreferences(context, PHONENUM_KEY, this.mPhoneNum);
    }

    public String getUserType(Context context) {
        if(this.mUserType == null || this.mUserType.equalsIgnoreCase("")) {
            this.mUserType = PrefUtil.getPreference(context, USERTYPE_KEY);
        }
        return this.mUserType;
    }
    public void setUserType(Context context, String userType) {
        this.mUserType = userType;
        PrefUtil.setPreferences(context, USERTYPE_KEY, this.mUserType);
    }

    /**
     * No memory cache: each call reads the stored order again.
     */
    public UnPayOrder getUnPayOrder(Context context){
        return (UnPayOrder) PrefUtil.readObject(context, UNPAY_KEY);
    }
    public void setUnPayOrder(Context context, UnPayOrder unPayOrder){
        PrefUtil.saveObject(context, UNPAY_KEY, unPayOrder);
    }

    public List<MonthlyArea> getMonthlyAreas(Context context){
        return (List<MonthlyArea>) PrefUtil.readObject(context, MONTHLY_AREAS_KEY);
    }
    public void setMonthlyAreas(Context context, List<MonthlyArea> monthlyAreas){
        PrefUtil.saveObject(context, MONTHLY_AREAS_KEY, monthlyAreas);
    }

    /**
     * Picks the id when non-empty, else the phone number when non-empty, else an empty string;
     * each getter may reload from preferences.
     */
    public String getUserName(Context context) {
        // 先使用ID，然后是手机号。不存直接用户名
        return !"".equalsIgnoreCase(getUserId(context)) ? getUserId(context): (!"".equalsIgnoreCase(getPhoneNum(context)) ? getPhoneNum(context) : "");
    }

    /**
     * Changes a field in memory only; unlike setUserId and setPhoneNum nothing is saved to
     * preferences.
     */
    public void setUserName(Context context, String username) {
        // TODO 利用手机号还是ID?
        if( username.contains("") ) {
            this.mUserId = username;
        } else {
            this.mPhoneNum = username;
        }
    }

    public String getPasswd(Context context) {
        if( this.mPasswd == null || this.mPasswd.equalsIgnoreCase("")) {
            this.mPasswd = PrefUtil.getPreference(context, PASSWD_KEY);
        }
        return mPasswd;
    }
    public void setPasswd(Context context, String passwd) {
        this.mPasswd = passwd;
        PrefUtil.setPreferences(context, PASSWD_KEY, this.mPasswd);
    }
    /**
     * Fills the request from the stored id, phone and password plus the given code.
     */
    public RegisterRequest getRegisterReq(Context context, String code) {
        RegisterRequest req = new RegisterRequest(context, getUserId(context), getPhoneNum(context), getPasswd(context), code);
        return req;
    }
    public boolean checkLogin(Context context) {
        return true;
    }
    
    /**
     * Unlike the other string getters this reads preferences on every call, so a token saved
     * elsewhere is seen at once.
     */
    public String getToken(Context context) {
        mToken = PrefUtil.getPreference(context, TOKEN_KEY);
        return mToken;
    }
    public void setToken(Context context, String token) {
        this.mToken = token;
        PrefUtil.setPreferences(context, TOKEN_KEY, this.mToken);
    }
    public List<LockInfoModel> getLockInfos(Context context) {
        if(this.mLockInfos == null || this.mLockInfos.isEmpty()) {
            List<LockInfoModel> tLockInfos = (List<LockInfoModel>)PrefUtil.readObject(context, LOCKINFOS_KEY);
            if(tLockInfos != null){
                this.mLockInfos = tLockInfos;
            }
        }
        return mLockInfos;
    }
    public void setLockInfos(Context context,List<LockInfoModel> lockInfos) {
        this.mLockInfos = lockInfos;
        PrefUtil.saveObject(context,LOCKINFOS_KEY,lockInfos);
    }
    /**
     * Always reads preferences and overwrites the field, so the value kept by setIncomeAccount is
     * not used as a cache.
     */
    public IncomeAccount getIncomeAccount(Context context){
        mIncomeAccount = (IncomeAccount) PrefUtil.readObject(context, ACCOUNT_INCOME_KEY);
        return this.mIncomeAccount;
    }
    public void setIncomeAccount(Context context, IncomeAccount incomeAccount){
        this.mIncomeAccount = incomeAccount;
        PrefUtil.saveObject(context, ACCOUNT_INCOME_KEY, incomeAccount);
    }
    /**
     * Both overloads and setWithRentoutResp pass the embedded UserInfo to setUserinfo.
     */
    public void setWithLoginResp(Context context, LoginResponse resp) {
        setUserinfo(context, resp.userInfo);
    }
    public void setWithLoginResp(Context context, com.ixrovel.remote.entity.UserInfo resp){
        setUserinfo(context, resp);
    }
    public void setUserinfo(Context context,com.ixrovel.remote.entity.UserInfo userLogin){
        // Compares with the account stored before reset runs; if both id and phone differ, a
        // different account has signed in and the operation state returns to normal.
        if(!userLogin.userid.equalsIgnoreCase(getUserId(context)) && !userLogin.phonenum.equalsIgnoreCase(getPhoneNum(context))){
            OperStateModel.getInstance().setOperState(context, OperStateModel.OperStateModelValue.normal.toString());
        }
        // Also returns to normal when no payment is in the paying or refreshing state and the
        // response has no rented locks; rentLockInfos must be non-null here.
        if (!"paying".equalsIgnoreCase(getPaying(context)) && !"refreshing".equalsIgnoreCase(getPaying(context)) && userLogin.rentLockInfos.isEmpty()) {
            OperStateModel.getInstance().setOperState(context, OperStateModel.OperStateModelValue.normal.toString());
        }
        // Reset must follow the checks above, since they need the old account, and precede
        // setWithUserInfo so the lists are rebuilt from empty.
        reset(context);
        setWithUserInfo(context, userLogin);
    }

    public void setWithRentoutResp(Context context, MakeRentableResponse response) {
        setUserinfo(context, response.userInfo);
    }
    /**
     * Registration skips the operation-state checks in setUserinfo and goes straight to reset and
     * rebuild.
     */
    public void setWithRegisterResp(Context context, RegisterResponse resp) {
        UserInfo userReg = resp.userInfo;
        reset(context);
        setWithUserInfo(context, userReg);
    }

    /**
     * Saves the scalar fields, rebuilds the three lock lists from the server lists, then reselects
     * the lock in use and the rent lock in use, and finally saves the unpaid order and monthly
     * areas.
     */
    public void setWithUserInfo(Context context, UserInfo user) {
        LogUtil.i("mtx", "setWithUserInfo");
        setUserId(context, user.userid);
        setPhoneNum(context, user.phonenum);
        setUserType(context, user.userType);
        setToken(context, user.token);
        setIncomeAccount(context, user.incomeAccount);
        PrefUtil.clear(context, UNPAY_KEY);
        PrefUtil.clear(context, MONTHLY_AREAS_KEY);
        // Each list is cleared and saved empty first, so when the server sends null for a kind of
        // lock the stored list ends empty instead of keeping the previous account's entries.
        mLockInfos.clear();
        setLockInfos(context, mLockInfos);
        List<LockInfo> locks = user.lockInfos;
        if( locks != null ) {
            // Each server LockInfo becomes a new LockInfoModel through setWithBindLockInfo, in the
            // server's order.
            for(int i=0;i<locks.size();i++) {
                LockInfoModel lockInfoModel = new LockInfoModel();
                lockInfoModel.setWithBindLockInfo(locks.get(i));
                this.mLockInfos.add(lockInfoModel);
            }
            setLockInfos(context, mLockInfos);
        }
        mCeditLockInfos.clear();
        setCreditLockInfos(context, mCeditLockInfos);
        List<LockInfo> creditLocks = user.creditLockInfos;
        if ( creditLocks != null ) {
            for(int i=0;i<creditLocks.size();i++) {
                LockInfoModel lockInfo = new LockInfoModel();
                lockInfo.setWithBindLockInfo(creditLocks.get(i));
                this.mCeditLockInfos.add(lockInfo);
            }
            setCreditLockInfos(context, mCeditLockInfos);
        }
        mRentLockInfos.clear();
        setRentLockInfos(context, mRentLockInfos);
        List<LockInfo> rentLocks = user.rentLockInfos;
        if ( rentLocks != null ) {
            for(int i=0;i<rentLocks.size();i++) {
                LockInfoModel lockInfo = new LockInfoModel();
                lockInfo.setWithBindLockInfo(rentLocks.get(i));
                this.mRentLockInfos.add(lockInfo);
            }
            setRentLockInfos(context, mRentLockInfos);
        }
        LogUtil.i("mtx", "getRentLockInfos..." + getRentLockInfos(context));
        // Keeps the earlier selection if its id is still in the owned list, then in the credit
        // list; otherwise takes the first owned lock, else the first credit lock. Example:
        // selected id A, owned [B], credit [A] picks the new credit A; owned [B], credit [C] picks
        // B. With both lists empty the old selection stays.
        if( !resetUsingLockInfo(context, getLockInfos(context)) && !resetUsingLockInfo(context, getCreditLockInfos(context)) ) {
            if(getLockInfos(context)!=null && !getLockInfos(context).isEmpty()) {
                setUsingLockInfoModel(context, getLockInfos(context).get(0));
            } else if (getCreditLockInfos(context)!=null && !getCreditLockInfos(context).isEmpty()) {
                setUsingLockInfoModel(context, getCreditLockInfos(context).get(0));
            }
        }
        LogUtil.i("mtx", "保存正在租用地锁的LockInfoModel");
        // Same rule for the rent lock: keep the previous one if its id is still rented, else take
        // the first rented lock, else leave it unchanged.
        if( !resetUsingRentLockInfo(context, getRentLockInfos(context)) ) {
            if(getRentLockInfos(context) != null && !getRentLockInfos(context).isEmpty()) {
                LogUtil.i("mtx", "RentLockModel..." + String.valueOf(getRentLockInfos(context).get(0)));
                setUsingRentLockInfoModel(context, getRentLockInfos(context).get(0));
            }
        }
        setUnPayOrder(context, user.unpayOrder);
        setMonthlyAreas(context, user.monthlyAreas);
    }

    /**
     * Replaces the stored selection with the matching entry from the new list, so fresh fields
     * from the server are saved; returns false for a null list, no match or no current selection.
     */
    Boolean resetUsingLockInfo(Context context, List<LockInfoModel> locks) {
        if(locks == null) {
            return false;
        }
        LockInfoModel usingLock = getUsingLockInfoModel(context);
        for(int i=0;i<locks.size();i++) {
              // Ids match ignoring case, and the first match wins.
              if(usingLock!=null && usingLock.getLockId().equalsIgnoreCase(locks.get(i).getLockId())) {
                setUsingLockInfoModel(context, locks.get(i));
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching as resetUsingLockInfo, applied to the rent lock selection.
     */
    Boolean resetUsingRentLockInfo(Context context, List<LockInfoModel> locks) {
        if (locks == null) {
            return false;
        }
        LockInfoModel usingLock = getUsingRentLockInfoModel(context);
        for (int i = 0; i < locks.size(); i++) {
            if (usingLock != null && usingLock.getLockId().equalsIgnoreCase(locks.get(i).getLockId())) {
                setUsingRentLockInfoModel(context, locks.get(i));
                return true;
            }
        }
        return false;
    }
    /**
     * Blanks id, phone, password and token in memory and preferences, saves empty lock lists and
     * null selections, and deletes the stored income account, unpaid order and monthly areas.
     */
    public void resetWhenLogout(Context context) {
        setUserId(context, "");
        setPhoneNum(context, "");
        setUserName(context, "");
        setPasswd(context, "");
        setToken(context, "");
        mLockInfos.clear();
        setLockInfos(context, mLockInfos);
        mCeditLockInfos.clear();
        setCreditLockInfos(context, mCeditLockInfos);
        mRentLockInfos.clear();
        setRentLockInfos(context, mRentLockInfos);
        setUsingLockInfoModel(context, null);
        setUsingRentLockInfoModel(context, null);
        mIncomeAccount = null;
        PrefUtil.clear(context, ACCOUNT_INCOME_KEY);
        PrefUtil.clear(context, UNPAY_KEY);
        PrefUtil.clear(context, MONTHLY_AREAS_KEY);
    }

    /**
     * Parsed from a yyyyMMdd string, so a date loaded from preferences carries no time of day.
     */
    @SuppressLint("SimpleDateFormat")
    public Date getUpgradeReqDate(Context context) {
        if(mUpgradeReqDate == null) {
            String reqDateStr = "";
            try {
                reqDateStr = PrefUtil.getPreference(context, UPGRADEDATE_KEY);
                // A missing or badly formed value makes parse throw; the exception is printed,
                // null is returned and the next call retries.
                mUpgradeReqDate = new SimpleDateFormat("yyyyMMdd").parse(reqDateStr);
            } catch (Exception e ){

                e.printStackTrace();
            }
            return mUpgradeReqDate;
        } else {
            return mUpgradeReqDate;
        }
    }
    /**
     * Memory keeps the full Date with its time, while preferences keep only the day, so after a
     * restart the getter returns the start of that day.
     */
    @SuppressLint("SimpleDateFormat")
    public void setUpgradeDate(Context context, Date now) {
        this.mUpgradeReqDate = now;
        PrefUtil.setPreferences(context, UPGRADEDATE_KEY, new SimpleDateFormat("yyyyMMdd").format(this.mUpgradeReqDate));
    }

    /**
     * Owned locks first, then credit locks; rented locks are not included. The result is a new
     * list, so changing it leaves the cached lists alone.
     */
    public List<LockInfoModel> getAllLockInfoModels(Context context) {
        List<LockInfoModel> lockNames = new ArrayList<LockInfoModel>();
        List<LockInfoModel> lockList = getLockInfos(context);
        if(lockList != null) {
            lockNames.addAll(lockList);
        }
        List<LockInfoModel> creditLocks = getCreditLockInfos(context);
        if(creditLocks != null) {
            lockNames.addAll(creditLocks);
        }

        return lockNames;
    }

    /**
     * Gives the same result as getAllLockInfoModels, since getInstance returns this same object.
     */
    public List<LockInfoModel> getAllLockInfoModelsOffLine(Context context) {
        List<LockInfoModel> lockNames = new ArrayList<LockInfoModel>();
        UserInfoModel userInfoModel = UserInfoModel.getInstance();
        List<LockInfoModel> lockList = userInfoModel.getLockInfos(context);
        if(lockList != null) {
            for (LockInfoModel lockInfoModel : lockList) {
                lockNames.add(lockInfoModel);
            }
        }
        List<LockInfoModel> creditLocks = userInfoModel.getCreditLockInfos(context);
        if(creditLocks != null) {
            for (LockInfoModel lockInfoModel : creditLocks) {
                lockNames.add(lockInfoModel);
            }
        }
        return lockNames;
    }

    /**
     * True when either the owned or the credit list has an entry; rented locks do not count.
     */
    public Boolean isLockOwner(Context context) {
        if (getLockInfos(context) != null && !getLockInfos(context).isEmpty()
                || getCreditLockInfos(context) != null && !getCreditLockInfos(context).isEmpty() ) {
            return true;
        } else {
            return false;
        }
    }
    public String getPaying(Context context) {
        mPaying = PrefUtil.getPreference(context, PAYING_KEY);
        // A stored value made only of digits is reported as finishing; for example a stored 123
        // reads back as finishing, while paying is returned unchanged.
        if(TextUtils.isDigitsOnly(this.mPaying)){
            mPaying = "finishing";
        }
        return mPaying;
    }
    public void setPaying(Context context, String paying) {
        this.mPaying = paying;
        PrefUtil.setPreferences(context, PAYING_KEY, this.mPaying);
    }

    /**
     * 判断是否有未完成的账单
     */
    public boolean checkUnBill(Context context){
        // True only when a stored order has a non-empty lockId; no stored order, or one without a
        // lock id, means no open bill.
        UnPayOrder unPayOrder = getUnPayOrder(context);
        if (unPayOrder == null || unPayOrder.lockId == null || TextUtils.isEmpty(unPayOrder.lockId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Plain in-memory accessors with no preference backing.
     */
    public String getmLockType() {
        return mLockType;
    }

    public void setmLockType(String mLockType) {
        this.mLockType = mLockType;
    }
}
