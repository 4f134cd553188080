// Stand-in for Umeng update (UpdateResponse): the offered version.
package com.umeng.update;

public class UpdateResponse {
    public String version;
}
