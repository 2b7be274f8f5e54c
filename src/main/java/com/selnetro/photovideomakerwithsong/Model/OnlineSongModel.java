/*
 * Plain holder for one online song entry, with its category, download URL, mp3 file value and uid,
 * all stored as given and null until set.
 */
package com.selnetro.photovideomakerwithsong.Model;

public class OnlineSongModel {
    public String category;
    public String downloadurl;
    public String mp3file;
    public String uid;

    public String getcategory() {
        return this.category;
    }

    public String getdownloadurl() {
        return this.downloadurl;
    }

    public String getmp3file() {
        return this.mp3file;
    }

    public String getuid() {
        return this.uid;
    }

    public void setcategory(String category) {
        this.category = category;
    }

    /**
     * The capital U differs from the getter getdownloadurl, so callers must use each spelling
     * exactly as it stands.
     */
    public void setdownloadUrl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setmp3file(String mp3file) {
        this.mp3file = mp3file;
    }

    public void setuid(String uid) {
        this.uid = uid;
    }
}
