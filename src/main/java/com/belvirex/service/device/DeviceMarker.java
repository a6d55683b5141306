/*
 * An interface with no members, so implementing it adds no methods.
 */
package com.belvirex.service.device;

public interface DeviceMarker {
}
