package com.dratebex.yunshi.util

import com.pelvatix.library_core.manager.deviceControl.model.Record

/**
 * Orders the SD-card recordings by the start stamp in their file names ("<name>_<start>_<end>.mp4"),
 * oldest first.
 */
class CompareUtil : Comparator<Record> {

    override fun compare(a: Record, b: Record): Int = startOf(a).compareTo(startOf(b))

    private fun startOf(record: Record): String = record.path?.split("_")?.getOrNull(1).orEmpty()
}
