/*
 * A persistable record holding a count, a timestamp and two date strings; extending LitePalSupport
 * lets it be stored through LitePal, and Serializable lets it be passed whole. Records sort in
 * ascending timestamp order.
 */
package com.elvitro.xxmuyu.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class SmallRecordBean extends LitePalSupport implements Serializable, Comparable<SmallRecordBean> {
    private long id;
    private int num;
    private long timestamp;
    private String date;
    private String yearMonth;

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    @Override
    public int compareTo(SmallRecordBean o) {
        // Long.compare gives ascending order without the overflow a subtraction could cause; for
        // timestamps 100 and 200 this returns a negative value, so the record at 100 sorts first.
        return Long.compare(this.getTimestamp(), o.getTimestamp());
    }
}
