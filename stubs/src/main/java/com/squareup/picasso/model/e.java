// Stand-in for the image SDK's settings type (outside code, not served).
package com.squareup.picasso.model;

public class e {
}
