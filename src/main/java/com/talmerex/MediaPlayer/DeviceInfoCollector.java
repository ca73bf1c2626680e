/*
 * Gathers package, device, CPU, system, display and network details into a list of key/value
 * entries for reporting. collect and the report thread both clear the shared entries list and then
 * append the package entries followed by the device entries. getDeviceEntries in turn appends the
 * CPU entries read from /proc/cpuinfo and the cpu directory under /sys, the system version
 * entries, the display size and one network type entry. The CPU helpers read the cpuinfo text once
 * and pull each field from the line that begins with its name. A chip table lookup and a
 * marker-byte version scan of native libraries sit beside this flow, driven by CPU field strings
 * and file paths.
 */
package com.talmerex.MediaPlayer;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class DeviceInfoCollector {
	/**
	 * One row of the chip table, holding five CPU identification fields as text plus the chip and
	 * vendor names they map to.
	 */
	class ChipProfile {
		String cpuImplementer = null;
		String cpuArchitecture = null;
		String cpuVariant = null;
		String cpuPart = null;
		String cpuRevision = null;
		String chipName = null;
		String vendor = null;

		public ChipProfile(String cpuImplementer, String cpuArchitecture, String cpuVariant, String cpuPart,
				String cpuRevision, String chipName, String vendor) {
			this.cpuImplementer = cpuImplementer;
			this.cpuArchitecture = cpuArchitecture;
			this.cpuVariant = cpuVariant;
			this.cpuPart = cpuPart;
			this.cpuRevision = cpuRevision;
			this.chipName = chipName;
			this.vendor = vendor;
		}
	}

	/**
	 * findChipProfile scans this table in order and stops at the first row whose five fields all
	 * match, so when rows share identical fields the earliest one is the only one ever returned.
	 */
	ChipProfile[] chipProfiles = new ChipProfile[] {
			// QUALCOMM
			new ChipProfile("0x41", "7", "0x0", "0xc05", "1", "MSM7225", "QualComm"),
			new ChipProfile("0x41", "6", "0x1", "0xb36", "5", "MSM7227", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x00f", "2", "QSD8250", "QualComm"),
			new ChipProfile("0x51", "7", "0x1", "0x00f", "2", "MSM8255", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x02d", "2", "MSM8260", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x02d", "4", "MSM8660", "QualComm"),
			new ChipProfile("0x51", "7", "0x1", "0x04d", "0", "MSM8960", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x04d", "2", "MSM8960", "QualComm"),
			new ChipProfile("0x51", "7", "0x2", "0x04d", "0", "MSM8960T", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x06f", "0", "APQ8064", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x06f", "1", "APQ8064", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x06f", "2", "APQ8064", "QualComm"),
			new ChipProfile("0x51", "7", "0x1", "0x06f", "0", "APQ8064T", "QualComm"),
			new ChipProfile("0x51", "7", "0x2", "0x06f", "0", "MSM8974", "QualComm"),
			new ChipProfile("0x51", "7", "0x2", "0x06f", "1", "MSM8974PRO", "QualComm"),
			new ChipProfile("0x51", "7", "0x0", "0x04d", "2", "MSM8260A", "QualComm"),
			new ChipProfile("0x41", "7", "0x0", "0xc05", "1", "MSM8625", "QualComm"),
			new ChipProfile("0x41", "7", "0x0", "0xd03", "0", "MSM8916", "QualComm"),
			// TI
			new ChipProfile("0x41", "7", "0x1", "0xc09", "2", "OMAP4430", "TI"),
			new ChipProfile("0x41", "7", "0x1", "0xc09", "3", "OMAP4430", "TI"),
			new ChipProfile("0x41", "7", "0x2", "0xc09", "10", "OMAP4630", "TI"),
			// NVIDIA
			new ChipProfile("0x41", "7", "0x1", "0xc09", "0", "TEGRA2", "NVIDIA"),
			new ChipProfile("0x41", "7", "0x2", "0xc09", "9", "TEGRA3", "NVIDIA"),
			// MTK
			new ChipProfile("0x41", "7", "0x0", "0xc07", "3", "MT6572", "MTK"),
			new ChipProfile("0x41", "7", "0x0", "0xd03", "2", "MT6732", "MTK"),
			// SamSung
			new ChipProfile("0x41", "7", "0x3", "0xc09", "0", "Exyons4412", "SamSung"),
			new ChipProfile("0x41", "7", "0x0", "0xc07", "2", "Exyons5410", "SamSung"),
			new ChipProfile("0x41", "7", "0x2", "0xc08", "2", "S5PC110", "SamSung"),
			new ChipProfile("0x41", "7", "0x2", "0xc09", "1", "S5PC210", "SamSung"),
			// Amlogic
			new ChipProfile("0x41", "7", "0x3", "0xc09", "0", "AMLOGIC_M6", "Amlogic"),
			// AllWinner
			new ChipProfile("0x41", "7", "0x0", "0xc07", "4", "ALLWINNER_A20", "AllWinner"), };

	/**
	 * A null context is allowed: package entries are then empty, and device entries fall back to a
	 * placeholder id, a 0x0 display size and no network entry.
	 */
	private Context context = null;

	public DeviceInfoCollector(Context context) {
		this.context = context;
	}

	/**
	 * playerBasePath is not stored, so this behaves the same as the one-argument constructor.
	 */
	public DeviceInfoCollector(Context context, String playerBasePath) {
		this.context = context;
	}

	/**
	 * Key/value pair copied into the report; the constructor replaces a null value with an empty
	 * string, so every entry's value is non-null.
	 */
	class InfoEntry {
		public InfoEntry(int key, Object value) {
			this.key = key;
			this.value = (value == null) ? "" : value;
		}

		int key;

		Object value;
	}

	/**
	 * Parses the text between the colon after the first line starting with field and the end of
	 * that line. Because the search prefixes a newline, the first line of source never matches.
	 * "0x41" drops its first two characters and parses as hex to 65; pure digits parse as decimal;
	 * anything else keeps only its first character, so "7 (v7l)" gives 7 and a non-digit first
	 * character gives 0; an empty value gives -1.
	 */
	private int parseIntField(String source, String field) {
		String tString = null;
		int value = 0;
		int fBegin = source.indexOf("\n" + field);
		int valBegin = source.indexOf(":", fBegin);
		int valEnd = source.indexOf("\n", valBegin);
		tString = source.substring(valBegin + 1, valEnd).trim();
		if (tString != null && tString.length() > 0) {
			if (tString.contains("0x") || tString.contains("0X")) {
				// Hexadecimal value
				value = Integer.parseInt(tString.substring(2), 16);
				return value;
			} else if (tString.matches("[0-9]+")) {
				// Don't change
			} else {
				// Only accept first digit
				tString = tString.substring(0, 1);
				if (tString.matches("[0-9]+")) {
				} else {
					return value;
				}
			}
			value = Integer.parseInt(tString);
		} else {
			value = -1;
		}
		return value;
	}

	/**
	 * Returns null when any argument is null or no row matches. Comparisons ignore case, so "0X41"
	 * matches a row holding "0x41".
	 */
	private ChipProfile findChipProfile(String cpuImplementer, String cpuArchitecture, String cpuVariant, String cpuPart,
			String cpuRevision) {
		ChipProfile ret = null;
		if (cpuImplementer == null || cpuArchitecture == null || cpuVariant == null || cpuPart == null || cpuRevision == null)
			return ret;
		for (ChipProfile profile : chipProfiles) {
			if (profile.cpuImplementer.equalsIgnoreCase(cpuImplementer) && profile.cpuArchitecture.equalsIgnoreCase(cpuArchitecture)
					&& profile.cpuVariant.equalsIgnoreCase(cpuVariant) && profile.cpuPart.equalsIgnoreCase(cpuPart)
					&& profile.cpuRevision.equalsIgnoreCase(cpuRevision)) {

				ret = profile;
				break;
			}
		}
		return ret;
	}

	/**
	 * The list always starts with a fixed entry under 8195. At the first line starting with
	 * "Path", two library version strings from that line's directory are added under 8197 and
	 * 8201. A missing file returns only the fixed entry; a read error keeps whatever was added
	 * before it.
	 */
	private List getLibraryEntries(String mapsPath) {
		List l = new ArrayList();
		l.add(new InfoEntry(8195, "Irdeto"));
		File file = new File(mapsPath);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return l;
		}
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("Path")) {
					// Index 5 skips "Path" and one separator character, so "Path=/data/lib/a.so"
					// yields the directory "/data/lib".
					String libDir = line.substring(5, line.lastIndexOf("/"));
					String playerBaseVersion = readSdkVersion(libDir + "/libmv3_playerbase.so");
					l.add(new InfoEntry(8197, playerBaseVersion));
					String sourceParserVersion = readSdkVersion(libDir + "/libmv3_sourceparser.so");
					l.add(new InfoEntry(8201, sourceParserVersion));
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return l;
	}

	/**
	 * Returns null if the file is missing or cannot be opened, and an empty string if the 15-byte
	 * marker never appears.
	 */
	private String readSdkVersion(String libPath) {
		// Marker that precedes the version digits in the library
		byte[] tag = { 65, 77, 77, 70, 95, 83, 79, 95, 86, 69, 82, 83, 73, 79, 78 };
		File file = new File(libPath);
		if (!file.exists())
			return null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// The buffer is sized from the file length. A read error is printed and the scan still
		// runs over the buffer.
		byte[] data = new byte[(int) file.length()];
		try {
			fis.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a mismatch, pos has already moved past the failing byte, so the next attempt starts
		// at the byte after it.
		int pos = 0;
		while (pos < file.length()) {
			int matched = 0;
			while (matched < 15) {
				if (data[pos++] != tag[matched]) {
					break;
				}
				matched++;
			}
			if (matched == 15) {
				System.out.println("Find the sdk version");
				pos++;
				String version = String.valueOf(data[pos] - 48) + ".";
				pos += 2;
				version = version + String.valueOf(data[pos] - 48) + ".";
				pos += 2;
				version = version + String.valueOf(data[pos] - 48) + ".";
				pos += 1;
				// Remaining digits run until a 'v' byte
				do {
					pos++;
					if (data[pos] != 118)
						version = version + String.valueOf(data[pos] - 48);
				} while (data[pos] != 118);
				return version;
			}
		}
		return "";
	}

	/**
	 * With a context, this adds the package name (8193), its version name (8194), and the player's
	 * version info (8202). The version name entry is left out if the package lookup throws, and is
	 * empty if the info or its versionName is null. Without a context it returns an empty list.
	 */
	final List getPackageEntries() {
		List e = new ArrayList();
		String packageName = null;
		String packageVersionName = null;

		if (context != null) {
			packageName = context.getPackageName();
			e.add(new InfoEntry(8193, packageName));

			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(packageName, 0);
				packageVersionName = pi != null ? pi.versionName : "";
				e.add(new InfoEntry(8194, packageVersionName));
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			e.add(new InfoEntry(8202, NorraRelPlayer.getVersionInfo()));
		}
		return e;
	}

	@SuppressLint("NewApi")
	final List getDeviceEntries() {
		List u = new ArrayList();
		String uString = null;

		String deviceId = null;
		if (context != null) {
			ContentResolver cResolver = context.getContentResolver();
			// A null ANDROID_ID ends up stored as an empty string, because InfoEntry replaces null
			// values.
			deviceId = Settings.Secure.getString(cResolver, Settings.Secure.ANDROID_ID);
		} else {
			deviceId = "unknow";
		}
		u.add(new InfoEntry(4097, deviceId));

		uString = Build.MODEL;
		u.add(new InfoEntry(4098, uString));

		u.addAll(getCpuEntries());
		u.addAll(getSystemEntries());

		Point point = null;
		if (context != null) {
			point = getDisplaySize();
		} else {
			point = new Point(0, 0);
		}
		u.add(new InfoEntry(4108, point.x));
		u.add(new InfoEntry(4109, point.y));

		// Any exception in the connectivity lookup is printed, and the list is returned without a
		// network entry because the entry is only added at the end of this block.
		try {
			if (context != null) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();// Get current using network
															// info, null means disconnected.
				InfoEntry entry = null;
				if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
					entry = new InfoEntry(12293, "WIFI");
				} else if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
					// Mobile subtypes are grouped into generation labels; any subtype not listed
					// here is reported as "Unknown".
					int itype = ni.getSubtype();
					switch (itype) {
					case TelephonyManager.NETWORK_TYPE_IDEN:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						entry = new InfoEntry(12293, "2G");
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						entry = new InfoEntry(12293, "3G");
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						entry = new InfoEntry(12293, "4G");
						break;
					default:
						entry = new InfoEntry(12293, "Unknown");
					}
				} else {
					// Network disconnected
					entry = new InfoEntry(12293, "Disconnected");
				}
				u.add(entry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return u;
	}

	@SuppressLint("NewApi")
	private List getCpuEntries() {
		List c = new ArrayList();
		String cpuInfo = null;
		String cpuString = null;
		int cpuIndex = 0;

		cpuInfo = readCpuInfo();
		if (cpuInfo == null)
			return c;
		if (cpuInfo.length() <= 0)
			return c;

		cpuString = getCpuInfoValue(cpuInfo, "Processor");
		c.add(new InfoEntry(4099, cpuString));

		cpuString = getCpuInfoValue(cpuInfo, "Features");
		c.add(new InfoEntry(4100, String.valueOf(cpuString)));

		cpuIndex = countCpuCores();
		c.add(new InfoEntry(4101, String.valueOf(cpuIndex)));

		String cpuImplementer = getCpuInfoValue(cpuInfo, "CPU implementer");
		String cpuArchitecture = getCpuInfoValue(cpuInfo, "CPU architecture");
		String cpuVariant = getCpuInfoValue(cpuInfo, "CPU variant");
		String cpuPart = getCpuInfoValue(cpuInfo, "CPU part");
		String cpuRevision = getCpuInfoValue(cpuInfo, "CPU revision");
		String cpuHardware = getCpuInfoValue(cpuInfo, "Hardware");
		cpuString = cpuImplementer + ", " + cpuArchitecture + ", " + cpuVariant + ", " + cpuPart + ", " + cpuRevision + ", "
				+ cpuHardware;
		c.add(new InfoEntry(4102, cpuString));

		return c;
	}

	/**
	 * Takes the trimmed text from the colon after the first line beginning with valueName up to
	 * that line's end. If valueName is absent, indexOf returns -1, the colon search starts at the
	 * beginning, and the value of the first line containing a colon is returned. An index failure
	 * is caught and returned as "DSP_ERROR" followed by the exception message.
	 */
	private String getCpuInfoValue(String src, String valueName) {
		String strValue = null;
		int tIndex = 0;
		try {
			tIndex = src.indexOf(":", src.indexOf("\n" + valueName));
			strValue = src.substring(tIndex + 1, src.indexOf("\n", tIndex)).trim();
		} catch (Exception ex) {
			ex.printStackTrace();
			strValue = "DSP_ERROR" + ex.getMessage();
		}

		return strValue;
	}

	/**
	 * Builds a fixed OS name (4105), the release with the SDK level in brackets such as
	 * "4.4.2(19)" (4106), and the VM version property or "unknow" (4107).
	 */
	private List getSystemEntries() {
		List s = new ArrayList();
		String sString = null;

		s.add(new InfoEntry(4105, "android"));

		StringBuilder builder = new StringBuilder();
		builder.append(Build.VERSION.RELEASE);
		builder.append("(" + Build.VERSION.SDK + ")");
		sString = builder.toString();
		s.add(new InfoEntry(4106, sString));

		sString = System.getProperty("java.vm.version");
		if (sString == null)
			sString = "unknow";
		s.add(new InfoEntry(4107, sString));

		return s;
	}

	/**
	 * Appends a newline after every line, so each field, including the last one, ends in the
	 * newline that getCpuInfoValue searches for. On an IOException the failure is logged and the
	 * text read so far, possibly empty, is returned.
	 */
	private String readCpuInfo() {
		String result = "";

		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String text = "";
			while ((text = br.readLine()) != null) {
				result = result + text + "\n";
			}
			br.close();
		} catch (IOException e) {
			Log.e("ArcDSPInfo", "GetCpuInfoContent Failed");
		}

		return result;
	}

	/**
	 * Counts the entries CpuDirFilter accepts. If the listing throws, including when listFiles
	 * returns null, it falls back to 1. No matching entries gives 0.
	 */
	private int countCpuCores() {
		int cores = 1;

		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuDirFilter(this));
			cores = files.length;
		} catch (Exception ex) {
			cores = 1;
		}

		return cores;
	}

	/**
	 * The width comes from DisplayMetrics, and the height source depends on the SDK level. Below
	 * API 13 it uses the metrics height; at 13 it calls getRealHeight by reflection; below 17 it
	 * calls getRawHeight; from 17 on, getRealSize replaces both width and height. A failed
	 * reflective call is printed and leaves the height at Point's default of 0.
	 */
	private Point getDisplaySize() {
		int duration = 0;
		int sdkVer = Build.VERSION.SDK_INT;
		Display disp = null;
		DisplayMetrics dm = new DisplayMetrics();
		Point size = new Point();
		int rotation = 0;

		// Information provided by display
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		disp = wm.getDefaultDisplay();
		disp.getMetrics(dm);
		size.x = dm.widthPixels;

		rotation = disp.getRotation();
		if (sdkVer < Build.VERSION_CODES.HONEYCOMB_MR2) {
			size.y = dm.heightPixels;
		} else if (sdkVer == Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				Class cls = disp.getClass();
				Method m = cls.getMethod("getRealHeight");
				Integer hv = (Integer) m.invoke(disp);
				size.y = hv.intValue();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (sdkVer < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				Class cls = disp.getClass();
				Method m = cls.getMethod("getRawHeight");
				Integer hv = (Integer) m.invoke(disp);
				size.y = hv.intValue();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				Class cls = disp.getClass();
				Point temp = new Point();
				Method m = cls.getMethod("getRealSize", Point.class);
				m.invoke(disp, temp);

				size.x = temp.x;
				size.y = temp.y;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Always as POR display mode
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			// At 90 or 270 degrees the axes are swapped, so a 1920x1080 landscape reading becomes
			// 1080x1920; duration is only the swap temporary.
			duration = size.x;
			size.x = size.y;
			size.y = duration;
		}

		return size;
	}

	/**
	 * One shared list: collect and the report thread each clear and refill this same object, and
	 * collect returns it, so a caller holding it sees later refills.
	 */
	List entries = new ArrayList();

	/**
	 * Starts the report thread and returns 0 at once, without waiting for the entries to be
	 * gathered or sent.
	 */
	public int startReport() {
		new InfoReportThread(this).start();

		return 0;
	}

	/**
	 * Any exception is printed and the partly filled list is returned, for example with only the
	 * package entries if the device step threw.
	 */
	public List collect() {
		try {
			entries.clear();
			entries.addAll(getPackageEntries());
			entries.addAll(getDeviceEntries());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;
	}
}
