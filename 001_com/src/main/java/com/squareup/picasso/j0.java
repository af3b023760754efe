// The Picasso fork's size receiver: told the size to load at.
package com.squareup.picasso;

public interface j0 {
    void b(int width, int height);
}
