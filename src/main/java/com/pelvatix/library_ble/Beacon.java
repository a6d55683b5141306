/*
 * Holds one raw advertising record and its list of length-type items parsed by BeaconParser, and
 * finds an item whose decoded text contains a given substring; toString prints the raw hex
 * followed by one item per line.
 */
package com.pelvatix.library_ble;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class Beacon {

    public byte[] mBytes;
    public List<BeaconItem> mItems;

    public Beacon(byte[] bytes) {
        mItems = new LinkedList<>();
        // Null or empty input leaves mItems empty and mBytes unset.
        if (!ByteUtils.isEmpty(bytes)) {
            mBytes = ByteUtils.trimTrailingZeros(bytes);
            List<BeaconItem> itemList = BeaconParser.parseBeacon(mBytes);
            mItems.addAll(itemList);
        }
    }

    /**
     * 获取截取的字符串
     */
    public String getAssignName(String char_SSID) {
        String assignName = "";
        for (BeaconItem mItem : mItems) {
            Log.d("ScanningCodeActivity", "getAssignName: " + mItem.nameToString());

            // Later matches overwrite earlier ones, so the last matching item wins; the result
            // stays empty when nothing matches.
            if(mItem.nameToString().contains(char_SSID)){
                assignName =  mItem.nameToString();
            }

        }
        return assignName;
    }

    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();
        output.append(String.format("preParse: %s\npostParse:\n", ByteUtils.toHexString(mBytes)));

        for (int i = 0; i < mItems.size(); ++i) {
            BeaconItem beaconItem = mItems.get(i);
            output.append(beaconItem.toString());
            if (i != mItems.size() - 1) {
                output.append("\n");
            }
        }

        return output.toString();
    }

}
