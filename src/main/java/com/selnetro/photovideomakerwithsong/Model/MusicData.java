/*
 * Plain data holder with two public fields and no methods; callers assign them directly.
 */
package com.selnetro.photovideomakerwithsong.Model;

/**
 * The song chosen for the video: the trimmed file's path and the slice length in milliseconds.
 */
public class MusicData {
    public String track_data;
    public long track_duration;
}
