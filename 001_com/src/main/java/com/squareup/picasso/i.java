// The Picasso fork's disk-cache strategy: which forms of an
// image the disk cache keeps.
package com.squareup.picasso;

public enum i {
    ALL, NONE, SOURCE, RESULT
}
