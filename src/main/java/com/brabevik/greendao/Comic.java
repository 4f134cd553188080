/*
 * A plain data holder for one comic, with an all-arguments constructor, getters, a settable id and
 * two public fields that callers fill in. getIntro is the only getter that changes a value: it
 * maps a null introduction to "".
 */
package com.brabevik.greendao;

/**
 * One row of the COMIC table: a manga of a website's comic database. R is the rating and RN the
 * short introduction; website and sourceName are not stored, the search fills them in.
 */
public class Comic {
    /**
     * Null until it is set; UpdateInfo passes null.
     */
    private Long id;
    private String name, author, cover, latest, mJLink, r, rn;
    /**
     * Boxed, so it may be null as well as true or false, and isOn returns the same Boolean.
     */
    private Boolean isOn;
    /**
     * The constructor does not set these, so they stay null until a caller assigns them.
     */
    public String website, sourceName;

    public Comic(Long id, String name, String author, String cover, String latest, String mJLink,
                 String r, String rn, Boolean isOn) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.cover = cover;
        this.latest = latest;
        this.mJLink = mJLink;
        this.r = r;
        this.rn = rn;
        this.isOn = isOn;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public String getAuthor() { return author; }
    public String getCover() { return cover; }
    public String getLatest() { return latest; }
    public String getMJLink() { return mJLink; }
    public String getR() { return r; }
    public String getRn() { return rn; }
    public Boolean isOn() { return isOn; }

    /** The introduction (RN), "" when there is none. */
    public String getIntro() { return rn == null ? "" : rn; }
}
