package com.pelvatix.library_core.manager.deviceControl.model;

import java.util.ArrayList;

/**
 * One page of a TF-card record search as the camera sends it: {"data":[{record}, ...]}.
 */
public class RecordList {
    public ArrayList<Record> data;
}
