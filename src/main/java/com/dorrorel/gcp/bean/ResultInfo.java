package com.dorrorel.gcp.bean;

/**
 * One sector of the plate-lottery turntable: its kind, the angle it sits at, the result and the advice shown.
 */
public class ResultInfo {
    private int type;
    /**
     * Where the sector sits on the turntable; it is stored as given, with no range check.
     */
    private double offset;
    /**
     * Result and advice texts are kept as given for display.
     */
    private String result;
    private String advice;

    public void setType(int type) {
        this.type = type;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
}
