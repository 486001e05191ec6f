/*
 * Holds two nullable Integer values, num and numH, in one lazily created instance shared across
 * the process. Both stay null until a setter is called.
 */
package com.ixrovel.remote.ownlocks.ownparking;

public class CountDownNum {
    private static CountDownNum countDownNum;
    private CountDownNum(){}
    private Integer num;
    private Integer numH;

    public static CountDownNum getInstance(){
        if(countDownNum==null){
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (CountDownNum.class){
                if(countDownNum==null){
                    countDownNum=new CountDownNum();
                }
            }
        }
        return countDownNum;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getNumH() {
        return numH;
    }

    public void setNumH(Integer numH) {
        this.numH = numH;
    }
}
