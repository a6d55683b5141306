/*
 * Stand-in for the TUTK/Kalay SDK's LogLevel, not the real SDK: levels of the IOTC log.
 */
package com.tutk.IOTC;

public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_SILENCE
}
