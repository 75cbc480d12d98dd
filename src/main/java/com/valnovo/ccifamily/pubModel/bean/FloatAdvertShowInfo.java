/*
 * Groups adverts for one position with counters, a day value and ten shown flags. All state is
 * plain fields with getters and setters, and no method updates one field from another.
 */
package com.valnovo.ccifamily.pubModel.bean;

import java.util.ArrayList;
import java.util.List;

public class FloatAdvertShowInfo {
    private String position;
    /**
     * Package-private and starts as an empty list, so it stays non-null until setAdvertList is
     * given null.
     */
    List<Advert> advertList = new ArrayList<>();
    private int idx;
    private int nowDay;
    /**
     * Ten flags, all false at first. The getter hands out this array itself, so writes through it
     * change this object.
     */
    private boolean[] showState = new boolean[]{false,false,false,false,false,false,false,false,false,false} ;
    private int showCount;
    private int showDay;
    private boolean showed;

    public List<Advert> getAdvertList() {
        return advertList;
    }
    public void setAdvertList(List<Advert> advertList) {
        this.advertList = advertList;
    }
    public int getIdx() {
        return idx;
    }
    public void setIdx(int idx) {
        this.idx = idx;
    }
    public int getNowDay() {
        return nowDay;
    }
    public void setNowDay(int nowDay) {
        this.nowDay = nowDay;
    }

    public boolean[] getShowState() {
        return showState;
    }

    public void setShowState(boolean[] showState) {
        this.showState = showState;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getShowDay() {
        return showDay;
    }

    public void setShowDay(int showDay) {
        this.showDay = showDay;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

}
