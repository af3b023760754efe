// Stand-in for the image SDK's disk-cache strategy (outside code, not served): which forms of an
// image the disk cache keeps.
package com.squareup.picasso;

public enum i {
    ALL, NONE, SOURCE, RESULT
}
