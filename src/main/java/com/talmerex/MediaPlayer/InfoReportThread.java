/*
 * Background thread that refills its owner's shared entries in the same order as collect, package
 * entries then device entries. It copies every key/value pair into a ReportPacket and sends it; a
 * JSONException is printed and the thread ends.
 */
package com.talmerex.MediaPlayer;

import java.util.List;

import org.json.JSONException;

/**
 * Report thread.
 */
class InfoReportThread extends Thread {
	@Override
	public void run() {
		owner.entries.clear();
		owner.entries.addAll(owner.getPackageEntries());
		owner.entries.addAll(owner.getDeviceEntries());

		try {
			ReportPacket pm = new ReportPacket();
			for (DeviceInfoCollector.InfoEntry entry : (List<DeviceInfoCollector.InfoEntry>) owner.entries) {
				pm.put(entry.key, entry.value);
			}
			pm.send();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final DeviceInfoCollector owner;

	InfoReportThread(DeviceInfoCollector owner) {
		this.owner = owner;
	}
}
