package com.dratebex.yunshi.ui.language;

/**
 * Fills the injected members of the given LanguageActivity; the caller passes the already created
 * instance.
 */
public interface LanguageActivity_GeneratedInjector {
  void injectLanguageActivity(LanguageActivity languageActivity);
}
