/*
 * Empty bodies for the two abstract listener methods; subclasses override only needed events.
 */
package com.belvirex.cloudmedia.api

/** 适配器空实现 */
open class CloudPlayListenerAdapter : CloudPlayListener {
    override fun onPlayableUrl(media: CloudPlayableMedia) {}
    override fun onError(sessionId: String?, error: CloudMediaError) {}
}
