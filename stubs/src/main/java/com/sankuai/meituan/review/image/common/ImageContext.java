// Stand-in for the maker's review image library (com.sankuai.meituan.review.image.common.ImageContext): what a cell loads its picture through.
package com.sankuai.meituan.review.image.common;

import com.squareup.picasso.Picasso;

public interface ImageContext {
    Picasso getPicasso();

    int getPlaceholder();
}
