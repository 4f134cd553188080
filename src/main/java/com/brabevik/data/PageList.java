package com.brabevik.data;

/**
 * The chapter page list under the name the download screen imports; the same list as
 * com.brabevik.model.PageList.
 */
public class PageList extends com.brabevik.model.PageList {
    public PageList(String json) {
        super(json);
    }

    public int getPageCount() { return size(); }
}
