/*
 * One item of the list inside ComHttpResponse's info. Title, content and name have only getters,
 * url is also a public field, and play, false at first, is the only value with a setter.
 */
package com.velrodex.peisu.model.bean.newloc;

import java.io.Serializable;

public class OneData implements Serializable {
    private String title;
    private String content;
    private String name;
    public String url;
    private boolean play;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
