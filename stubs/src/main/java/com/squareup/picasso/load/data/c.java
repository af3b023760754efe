// Stand-in for the image SDK's data loader type (outside code, not served): what fetches the bytes
// of an image request.
package com.squareup.picasso.load.data;

public interface c {
}
