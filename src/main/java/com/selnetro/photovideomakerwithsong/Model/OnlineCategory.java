/*
 * Plain holder pairing a category id with its category text; both start null, and the id is set
 * through setid.
 */
package com.selnetro.photovideomakerwithsong.Model;

public class OnlineCategory {
    public String cat_category;
    public String cat_id;

    public String getCat_id() {
        return this.cat_id;
    }

    public String getcat_category() {
        return this.cat_category;
    }

    public void setcat_category(String cat_category) {
        this.cat_category = cat_category;
    }

    public void setid(String cat_id) {
        this.cat_id = cat_id;
    }
}
