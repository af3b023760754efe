// Stand-in for the MSI map library's map component properties (not in the first commit): the id the page gives
// its map, and where the map first looks (its centre and scale, the zoom level).
package com.meituan.msi.lib.map;

import com.meituan.msi.annotations.MsiParamChecker;

public class MapParam {
    @MsiParamChecker(required = true)
    public String mapId;
    public Double latitude;
    public Double longitude;
    public Float scale;
}
