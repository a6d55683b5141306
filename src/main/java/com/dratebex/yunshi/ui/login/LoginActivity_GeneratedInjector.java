package com.dratebex.yunshi.ui.login;

/**
 * Fills the injected members of the given LoginActivity; the caller passes the already created
 * instance.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
