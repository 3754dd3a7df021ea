/*
 * Serializable holder of a game's APK URL and video location, passed between components as the
 * gameInfo Intent extra.
 */
package com.welretia.sdk.moregame.bean;

import java.io.Serializable;

public class GameInfo implements Serializable {
    private String apk;
    private String video;

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
