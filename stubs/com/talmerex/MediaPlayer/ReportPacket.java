/*
 * Stand-in for the report packet of the vendored player (com.talmerex.MediaPlayer.ReportPacket),
 * whose class the tree lacks. Written from its only caller, InfoReportThread: the numbered entries
 * of DeviceInfoCollector go in one by one (a later entry with the same number replaces the
 * earlier), then the packet is sent. The player maker's report server is not known and is no part
 * of this app, so send() writes the packet, with the protocol's magic code, to the log and sends
 * nothing.
 */
package com.talmerex.MediaPlayer;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ReportPacket {
    private static final String TAG = "ReportPacket";

    private final JSONObject mEntries = new JSONObject();

    void put(int key, Object value) throws JSONException {
        mEntries.put(String.valueOf(key), value);
    }

    void send() throws JSONException {
        JSONObject packet = new JSONObject();
        packet.put("magic", ProtocolConstants.getMagicCode());
        packet.put("entries", mEntries);
        Log.i(TAG, "device report (not sent): " + packet);
    }
}
