package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

/**
 * The PTZ "Dlinkage" section of the capability set. It is kept with the capability set (so it is
 * Serializable like its siblings); no caller reads a field of it.
 */
public class Dlinkage implements Serializable {
}
