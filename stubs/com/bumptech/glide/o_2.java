// Stand-in for Glide's request manager: holds the lifecycle it registers with.
package com.bumptech.glide;

public class o_2 {
    public RequestLifecycle d;
}
