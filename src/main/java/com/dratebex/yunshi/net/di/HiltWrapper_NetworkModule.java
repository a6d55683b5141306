/*
 * Adds every binding of NetworkModule to the Dagger graph through includes, and declares none of
 * its own.
 */
package com.dratebex.yunshi.net.di;

@dagger.Module(includes = NetworkModule.class)
public final class HiltWrapper_NetworkModule {
}
