/*
 * Works out which native plugin libraries the player needs on this device, then either writes them
 * as a plugin configuration text or returns them as a list of library file names. The public
 * constructor fills three maps keyed by PluginKey (type, subtype) with base library names. Core
 * modules are chosen from a fixed feature set, the Android SDK level and the CPU ABI, while
 * decoders and file parsers come from caller lists. buildConfigText turns the maps into numbered
 * [PluginN] sections under a [Common] count header, GenerateConfigFile writes that text to disk,
 * and QueryRequiredModules returns the deduplicated .so names instead. The CPU architecture is
 * read once, when the class loads, and picks per-architecture decoder builds.
 */
package com.talmerex.MediaPlayer;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 模块管理
 * <br>根据渲染接口/文件源等返回所使用的插件
 * @ingroup groupPlayer
 */
public class ModuleManager {
	
	/**
	 * 渲染模块特性，根据不同设备上存在的特性进行加载
	 */
	public enum E_FEATURE_LIST {
		/** OpenGL渲染 */
		HW_GLRENDER,
		/** MediaCodec硬解码 */
		HWDEC_MEDIACODEC, 
		/** 高通ICS硬解码 */
		HWDEC_QCOM_ICS, 
		/** AMLOGIC芯片硬解码*/
		HWDEC_AMLOGIC,
		/** SIPV硬解码*/
		HWDEC_SIPV,
		/** rtsp协议 */
		PROTOCOL_RTSP,
		/** http协议 */
		PROTOCOL_HTTP,
		/** hls协议 */
		PROTOCOL_HLS,
		/** 本地文件 */
		PROTOCOL_LOCAL,
		/** 多源 */
		PROTOCOL_MULTISRC
	}

	/**
	 * CPU类型，用来选择载入哪个版本的解码库
	 */
	public enum E_ARCH_TYPE {
		/**
		 * getCPUArchType yields only the three ARM values. X86 is reached in buildConfigText only
		 * as the last case that the ARM cases fall through to.
		 */
		ARMV5TE, ARMV6, ARMV7A,X86
	}

	/**
	 * Wildcard for the codecs list: if the list holds this value, every branch in addCodecPlugins
	 * matches and all decoders are registered. Lists are searched with contains on boxed ints, so
	 * callers must pass these constants as Integer values.
	 */
	static final public int CODEC_SUBTYPE_ALL = 0x7FFFFFFF;
	static final public int CODEC_SUBTYPE_AC3 = 0x61633320;
	static final public int CODEC_SUBTYPE_DENT_AC3 = 0x646E6574;
	static final public int CODEC_SUBTYPE_MP3 = 0x6D703320;
	static final public int CODEC_SUBTYPE_MP2 = 0x6D703220;
	static final public int CODEC_SUBTYPE_AAC = 0x61616320;
	static final public int CODEC_SUBTYPE_AMRNB = 0x616d726e;
	static final public int CODEC_SUBTYPE_AMRWB = 0x616d7277;
	static final public int CODEC_SUBTYPE_H263 = 0x32363320;
	static final public int CODEC_SUBTYPE_H264 = 0x32363420;
	static final public int CODEC_SUBTYPE_H265 = 0x68657663;
	static final public int CODEC_SUBTYPE_IMAADPCM = 0x696D6161;
	static final public int CODEC_SUBTYPE_MJPEG = 0x6D6A7067;
	static final public int CODEC_SUBTYPE_MP4V = 0x6D703476;
	static final public int CODEC_SUBTYPE_MPEG1 = 0x6D706731;
	static final public int CODEC_SUBTYPE_MPEG2 = 0x6D706732;
	static final public int CODEC_SUBTYPE_MPEG4 = 0x6D347673;
	static final public int CODEC_SUBTYPE_MPEG4ASP = 0x6D347661;
	static final public int CODEC_SUBTYPE_RV10 = 0x52563130;
	static final public int CODEC_SUBTYPE_RV20 = 0x52563230;
	static final public int CODEC_SUBTYPE_RV30 = 0x52563330;
	static final public int CODEC_SUBTYPE_RV40 = 0x52563430;
	static final public int CODEC_SUBTYPE_RCOOK = 0x636f6f6b;
	static final public int CODEC_SUBTYPE_RAAC = 0x72616163;
	static final public int CODEC_SUBTYPE_RACP = 0x72616370;
	static final public int CODEC_SUBTYPE_OGG = 0x6F676720;
	static final public int CODEC_SUBTYPE_FLAC = 0x666c6163;
	static final public int CODEC_SUBTYPE_S263 = 0x73323633;
	static final public int CODEC_SUBTYPE_VP6A = 0x76703661;
	static final public int CODEC_SUBTYPE_VP6F = 0x76703666;
	static final public int CODEC_SUBTYPE_VP8 = 0x76703820;
	static final public int CODEC_SUBTYPE_WMA = 0x776d6120;
	static final public int CODEC_SUBTYPE_WMV1 = 0x776d7631;
	static final public int CODEC_SUBTYPE_WMV2 = 0x776d7632;
	static final public int CODEC_SUBTYPE_WMV3 = 0x776d7633;
	static final public int CODEC_SUBTYPE_WMV7 = 0x776d7637;
	static final public int CODEC_SUBTYPE_WMV8 = 0x776d7638;
	static final public int CODEC_SUBTYPE_WMV9 = 0x776d7639;
	static final public int CODEC_SUBTYPE_WMA9PRO = 0x776D3970;
	static final public int CODEC_SUBTYPE_XVID = 0x78766964;
	static final public int CODEC_SUBTYPE_DIVX = 0x64697678;
	static final public int CODEC_SUBTYPE_DIVX3 = 0x64697633;
	static final public int CODEC_SUBTYPE_DX50 = 0x64783530;
	static final public int CODEC_SUBTYPE_LPCM = 0x7766646C;
	static final public int CODEC_SUBTYPE_G726 = 0x37323620;
	static final public int CODEC_SUBTYPE_MP43 = 0x6D703433;
	static final public int CODEC_SUBTYPE_QCELP = 0x71637020;

	static final private int VIDEO_RENDERER_4_0_TYPE = 0x76726963; // vric
	static final private int VIDEO_RENDERER_4_2_TYPE = 0x76726A6D; // vrjm
	static final private int VIDEO_RENDERER_6_0_TYPE = 0x76726D6D; // vrmm

	static final private int NS_RENDERER_TYPE = 0x7672656E; // vren
	static final private int SIPV_RENDERER_TYPE = 0x76727369; // vrsi

	static final private int RESERVED_SUBTYPE_J = 0x6E737234; // nsr4

	static final private int RESERVED_RENDERER_TYPE = 0x766E7372; // vnsr
	static final private int RENDERER_SUBTYPE = 0x76707372; // vpsr

	static final private int GL_RENDERER_SUBTYPE = 0x676C6573; // gles

	static final private int RESERVED_SUBTYPE_M = 0x76777472; // vwtr

	static final private int NS_ECLAIR_SUBTYPE = 0x6E726563; // nrec
	static final private int NS_FROYO_SUBTYPE = 0x6E726679; // nrfy
	static final private int NS_GINGERBREAD_SUBTYPE = 0x6E726762; // nrgb

	/**
	 * Type half of every parser key. Several parser subtypes share their value with the codec
	 * subtype for the same format (both MP3 constants are 0x6D703320, and likewise AAC, MP2, FLAC
	 * and OGG). The codec and parser lists given to the constructor are therefore told apart only
	 * by which argument they are passed in.
	 */
	static final public int MODULE_TYPE_FILE_PARSER = 0x70736572; // pser

	static final public int FILE_PARSER_SUBTYPE_MKV = 0x6D6B7620; // mkv
	static final public int FILE_PARSER_SUBTYPE_FLV = 0x666C7620; // flv
	static final public int FILE_PARSER_SUBTYPE_TS = 0x74732020; // ts
	static final public int FILE_PARSER_SUBTYPE_MP3 = 0x6D703320; // mp3
	static final public int FILE_PARSER_SUBTYPE_AAC = 0x61616320; // aac
	static final public int FILE_PARSER_SUBTYPE_FLAC = 0x666c6163;
	static final public int FILE_PARSER_SUBTYPE_MP2 = 0x6D703220;
	static final public int FILE_PARSER_SUBTYPE_MP4 = 0x6D703420; // mp4
	static final public int FILE_PARSER_SUBTYPE_AVI = 0x61766920; // avi
	static final public int FILE_PARSER_SUBTYPE_RM = 0x726d2020; // rm
	static final public int FILE_PARSER_SUBTYPE_ASF_STREAMING = 0x61736620;
	static final public int FILE_PARSER_SUBTYPE_OGG = 0x6F676720;
	/**
	 * Wildcard for the parsers list: if present, addParserPlugins registers every parser.
	 */
	static final public int FILE_PARSER_SUBTYPE_ALL = 0x70616C6C;

	static final private int RESERVED_SUBTYPE_N = 0x00776877;
	static final private int RESERVED_SUBTYPE_O = 0x616F7574; // aout
	static final private int RESERVED_SUBTYPE_P = 0x70636D20; // pcm

	/**
	 * Type half of every decoder key built in addCodecPlugins.
	 */
	static final private int DECODER_TYPE = 0x64656364; // decd
	
	static final private int RESERVED_SUBTYPE_R = 0x656E6364; // encd
	static final private int RESERVED_SUBTYPE_S = 0x74727364; // trsd
	/**
	 * Prepended to every base library name, both in the config text and in QueryRequiredModules,
	 * so "mp3dec" becomes libmv3_mp3dec plus a suffix and ".so".
	 */
	static private String LIBRARY_PREFIX = "libmv3_";

	/**
	 * In each of these pairs the two ids are equal, so the key's type and subtype carry the same
	 * number. Three such keys all map to "playerbase", which QueryRequiredModules lists only once.
	 */
	static private final int PLAYERBASE_ID_1 = 0x706C7972; // plyr
	static private final int PLAYERBASE_ID_2 = 0x706C7972; // plyr
	static private final int RESERVED_ID_D3 = 0x7274706C; // rtpl
	static private final int PLAYERBASE_ID_3 = 0x74686D62; // thmb
	static private final int PLAYERBASE_ID_4 = 0x74686D62; // thmb
	static private final int PLAYERBASE_ID_5 = 0x6D6F7073; // mops
	static private final int PLAYERBASE_ID_6 = 0x6D6F7073; // mops

	private final static int MPPLAT_ID_1 = 0x64697370; // disp
	private final static int MPPLAT_ID_2 = 0x64697370; // disp
	private final static int SOURCEPARSER_ID_1 = 0x73706C74; // splt
	private final static int SOURCEPARSER_ID_2 = 0x73706C74; // splt
	private final static int SOURCEPARSER_MULTISRC_ID = 0x6D756C73; // muls

	private final static int ASMESPLITER_ID = 0x61736D65; // asme

	private final static int RESERVED_ID_O = 0x6D757872; // muxr

	private final static int TS_PARSER_SUBTYPE = 0x74732020; // ts
	/**
	 * Same value as FILE_PARSER_SUBTYPE_MP4, so a caller passing FILE_PARSER_SUBTYPE_MP4 selects
	 * the mp4 parser through this constant.
	 */
	private final static int MP4_PARSER_SUBTYPE_1 = 0x6D703420; // mp4
	private final static int RESERVED_ID_R = 0x33677020; // 3gp
	private final static int MP4_PARSER_SUBTYPE_2 = FILE_PARSER_SUBTYPE_MP4; // mp4

	private final static int SW_VIDEO_READER_ID = 0x76726472; // vrdr
	private final static int QCOM_HW_VIDEO_READER_ID = 0x76723166; // vr1f
	private final static int AMLOGIC_VIDEO_READER_ID = 0x616D6877; // amhw
	private final static int SIPV_HW_VIDEO_READER_ID = 0x7672306C; // vr0l
	/**
	 * Used as the subtype half of the video reader keys, with HW_SUFFIX for the hardware readers
	 * and SW_SUFFIX for the software one.
	 */
	private final static int HW_SUFFIX = 0x00006877; // hw
	private final static int SW_SUFFIX = 0x00007377; // sw
	private final static int ANDROID_READER_ID = 0x61726D63; // armc

	/**
	 * Core modules, mapped from PluginKey to base library name. buildConfigText writes these
	 * entries without checking that their files exist.
	 */
	private HashMap pluginMap = new HashMap();
	/**
	 * Decoders filled by addCodecPlugins. An entry reaches the config only if some build of its
	 * library is found on disk.
	 */
	private HashMap codecPluginMap = new HashMap();
	/**
	 * Parsers filled by addParserPlugins. An entry reaches the config only if its plain .so file
	 * exists.
	 */
	private HashMap parserPluginMap = new HashMap();
	/**
	 * Feature set built in the constructor and consulted only there, to decide which core modules
	 * go into pluginMap.
	 */
	private ArrayList features = new ArrayList();
	/**
	 * SDK level captured once per instance. Both the constructor's renderer choice and
	 * QueryRequiredModules' jni choice read this value.
	 */
	private int sdkVersion = android.os.Build.VERSION.SDK_INT;
	/**
	 * Static initialiser: /proc/cpuinfo is read once, when the class loads, and the result drives
	 * the codec build suffixes for every instance, including the one GenerateDefaultConfigFile
	 * creates.
	 */
	private static E_ARCH_TYPE cpuArchType = getCPUArchType();

	private ModuleManager() {
	}

	/**
	 * PluginKey defines no equals or hashCode, so the HashMaps compare keys by identity. Every put
	 * adds a new entry even when type and subType repeat, as with the two keys whose type is
	 * SOURCEPARSER_ID_1. A lookup with a freshly built key would never find an entry.
	 */
	private class PluginKey {
		public int type;
		public int subType;

		public PluginKey(int iType, int iSubType) {
			type = iType;
			subType = iSubType;
		}
	}

	/**
	 * Builds a throwaway manager with no caller features, the H.264, H.265, MP3 and AAC decoders
	 * and the MP4, FLV and MP3 parsers, and returns the config text without writing it.
	 * libraryPath is concatenated directly, so it must end with a path separator.
	 */
	public static String GenerateDefaultConfigFile(String libraryPath) {
		ArrayList<Integer> codecs = new ArrayList<Integer>();
		codecs.add(CODEC_SUBTYPE_H264);
		codecs.add(CODEC_SUBTYPE_H265);
		codecs.add(CODEC_SUBTYPE_MP3);
		codecs.add(CODEC_SUBTYPE_AAC);
		ArrayList<Integer> parsers = new ArrayList<Integer>();
		parsers.add(FILE_PARSER_SUBTYPE_MP4);
		parsers.add(FILE_PARSER_SUBTYPE_FLV);
		parsers.add(FILE_PARSER_SUBTYPE_MP3);
		ModuleManager mm = new ModuleManager(null, codecs, parsers);
		return mm.buildConfigText(libraryPath);
	}

	/**
	 * Three passes share cfgIndex, which numbers the sections from 0 and becomes PluginCount.
	 * HashMap iteration order is unspecified, so the order in which entries receive their numbers
	 * is not fixed.
	 */
	private String buildConfigText(String libraryPath){
		String cfgText = new String();
		int cfgIndex = 0;
		for (Iterator it = pluginMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry pairs = (Map.Entry) it.next();
			PluginKey key = (PluginKey) pairs.getKey();
			// Core entries get a path assembled as text and are written even if the file is
			// absent. Their section ends after "Desc=" with one newline, while codec and parser
			// sections end with a blank line.
			cfgText += String.format(
					"[Plugin%d]\nType=%d\nSubType=%d\nPath=%s%s%s.so\nDesc=\n", cfgIndex, key.type, key.subType, libraryPath,LIBRARY_PREFIX,(String)pairs.getValue());
			++cfgIndex;
		}
		
		// Shared by the codec and parser loops. Each entry reassigns it before it is read.
		File file = null;
		for (Iterator it = codecPluginMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry pairs = (Map.Entry) it.next();
			PluginKey  key = (PluginKey) pairs.getKey();
			String value = libraryPath+LIBRARY_PREFIX+(String)pairs.getValue();
			// try the CPU specific build first, falling back to older architectures
			switch (cpuArchType) {
			// Each case whose file is missing falls through to the next, and a break inside an if
			// leaves the whole switch. For example, ARMV7A with only the _arm9e build present
			// checks _neon and _arm11, finds _arm9e and appends it. ARMV6 never tries _neon. If no
			// variant exists, file is left pointing at the missing _x86 candidate.
			case ARMV7A: {
				file = new File(value + "_neon.so");
				if(file.exists()){
					value += "_neon";
					break;
				}
			}
			case ARMV6: {
				file = new File(value + "_arm11.so");
				if(file.exists()){
					value += "_arm11";
					break;
				}
			}
			case ARMV5TE: {
				file = new File(value + "_arm9e.so");
				if(file.exists()){
					value += "_arm9e";
					break;
				}
			}
			case X86: {
				file = new File(value + "_x86.so");
				if(file.exists()){
					value += "_x86";
					break;
				}
			}
			}
			// No suffixed build was found, so the plain name is tried, for example
			// libmv3_h264dec.so under libraryPath.
			if(!file.exists()){
				file = new File(value+".so");
			}
			// A decoder with no library on disk is skipped and not counted. The written path is
			// absolute, unlike the core entries, which use libraryPath exactly as given.
			if(file.exists()){
				cfgText += String.format(
						"[Plugin%d]\nType=%d\nSubType=%d\nPath=%s\nDesc=\n\n", cfgIndex, key.type, key.subType, file.getAbsolutePath());
				++cfgIndex;
			}
		}
		
		// Parsers have no architecture variants: only the plain name.so is checked, and it is
		// written only if it exists.
		for (Iterator it = parserPluginMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry pairs = (Map.Entry) it.next();
			PluginKey  key = (PluginKey) pairs.getKey();
			String value = libraryPath+LIBRARY_PREFIX+(String)pairs.getValue();
			file = new File(value+".so");
			if(file.exists()){
				cfgText += String.format(
						"[Plugin%d]\nType=%d\nSubType=%d\nPath=%s\nDesc=\n\n", cfgIndex, key.type, key.subType, file.getAbsolutePath());
				++cfgIndex;
			}
		}

		// The count is the number of sections written above. Codec and parser entries skipped
		// because their files were missing are not counted.
		// The [Common] header is prepended after the loops, because the count is only known once
		// they have run.
		cfgText = "[Common]\nPluginCount=" + cfgIndex + "\n" + cfgText;
		return cfgText;
	}

	/**
	 * features2 is consulted only for HWDEC_SIPV; every other feature is fixed below. codecs and
	 * parsers are lists of boxed subtype constants, and a null list leaves the matching map empty.
	 * The order of steps matters: features must be complete before the pluginMap checks run.
	 */
	public ModuleManager(ArrayList features2, ArrayList codecs,
			ArrayList parsers) {

		// check features
		if (null != features2
				&& features2.contains(E_FEATURE_LIST.HWDEC_SIPV)) {
			features.add(E_FEATURE_LIST.HWDEC_SIPV);
		}
		
		// Added unconditionally, so the HTTP/HLS/local source parser, the multisrc source parser
		// and, on SDK 16 and above, androidreader are always registered.
		features.add(E_FEATURE_LIST.HWDEC_MEDIACODEC);
		features.add(E_FEATURE_LIST.PROTOCOL_HTTP);
		features.add(E_FEATURE_LIST.PROTOCOL_HLS);
		features.add(E_FEATURE_LIST.PROTOCOL_LOCAL);
		features.add(E_FEATURE_LIST.PROTOCOL_MULTISRC);

		// When FeatureSwitch.basicOnly is false, SIPV, GL rendering and RTSP are added. SIPV may
		// then appear twice in the list, which changes nothing, since features is only checked
		// with contains.
		if (!FeatureSwitch.basicOnly) {
			features.add(E_FEATURE_LIST.HWDEC_SIPV);
			features.add(E_FEATURE_LIST.HW_GLRENDER);

			// add some more hidden features
			features.add(E_FEATURE_LIST.PROTOCOL_RTSP);
		}

		// The base player and platform modules are registered for every device and configuration.
		pluginMap.put(new PluginKey(PLAYERBASE_ID_1, PLAYERBASE_ID_2), "playerbase");

		pluginMap.put(new PluginKey(PLAYERBASE_ID_5, PLAYERBASE_ID_6), "playerbase");

		pluginMap.put(new PluginKey(MPPLAT_ID_1, MPPLAT_ID_2), "mpplat");

		pluginMap.put(new PluginKey(PLAYERBASE_ID_3, PLAYERBASE_ID_4), "playerbase");

		// NOTE, need source parser
		if (features.contains(E_FEATURE_LIST.PROTOCOL_HTTP)
				|| features.contains(E_FEATURE_LIST.PROTOCOL_HLS) 
				|| features.contains(E_FEATURE_LIST.PROTOCOL_LOCAL)) {
			pluginMap.put(new PluginKey(SOURCEPARSER_ID_1, SOURCEPARSER_ID_2), "sourceparser");
		}

		// NOTE, need source parser
		if (features.contains(E_FEATURE_LIST.PROTOCOL_MULTISRC)) {
			// This key shares its type with the plain source parser key and differs only in
			// subtype. Both map to the same "sourceparser" library.
			pluginMap.put(new PluginKey(SOURCEPARSER_ID_1, SOURCEPARSER_MULTISRC_ID), "sourceparser");
		}

		// NOTE, need asmespliter
		if (features.contains(E_FEATURE_LIST.PROTOCOL_RTSP)) {
			pluginMap.put(new PluginKey(SOURCEPARSER_ID_1, ASMESPLITER_ID),
					"asmespliter");
		}

		// NOTE, need video reader
		pluginMap.put(new PluginKey(SW_VIDEO_READER_ID, SW_SUFFIX),
				"swvideoreader");

		// NOTE, need video renderer
		if (sdkVersion >= 5 && sdkVersion <= 7) {
			// eclair
			pluginMap.put(new PluginKey(NS_RENDERER_TYPE, NS_ECLAIR_SUBTYPE),"nsvideorenderer_eclair");
		} else if (sdkVersion == 8) {
			// froyo
			pluginMap.put(new PluginKey(NS_RENDERER_TYPE, NS_FROYO_SUBTYPE),"nsvideorenderer_froyo");
		} else if (sdkVersion >= 9 && sdkVersion <= 13) {
			// gingerbread
			pluginMap.put(new PluginKey(NS_RENDERER_TYPE, NS_GINGERBREAD_SUBTYPE), "nsvideorenderer_gingerbread");
		} else if (sdkVersion >= 14) {
			// Above this block the renderer is picked by SDK: 5–7 get the eclair build, 8 gets
			// froyo, 9–13 get gingerbread, and below 5 no renderer is registered. SDK 14 and 15
			// take videorenderer_4.0.
			if (sdkVersion <= 15) {//ICS
				pluginMap.put(new PluginKey(VIDEO_RENDERER_4_0_TYPE, RENDERER_SUBTYPE),
						"videorenderer_4.0");
				if (features.contains(E_FEATURE_LIST.HWDEC_QCOM_ICS)) {
					// qcom hw video reader
					pluginMap.put(new PluginKey(QCOM_HW_VIDEO_READER_ID, HW_SUFFIX),
							"hwvideoreader_qcom8k_4.0");
				}
			}else {
				// CPU_ABI holds the primary ABI, and contains("x86") also matches "x86_64".
				// Devices with these ABIs get "videorenderer" for every SDK from 16 up.
				if (android.os.Build.CPU_ABI.contains("arm64-v8a") || android.os.Build.CPU_ABI.contains("x86")) {
					pluginMap.put(new PluginKey(VIDEO_RENDERER_6_0_TYPE, RENDERER_SUBTYPE),"videorenderer");
				}else {
					// For ARM ABIs other than arm64-v8a: SDK 16 gets videorenderer_4.0, SDK 17–22
					// get videorenderer_4.2, and SDK 23 and above get videorenderer_6.0. For
					// example, SDK 21 on armeabi-v7a selects videorenderer_4.2.
					if (sdkVersion <= 16 ) {// JB
						pluginMap.put(new PluginKey(VIDEO_RENDERER_4_0_TYPE, RENDERER_SUBTYPE),"videorenderer_4.0");
					} else if (sdkVersion > 22){
						pluginMap.put(new PluginKey(VIDEO_RENDERER_6_0_TYPE, RENDERER_SUBTYPE),"videorenderer_6.0");
					}else{//sdkVersion = 17,18,19,20,21,22
						pluginMap.put(new PluginKey(VIDEO_RENDERER_4_2_TYPE, RENDERER_SUBTYPE),"videorenderer_4.2");
					}
				}

				// The reader key uses SW_VIDEO_READER_ID as its type with a different subtype, so
				// it sits beside swvideoreader rather than replacing it.
				if (features.contains(E_FEATURE_LIST.HWDEC_MEDIACODEC)) {
					// android hw video reader
					pluginMap.put(new PluginKey(SW_VIDEO_READER_ID, ANDROID_READER_ID),
							"androidreader");
				}
			}

			// GL renderer for SDK 14 and above, added only when GL rendering was enabled in the
			// feature block above.
			if (features.contains(E_FEATURE_LIST.HW_GLRENDER)) {
				pluginMap.put(new PluginKey(VIDEO_RENDERER_4_0_TYPE,GL_RENDERER_SUBTYPE), "glrenderer");
			}

			if (features.contains(E_FEATURE_LIST.HWDEC_AMLOGIC)) {
				pluginMap.put(new PluginKey(AMLOGIC_VIDEO_READER_ID, HW_SUFFIX),"amvideoreader");
			}
		}
		
		// SIPV reader and renderer are added whatever the SDK level, whenever SIPV is in the
		// feature set.
		if (features.contains(E_FEATURE_LIST.HWDEC_SIPV)) {
			// SIPV video reader
			pluginMap.put(new PluginKey(SIPV_HW_VIDEO_READER_ID, HW_SUFFIX), "sipvhwvideoreader");
			// SIPV video renderer
			pluginMap.put(new PluginKey(SIPV_RENDERER_TYPE, RENDERER_SUBTYPE), "sipvideorenderer");
		}
		

		// Codec and parser maps are filled last. Each helper clears its map first, so the maps
		// reflect only this call's lists.
		addCodecPlugins(cpuArchType, codecs);
		addParserPlugins(cpuArchType, parsers);
	}
	
	/**
	 * Builds the text from libInputPath and writes it to configFileOutputPath. FileOutputStream
	 * replaces any existing contents. The bytes use the platform default charset, and an
	 * IOException is caught and dropped, so the caller gets no sign of failure.
	 */
	public void GenerateConfigFile(String libInputPath,
			String configFileOutputPath) {
		
		String cfgText = buildConfigText(libInputPath);

		File file = new File(configFileOutputPath);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream output = new FileOutputStream(file);
			byte[] buffer = cfgText.getBytes();
			output.write(buffer);
			output.close();
		} catch (IOException e) {

		}
	}

	/**
	 * Each branch maps one subtype to a decoder library, and several subtypes share a library. MP2
	 * and MP3 both use mp3dec, seven MPEG-4/H.263 family subtypes use mpeg4h263dec, and eight WM
	 * subtypes use wmdec. QueryRequiredModules lists each such library once.
	 */
	private void addCodecPlugins(E_ARCH_TYPE type, ArrayList list) {
		// Cleared before the null check, so a null list yields an empty map rather than keeping
		// old entries.
		this.codecPluginMap.clear();
		if (null == list)
			return;
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_AAC))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_AAC),"aachev2dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_AC3))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_AC3),"ac3dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_DENT_AC3))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_DENT_AC3),"ac3dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_IMAADPCM))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_IMAADPCM),"adpcmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_AMRNB))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_AMRNB),"amrnbcodec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_AMRWB))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_AMRWB),"amrwbcodec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_DIVX3))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_DIVX3),"divx3dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MP43))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MP43),"divx3dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_FLAC))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_FLAC),"flacdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_H264))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_H264),"h264dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_H265))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_H265),"HEVCDecoder");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MJPEG))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MJPEG),"mjpegdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MP3))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MP3),"mp3dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MP2))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MP2),"mp3dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MPEG2))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MPEG2),"mpeg2dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MPEG1))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MPEG1),"mpeg2dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MPEG4))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MPEG4),"mpeg4h263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_H263))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_H263),"mpeg4h263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MPEG4ASP))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MPEG4ASP),"mpeg4h263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_DX50))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_DX50),"mpeg4h263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_DIVX))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_DIVX),"mpeg4h263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_XVID))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_XVID),"mpeg4h263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_MP4V))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_MP4V),"mpeg4h263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_OGG))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_OGG),"oggdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_QCELP))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_QCELP),"qcelp_dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_RCOOK))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_RCOOK),"ra8lbrdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_RAAC))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_RAAC),"raacdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_RACP))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_RACP),"raacdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_RV10))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_RV10),"rv1020dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_RV20))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_RV20),"rv1020dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_RV30))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_RV30),"rvdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_RV40))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_RV40),"rvdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_S263))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_S263),"s263dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_VP6A))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_VP6A),"vp6dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_VP6F))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_VP6F),"vp6dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_VP8))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_VP8),"vp8dec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMV1))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMV1),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMV2))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMV2),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMV3))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMV3),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMV9))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMV9),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMV8))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMV8),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMV7))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMV7),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMA9PRO))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMA9PRO),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_WMA))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_WMA),"wmdec");
		if (list.contains(CODEC_SUBTYPE_ALL)
				|| list.contains(CODEC_SUBTYPE_G726))
			this.codecPluginMap.put(new PluginKey(DECODER_TYPE,CODEC_SUBTYPE_G726),"g726dec");

	}	

	/**
	 * Same pattern as addCodecPlugins: cleared first, and a null list leaves the map empty.
	 * FILE_PARSER_SUBTYPE_MP2 maps to the "ps" library.
	 */
	private void addParserPlugins(E_ARCH_TYPE type, ArrayList list) {
		this.parserPluginMap.clear();

		if (null == list)
			return;
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(MP4_PARSER_SUBTYPE_1))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,MP4_PARSER_SUBTYPE_1),"mp4");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_FLV))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_FLV),"flv");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_AVI))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_AVI),"avi");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_MKV))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_MKV),"mkv");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_ASF_STREAMING))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_ASF_STREAMING),"asf_streaming");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_OGG))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_OGG),"ogg");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_AAC))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_AAC),"aac");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_MP3))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_MP3),"mp3");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_TS))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_TS),"ts");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_MP2))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_MP2),"ps");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_RM))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_RM),"rm");
		if (list.contains(FILE_PARSER_SUBTYPE_ALL)
				|| list.contains(FILE_PARSER_SUBTYPE_FLAC))
			this.parserPluginMap.put(new PluginKey(MODULE_TYPE_FILE_PARSER,FILE_PARSER_SUBTYPE_FLAC),"flac");
	}

	/**
	 * Reads /proc/cpuinfo and classifies the CPU. Any mention of neon gives ARMV7A; otherwise the
	 * first digit after "cpu architecture:" decides between ARMV5TE and ARMV6. ARMV5TE is the
	 * default when reading fails.
	 */
	static public E_ARCH_TYPE getCPUArchType() {
		E_ARCH_TYPE at = E_ARCH_TYPE.ARMV5TE;

		try {
			int mLength = 1024;
			char[] mBuffer = new char[mLength];
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			// A single read fills at most 1024 characters, and the rest of the buffer stays '\0'.
			// Only the start of cpuinfo is examined, so a "neon" flag or the architecture label
			// further on is not seen.
			br.read(mBuffer);
			br.close();

			String line = new String(mBuffer).toLowerCase();
			if (line.contains("neon")) {
				return E_ARCH_TYPE.ARMV7A;
			}
			
			Log.d("", line);

			// If the label is missing, indexOf returns -1 and the scan starts at index 16 (-1 plus
			// the 17-character label).
			int versinStartIndex = line.indexOf("cpu architecture:")
					+ "cpu architecture:".length();
			int i;
			// first digit after the label, 5 if none is found
			int version = 5;
			// Only the first digit found is used. For "cpu architecture: 7" version becomes 7, and
			// a label with no digit after it leaves the default of 5.
			for (i = versinStartIndex; i < line.length(); i++) {
				char ch = line.charAt(i);
				if (ch >= '0' && ch <= '9') {
					version = ch - '0';
					break;
				}
			}
			
			Log.d("", "architecture " + version);
			
			// Without neon, version 5 or less gives ARMV5TE and anything higher gives ARMV6. For
			// example, version 7 gives ARMV6.
			if (version <= 5) {
				return E_ARCH_TYPE.ARMV5TE;
			} else {
				return E_ARCH_TYPE.ARMV6;
			}
		} catch (Exception e) {
			// Any failure, such as an unreadable /proc/cpuinfo, prints the stack trace and falls
			// through to the ARMV5TE default.
			e.printStackTrace();
		}

		return at;
	}

	/**
	 * Returns the names of the .so files to load: core, decoder and parser libraries, then
	 * platform, common and one jni library. Names carry the prefix but no directory and no
	 * architecture suffix, unlike the paths in buildConfigText, and a decoder is listed whether or
	 * not its file exists.
	 */
	public ArrayList QueryRequiredModules() {
		ArrayList requiredModules = new ArrayList();
		for (Iterator it = pluginMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry pairs = (Map.Entry) it.next();
			PluginKey key = (PluginKey) pairs.getKey();
			String filename = LIBRARY_PREFIX+(String)pairs.getValue()+".so";
			// Several keys share a library name, so each name is added only on its first
			// occurrence, found by a linear contains search.
			if (!requiredModules.contains(filename))
				requiredModules.add(filename);
		}

		for (Iterator it = codecPluginMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry pairs = (Map.Entry) it.next();
			PluginKey key = (PluginKey) pairs.getKey();
			String filename = LIBRARY_PREFIX+(String)pairs.getValue()+".so";
			if (!requiredModules.contains(filename) ) {
				requiredModules.add(filename);
			}
		}

		for (Iterator it = parserPluginMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry pairs = (Map.Entry) it.next();
			PluginKey key = (PluginKey) pairs.getKey();
			String filename = LIBRARY_PREFIX+(String)pairs.getValue()+".so";
			if (!requiredModules.contains(filename))
				requiredModules.add(filename);
		}

		// These two are appended after the plugin libraries in every case.
		requiredModules.add(LIBRARY_PREFIX+"platform.so");
		requiredModules.add(LIBRARY_PREFIX+"common.so");
		// jni.so is chosen for SDK 5–13 or an arm64/x86 primary ABI, and jni_4.0.so otherwise. For
		// example, SDK 10 on ARM gives jni.so, SDK 19 on armeabi-v7a gives jni_4.0.so, and any SDK
		// on arm64-v8a gives jni.so.
		if((sdkVersion >= 5 && sdkVersion <=13) 
				|| android.os.Build.CPU_ABI.contains("arm64-v8a")
				|| android.os.Build.CPU_ABI.contains("x86") ){
			requiredModules.add(LIBRARY_PREFIX+"jni.so");
		}else{
			requiredModules.add(LIBRARY_PREFIX+"jni_4.0.so");
		}
		return requiredModules;
	}
}
