package com.bravolin.app.pack_age.network;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide request options (the type Glide's generated API keeps for GlideRequests): plain
 * RequestOptions, of their own class so GlideRequests can tell them from options it must wrap.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
