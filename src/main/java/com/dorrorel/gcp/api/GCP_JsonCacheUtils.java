/*
 * Caches JSON responses fetched through ApiClient.getStringByGetURL as files under one root
 * directory. Files are grouped into named subdirectories and each one is named by hashKeyForDisk
 * of the request URL. A constructor fixes the root; the getters then read the cached file or go to
 * the network, and a successful fetch that has a subdirectory name is written back through
 * saveJsonData. saveJsonData stores text only when it parses as a JSONObject. isUpDataCarsCaches
 * compares a server timestamp with one kept in SharedPreferences, and static helpers delete cached
 * files.
 */
package com.dorrorel.gcp.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dorrorel.gcp.bitmap.util.ImageCache;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json缓存：缓存根目录为 jdata，按目标目录名分组，文件名为 url 的 MD5 值
 */
@SuppressWarnings("unused")
public class GCP_JsonCacheUtils {
	/**
	 * Root that every subdirectory and cache-file path in this class is built from; set once by a
	 * constructor.
	 */
	private File fileCacheHeadDir;
	public static final String COMM_CACHE="comm";
	
	
	public GCP_JsonCacheUtils(Context mContext){
		String cachePath;
		String flieCacheDirName;
        // Because && binds tighter than ||, this reads: mounted, or (not removable and not in the
        // "shared" state); otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !ImageCache.isExternalStorageRemovable() && !"shared".equals(Environment.getExternalStorageState())) {
            cachePath = ImageCache.getExternalCacheDir(mContext).getPath();
        } else {
            cachePath = mContext.getCacheDir().getPath();
        }
        flieCacheDirName=  cachePath + File.separator + "jdata";
        fileCacheHeadDir = new File(flieCacheDirName);
		if(!fileCacheHeadDir.exists()){//没有的话就创建
			fileCacheHeadDir.mkdirs();
		}
	}
	/**
	 * Uses the given directory as the root, creating it and any missing parents.
	 */
	public GCP_JsonCacheUtils(File fileCacheHeadDir) {
		this.fileCacheHeadDir = fileCacheHeadDir;
		if(!fileCacheHeadDir.exists()){
			fileCacheHeadDir.mkdirs();
		}
	}
	/*
	 * 保存json缓冲文件 并且返回是否保存成功
	 * json_name 文件的url网址
	 * json_data 文件data
	 * */
	public boolean saveJsonData(String desFileName,String json_name,String json_data){
		// Empty or null names throw a RuntimeException instead of returning false, so callers
		// reaching here with no subdirectory name get an exception.
		if(desFileName==null||"".equals(desFileName)){
			throw new RuntimeException("目标文件名称必须赋值，不能为空");
		}
		if(json_name == null||"".equals(json_name)){
			throw new RuntimeException("json的名称必须赋值，不能为空");
		}
		boolean flag = false;
		//key值
		String jsonFileName = hashKeyForDisk(json_name);
		//将目标目录命名基于根目录
		File desFileDir = new File(fileCacheHeadDir.getPath()+File.separator+desFileName);
		// The result of mkdirs is not checked; a directory that could not be created shows up
		// later as a false return from saveJson.
		if(!desFileDir.exists()){
			desFileDir.mkdirs();//创建目录
		}
		// Parsing serves only as a check: text that is not a JSON object, such as an array or an
		// error page, throws JSONException, so the write is skipped and false is returned.
		try {
			//解析json
			JSONObject jsonObject = new JSONObject(json_data);
			//保存json文件
			flag = saveJson(desFileDir.getPath() + File.separator+jsonFileName,json_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 
	 * @param desFileName
	 * @param json_name
	 * @param isUpdata 是否更新数据
	 * @return json data
	 */
	public String getJsonData(String desFileName,String json_name,boolean isUpdata){
		// Stays null when json_name is empty, and that null is what the caller receives.
		String rstr = null;
		//判空
		if(json_name == null||"".equals(json_name)){
		}else if(desFileName==null||"".equals(desFileName)){
			//没有指定硬盘缓存路径，直接放网络获取
			rstr = ApiClient.getStringByGetURL(json_name);
		}else{
			// isUpdata skips the disk read; a fresh result overwrites the cached file, while a
			// null network result leaves the old file in place.
			if(isUpdata){//更新数据，直接网络获取，然后缓存
				rstr = ApiClient.getStringByGetURL(json_name);
				if(rstr!=null){
					//缓存
					saveJsonData(desFileName, json_name, rstr);
				}
			}else{
				//key值
				String saveName = hashKeyForDisk(json_name);
				//文件全称
				String fullName = fileCacheHeadDir.getPath() + File.separator+desFileName+File.separator+saveName;
				//硬盘获取内容
				rstr = getJsonFromDisk(fullName);
				//缓存中没有的话，直接连网获取
				if(rstr ==null){
					// On a disk miss the result is fetched and stored, so the next call with the
					// same subdirectory and URL is served from disk.
					rstr = ApiClient.getStringByGetURL(json_name);
					if(rstr!=null){
						//缓存
						saveJsonData(desFileName, json_name, rstr);
					}
				}
			}
		}
		return rstr;
	}
	
	/**
	 * 获取缓存中的json数据,而不是连网更新数据
	 * @param desFileName
	 * @param json_name
	 * @return
	 */
	public String getCachedJson(String desFileName,String json_name){
		// Same flow as getJsonData with isUpdata false: disk first, and the network only on a miss
		// or when no subdirectory is given.
		String rstr = null;
		//判空
		if(json_name == null||"".equals(json_name)){
		}else if(desFileName==null||"".equals(desFileName)){
			//没有指定硬盘缓存路径，直接放网络获取
			rstr = ApiClient.getStringByGetURL(json_name);
		}else{
				//key值
				String saveName = hashKeyForDisk(json_name);
				//文件全称
				String fullName = fileCacheHeadDir.getPath() + File.separator+desFileName+File.separator+saveName;
				//硬盘获取内容
				rstr = getJsonFromDisk(fullName);
				//缓存中没有的话，直接连网获取
				if(rstr ==null){
					rstr = ApiClient.getStringByGetURL(json_name);
					if(rstr!=null){
						//缓存
						saveJsonData(desFileName, json_name, rstr);
					}
				}
		}
		return rstr;
	}
	
	
	/*
	 * 直接获取网络json数据，不缓存
	 * */
	public String getJsonFromNet(String  json_name){
		// A null subdirectory sends getJsonData down its direct-network branch, so nothing is read
		// from or written to disk.
		return getJsonData(null, json_name, false);
	}
	
	/*
	 * 获取网络json数据，且缓存
	 * */
	public String getJsonFromNet(String json_name,String desFileName){
		// Network first with a disk fallback: the cached copy is used when the response is null,
		// empty, or not a JSON object.
		String jsonStr = null;
		//判空
		if(json_name == null||"".equals(json_name)){

		}else{
			jsonStr = ApiClient.getStringByGetURL(json_name);
			if(jsonStr!=null&&!jsonStr.equalsIgnoreCase("")){
				try {
					// desFileName must be non-empty here, or saveJsonData throws a
					// RuntimeException, which this catch does not handle.
					JSONObject jsonObject = new JSONObject(jsonStr);
					//没发生异常情况，可以缓存,否则直接获取硬盘数据
					saveJsonData(desFileName, json_name, jsonStr);
				} catch (JSONException e) {
					// For an invalid response, the cached copy is returned instead of the bad
					// text, or null if no copy exists.
					e.printStackTrace();
					//key值
					String saveName = hashKeyForDisk(json_name);
					//文件全称
					String fullName = fileCacheHeadDir.getPath() + File.separator + desFileName+File.separator+saveName;
					//硬盘获取内容
					jsonStr = getJsonFromDisk(fullName);
				}
			}else{
				//key值
				String saveName = hashKeyForDisk(json_name);
				//文件全称
				String fullName = fileCacheHeadDir.getPath() + File.separator + desFileName+File.separator+saveName;
				//硬盘获取内容
				jsonStr = getJsonFromDisk(fullName);
			}
		}

		return jsonStr;
	}
	
	/**
	 * 获取json数据,先缓存后网络
	 * @param desFileName
	 * @param json_name
	 * @return
	 */
	public String getJson(String desFileName,String json_name,boolean isUpdata){
		// Thin alias of getJsonData with the same arguments.
		return getJsonData(desFileName, json_name, isUpdata);
	}
	
	/**
	 * 删除文件
	 * @param desFileName 
	 * @param json_name
	 * @return
	 */
	public boolean deletJsonByName(String desFileName,String json_name){
		//key值
		String saveName = hashKeyForDisk(json_name);
		//文件全称
		String fullName = fileCacheHeadDir.getPath() + File.separator+desFileName+File.separator+saveName;
		// The path is built the same way as in the getters, so the same subdirectory and URL find
		// the same file; returns false when no file exists.
		File desFile = new File(fullName);
		if(desFile.exists()){
			return desFile.delete();
		}else{
			return false;
		}
	}
	
	/**
	 * 判断是否更新车库缓存
	 * @return true 更新缓存 , false 不更新
	 */
	public boolean isUpDataCarsCaches(Context c){
		// Keeps the last server cache time seen, under the key "cat_time".
		SharedPreferences preferences = c.getSharedPreferences("com.dorrorel.gcp.isupdate.data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String cat_time_url="http://catalog.motorportal.example/auto/index.php?r=service/IphoneApi/APPCacheTime&operation=2";
		// Fetched straight from the network and never cached, so each call sees the current server
		// value; a null response returns false.
		String json =getJsonFromNet(cat_time_url);
		boolean bl = false;
		if(json != null){
			int time_before = preferences.getInt("cat_time", -1);
			int time_now = getTimestamp(json);
			System.out.println("更新时间戳timeBefore："+time_before);
			System.out.println("更新时间戳timeNow："+time_now);
			// Example: stored -1 on first run and a server time of 1500 give true and store 1500,
			// and a later call that sees 1500 again gives false. A response without a parsable
			// "time" yields -1, which counts as a change only if a real time was stored earlier,
			// and then -1 is stored.
			if(time_before != time_now){//更新数据
				bl = true;
				editor.putInt("cat_time", time_now);
				editor.commit();
			}
		}
		return bl;
	}
	
	
	/**
	 * 获取更新时间戳
	 * @param json
	 * @return
	 */
	private int getTimestamp(String json){
		// -1 stands for a null response, a missing or null "time", or text that fails to parse.
		int time = -1;
		if(json!=null){
			 try{
					JSONObject jsonObject = new JSONObject(json);
					if(jsonObject.isNull("time")){
					}else{
						time = jsonObject.getInt("time");
					}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return time;
	}
	
	/**
	 * 清空所有json数据缓存
	 */
	public void deletAllJsonData(){
		// Removes cached files only; the root and its subdirectories stay on disk.
		File f = fileCacheHeadDir;
		deletDir(f.getAbsolutePath());
	}
	
	/**
	 * 删除目录下的文件（包括子目录中的文件）
	 * @param dir 路径
	 */
	public static void deletDir(String dir){
		// Recurses into subdirectories and deletes only regular files, so the directory entries
		// themselves remain.
		if(dir!=null){
			File f = new File(dir);
			if(f!=null&&f.exists()){
				File[] fs = f.listFiles();
				for(int i=0;i<fs.length;i++){
					if(fs[i].isFile()){
						fs[i].delete();
					}else{
						deletDir(fs[i].getAbsolutePath());
					}
				}
			}
		}
		
	}
	
	/**
	 * 保存json 字符串
	 * @param json_name
	 * @param json_data
	 * @return true--保存成功
	 */
	private boolean   saveJson(String json_name,String json_data){
		// Replaces any existing file: the old one is deleted first, then json_data is written as
		// bytes in the platform default charset.
		boolean flag  = false;
		//判空
		if(json_data == null){
			return flag;
		}		
			File desFile = new File(json_name);
			if(desFile.exists()){
				desFile.delete();//删除旧的缓存
			}
			FileOutputStream bw=null;
			// flag is set to true before the write and reset only by the catch blocks.
			flag = true;
			try {
				bw  =  new FileOutputStream(desFile);
				BufferedOutputStream bw1 = new BufferedOutputStream(bw);
				bw1.write(json_data.getBytes());
				bw1.flush();
				bw1.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if(bw!=null){
					try {
						bw.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				flag = false;
			} catch (IOException e) {
				e.printStackTrace();
				if(bw!=null){
					try {
						bw.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				flag = false;
			}finally{
				// The stream may already have been closed through the buffered wrapper or a catch
				// block; closing a FileOutputStream again has no further effect.
				if(bw!=null){
					try {
						bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		return flag;
	}

	/**
	 * 获取硬盘中的json数据
	 * @param fullName 完整的路径名
	 * @return 
	 */
	private String getJsonFromDisk(String fullName){
		// Returns null when the file is absent or reading fails.
		File desFile = new File(fullName);
		String rstr = null;
		if(desFile.exists()){
			FileReader fr = null;
			StringBuffer sb = new StringBuffer();
			try {
				fr = new FileReader(desFile);
				BufferedReader br = new BufferedReader(fr);
				String data="";
				while((data = br.readLine())!=null){
					// readLine drops line terminators and none are added back, so the returned
					// text is the file's lines joined end to end.
					sb.append(data);
				}
				br.close();
				fr.close();
				rstr = sb.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if(fr!=null){
					try {
						fr.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(fr!=null){
					try {
						fr.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}finally{
				if(fr!=null){
					try {
						fr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		return rstr;
	}
	
	/**
	 * 删除目录下的文件
	 * @param dirPath 目录路径
	 * @return 是否成功
	 */
	public static boolean deletFilesFromDir(String dirPath){
		// Deletes only the direct entries of the directory; File.delete does not remove a
		// non-empty subdirectory, yet the result is still true.
		File dir = new File(dirPath);
		boolean isSuccess = false;
		if(!dir.exists()||!dir.isDirectory()){//不存在或者不是目录
			isSuccess = false;
		}else{
			File[] file = dir.listFiles();
			for(int i=0;i<file.length;i++){
				file[i].delete();
			}
			isSuccess = true;
		}
		return isSuccess;
	}

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable
     * for using as a disk filename.
     *
     * @param key The key used to store the file
     * @return A {@link String} unique to the original key based on MD5
     */
    public String hashKeyForDisk(String key) {

        // MD5 gives 16 bytes, so the name is 32 hex characters. If MD5 is unavailable, the decimal
        // String hash code is used, which may carry a leading minus sign. A null key throws
        // NullPointerException at getBytes.
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * @param bytes
     * @return The hex representation of the given byte array
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, so byte -1 gives "ff". Byte 10
            // gives "a", which is padded to "0a" below so that every byte yields two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
	
	
}
