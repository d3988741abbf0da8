package com.bravolin.app.pack_age.utils;

import com.dalverix.community.publish.utils.VCommunityGlideEngine;

/**
 * The album picker of the H5 bridge loads its thumbnails and full images through Glide, as the community's
 * picker does.
 */
public class JsBridgeGlideEngine extends VCommunityGlideEngine {
}
