/*
 * Holds one record with a serial flag, a name code, a name, an arrival time and a date string, and
 * shortens long names when they are read.
 */
package com.dorrorel.gcp.bean;

public class YaoHaoBean {

	/** 流水号 **/
	public int mFlag;
	/** 姓名识别码 **/
	public String mStr_BianMa;
	/** 姓名 **/
	public String mStr_Name;
	/** 到达时间 **/
	public long mTimes;
    public String mStr_zq_date;

	public void setName(String name){
        mStr_Name = name;
    }

    // 姓名超过6个字符时截断并加省略号
    public String getName(){
        // Length counts UTF-16 chars, so "ABCDEFG" returns "ABCDEF...", while a 6-char name or
        // null comes back unchanged.
        if (mStr_Name!=null&&mStr_Name.length()>6){
            return mStr_Name.substring(0,6)+"...";
        }else {
            return mStr_Name;
        }
    }
}
