package com.sankuai.meituan.mapsdk.core.annotations;

import java.util.Collection;

/** Something the renderer knows under an id, and the images it draws with. */
public interface Identifiable {
    String getId();

    void replaceImages(Collection<String> images);
}
