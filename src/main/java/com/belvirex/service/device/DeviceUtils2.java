/*
 * A final class with no members that cannot be subclassed.
 */
package com.belvirex.service.device;

public final class DeviceUtils2 {
}
