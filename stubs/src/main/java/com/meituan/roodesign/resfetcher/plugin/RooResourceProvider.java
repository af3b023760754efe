// Stand-in for the roodesign resource fetcher's provider contract (the maker's design SDK, outside
// code, not served): a generated table of remote images by name.
package com.meituan.roodesign.resfetcher.plugin;

import java.util.HashMap;
import java.util.List;

public interface RooResourceProvider {
    HashMap<String, List<a>> getResourceMap();
}
