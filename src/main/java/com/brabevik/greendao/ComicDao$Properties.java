package com.brabevik.greendao;

/**
 * Column metadata for ComicDao. The first argument equals the column's offset in readEntity and
 * must stay in step with it. Id is the only one passed true, and it maps to _id.
 */
public class ComicDao$Properties  {
    public final static de.a.a.g Id = new de.a.a.g(0, Long.class, "id", true, "_id");
    public final static de.a.a.g Name = new de.a.a.g(1, String.class, "name", false, "NAME");
    public final static de.a.a.g Author = new de.a.a.g(2, String.class, "author", false, "AUTHOR");
    public final static de.a.a.g Cover = new de.a.a.g(3, String.class, "cover", false, "COVER");
    public final static de.a.a.g Latest = new de.a.a.g(4, String.class, "latest", false, "LATEST");
    public final static de.a.a.g MJLink = new de.a.a.g(5, String.class, "mJLink", false, "M_JLINK");
    public final static de.a.a.g R = new de.a.a.g(6, String.class, "r", false, "R");
    public final static de.a.a.g Rn = new de.a.a.g(7, String.class, "rn", false, "RN");
    public final static de.a.a.g IsOn = new de.a.a.g(8, Boolean.class, "isOn", false, "IS_ON");
}
