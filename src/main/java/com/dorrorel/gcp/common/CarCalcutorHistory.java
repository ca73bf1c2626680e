/*
 * A serializable record of public fields with defaults, holding one calculation's inputs and
 * results; it has no behavior of its own.
 */
package com.dorrorel.gcp.common;

import java.io.Serializable;

public class CarCalcutorHistory implements Serializable {
    /**
     * A fixed serialVersionUID lets stored instances still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1000000L;
    public String carName;
    public long date;
    /** 座位数 */
    public int miZuoYiShu = 5;
    public double mfFaDongJi = 1.5;
    public double mfcarShoufu = 0.3f;
    public int micarDaiKuanTime = 1;
    public double quankuan;
    public double shuifei;
    public int onlyCarPrice;
    public double baoxian;

    public int mi_baoxian_renshu = 1;
    public int mi_baoxian_zerendengji = 1;
    public boolean mb_baoxian_guobie = true;
    public int mi_baoxian_sheshenxian = 0;
    public String s_flag = "111111111";
}
