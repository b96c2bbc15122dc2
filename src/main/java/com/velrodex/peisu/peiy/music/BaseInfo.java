/*
 * Holds a single timestamp and sorts lists by it in place.
 */
package com.velrodex.peisu.peiy.music;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BaseInfo implements Serializable {
    private long baseTime;

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    /**
     * The comparator compares the second item's time with the first, so larger baseTime values
     * come first.
     */
    public static void sortByTimeRepoListAscend(List<BaseInfo> svlist) {
        //按时间排序
        Collections.sort(svlist, new Comparator<BaseInfo>() {
            @Override
            public int compare(BaseInfo info1, BaseInfo info2) {
                return new Date(info2.getBaseTime()).compareTo(new Date(info1.getBaseTime()));
            }
        });
    }

    /**
     * Compares the first item's time with the second, so smaller baseTime values come first.
     */
    public static void sortByTimeRepoListDescend(List<BaseInfo> svlist) {
        //按时间排序
        Collections.sort(svlist, new Comparator<BaseInfo>() {
            @Override
            public int compare(BaseInfo info1, BaseInfo info2) {
                return new Date(info1.getBaseTime()).compareTo(new Date(info2.getBaseTime()));
            }
        });
    }
}
