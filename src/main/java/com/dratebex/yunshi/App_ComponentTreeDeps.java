/*
 * Empty marker class in the app package; it declares no members.
 */
package com.dratebex.yunshi;

public final class App_ComponentTreeDeps {
}
