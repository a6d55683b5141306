/*
 * Declares the one injection method through which the root component fills App's fields.
 */
package com.dratebex.yunshi;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
