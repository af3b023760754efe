// Stand-in for the MRN engine's bundle description from the update server (not in the first commit).
package com.meituan.android.mrn.update;

import java.util.List;

public class ResponseBundle {
    public String id;
    public String name;
    public String version;
    public String url;
    public String md5;
    public String zipMd5;
    public String tags;
    public String diff;
    public List<ResponseBundle> meta;
}
