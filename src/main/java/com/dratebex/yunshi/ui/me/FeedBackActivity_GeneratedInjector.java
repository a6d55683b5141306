package com.dratebex.yunshi.ui.me;

/**
 * Fills the injected members of the given FeedBackActivity; the caller passes the already created
 * instance.
 */
public interface FeedBackActivity_GeneratedInjector {
  void injectFeedBackActivity(FeedBackActivity feedBackActivity);
}
