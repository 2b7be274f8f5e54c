/*
 * Plain holder for a folder's display name and path; both are stored as given with no checks and
 * stay null until set.
 */
package com.selnetro.photovideomakerwithsong.Model;

public class FolderData {
    public String folderName;
    public String folderpath;

    public String getFolderName() {
        return this.folderName;
    }

    public String getFolderpath() {
        return this.folderpath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderpath(String folderpath) {
        this.folderpath = folderpath;
    }
}
