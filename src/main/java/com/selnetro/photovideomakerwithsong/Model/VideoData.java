/*
 * Serializable holder for one video's id, name, full path, duration and date taken, so a record
 * can be passed or stored through Java serialization.
 */
package com.selnetro.photovideomakerwithsong.Model;

import java.io.Serializable;

public class VideoData implements Serializable {
    /**
     * A fixed version id keeps earlier serialized instances readable, and changing it makes them
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1797860026700764929L;
    /**
     * No getter or setter exists for this field, so callers read and write it directly.
     */
    public long dateTaken;
    public String id;
    public long videoDuration;
    public String videoFullPath;
    public String videoName;

    public String getId() {
        return this.id;
    }

    public long getVideoDuration() {
        return this.videoDuration;
    }

    public String getVideoFullPath() {
        return this.videoFullPath;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
