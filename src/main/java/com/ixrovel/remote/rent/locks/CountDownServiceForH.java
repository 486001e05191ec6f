/*
 * A service that counts an integer down once per second and writes each value to the CountDownNum
 * singleton through setNumH, under its own extra key. The static startService stores the start
 * Intent and a Handler in static fields, which onCreate reads. A start made any other way finds
 * mIntent null and runs no countdown. A second startService while the service is alive leaves the
 * running count unchanged, because onCreate runs once per instance and onStartCommand ignores its
 * Intent.
 */
package com.ixrovel.remote.rent.locks;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ixrovel.remote.ownlocks.ownparking.CountDownNum;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownServiceForH extends Service {

    private int mCount;
    private static Intent mIntent;
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    private static String COUNT_DOWN = "count_down_h";
    private static Handler mHandler;
    private static Context mContext;

    /**
     * The Handler takes the caller's Looper, so this needs a thread with one. When called on the
     * main thread, it is assigned before onCreate runs there.
     */
    public static void startService(Context context, int value) {
        mContext = context;
        mIntent = new Intent(mContext, CountDownServiceForH.class);
        mIntent.putExtra(COUNT_DOWN, value);
        context.startService(mIntent);

        mHandler = new Handler();
        Log.i("aaa", "服务开启" + mIntent);
    }

    public static void stopService(Context context) {
        if ( mIntent !=null ){
            context.stopService(mIntent);
            Log.i("aaa", "服务已经关闭过了" + mIntent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mIntent != null) {
            mCount = mIntent.getIntExtra(COUNT_DOWN, 0);
            handler = mHandler;
            saveObject();
            startTimer();//开启倒计时
        }
    }

    /**
     * This returns the default Service result, which asks the system to restart the service after
     * its process is killed. In a new process the static mIntent is null, so onCreate starts no
     * countdown.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The countdown is self-scheduling. From 2, onCreate saves 2, the ticks save 1 and 0, and the
     * third tick reaches -1 and stops the service, so a start value of n lasts n + 1 seconds.
     */
    private void startTimer(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCount--;
                if( mCount>=0 ){
                    saveObject();//每次数字减一后都保存一下
                    Log.i("aaa", "mCountH-----" + mCount);
                    startTimer();
                }else{
                    stopSelf();//服务自己结束
                    Log.i("aaa", "倒计时结束，服务H关闭");
                }
            }
        }, 1000 );
    }

    //保存全局单例对象
    private void saveObject() {
        CountDownNum.getInstance().setNumH(mCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("aaa","CountDownServiceH -- onDestroy -- mHandler:");
        // This drops any pending tick so none runs after destroy. Clearing mIntent, unless a newer
        // start has replaced it, makes a later stopService do nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler == handler) {
            mHandler = null;
            mIntent = null;
        }
    }
}
