// Stand-in for the image SDK's size receiver (outside code, not served): told the size to load at.
package com.squareup.picasso;

public interface j0 {
    void b(int width, int height);
}
