/*
 * Stand-in for the saved activation state of the AMap navigation SDK 1.x
 * (com.autonavi.turnbyturn.ActivationState), which the tree lacks. Written from its callers
 * SdkActivationCheckA/B: whether check A and check B are still due. ActivationCache keeps it.
 */
package com.autonavi.turnbyturn;

public class ActivationState {
    private boolean mCheckADue;
    private boolean mCheckBDue;

    ActivationState(boolean checkADue, boolean checkBDue) {
        mCheckADue = checkADue;
        mCheckBDue = checkBDue;
    }

    public boolean isCheckADue() {
        return mCheckADue;
    }

    public void setCheckADue(boolean due) {
        mCheckADue = due;
    }

    public boolean isCheckBDue() {
        return mCheckBDue;
    }

    public void setCheckBDue(boolean due) {
        mCheckBDue = due;
    }
}
