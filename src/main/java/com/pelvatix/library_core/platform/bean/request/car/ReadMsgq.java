package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Vehicle request body; callers of ICarManger build it and the platform reads it as given.
 */
public class ReadMsgq {
}
