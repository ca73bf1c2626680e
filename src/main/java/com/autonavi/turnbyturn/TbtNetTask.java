/*
 * Runs one network request for the TBT engine and turns the outcome into a state code. The codes
 * are 1 for a usable reply, 2 for other failures, 3 for a TbtException with error code 23, and 13
 * for a reply containing "status":"0". The result is delivered under ITBTControl.DESTROY_LOCK, and
 * only while the control and its TBT object both exist.
 */
package com.autonavi.turnbyturn;

import android.content.Context;

import com.amap.api.navi.ITBTControl;
import com.amap.api.navi.logger.Logger;

public class TbtNetTask extends TbtRequester {
  public TbtNetTask(ITBTControl listener, Context context, String host, int port, String path, int readTimeout, int proxyPort, byte[] requestData) {
    super(listener, context, host, port, path, readTimeout, proxyPort, requestData);
  }

  @Override
  public void runTask() {
    // Starting at 2 means a null reply with no exception is still reported as a failure.
    int code = 2;
    byte[] response = null;
    try {
      response = readResponse();
      if (response != null) {
        // The reply is decoded with the platform default charset, only to test it and log it.
        String textContent = new String(response);
        // A "status":"0" reply is reported as state 13 and its data is dropped.
        if (textContent.contains("\"status\":\"0\"")) {
          response = null;
          code = 13;
        } else {
          code = 1;
        }
        Logger.d("返回String为\n" + textContent);
      }
    } catch (TbtException localException) {
      code = 2;
      if (localException.getErrorCode() == 23) {
        code = 3;
      }
      ErrorReporter.report(localException, "TBTTask", "runTask()");
    } catch (Throwable throwable) {
      code = 2;
      throwable.printStackTrace();
      ErrorReporter.report(throwable, "TBTTask", "runTask()");
    } finally {
      synchronized (ITBTControl.DESTROY_LOCK) {
        if (control != null && control.getTBT() != null) {
          // For module 1, a status-0 reply is reported as net state 4 plus route request state 13,
          // with no data. Other modules get state 13, also without data, because response was
          // cleared.
          if (code == 13 && moduleId == 1) {
            control.getTBT().setNetRequestState(moduleId, connectionId, 4);
            control.getFrameForTBT().setRouteRequestState(13);
          } else {
            if (response != null) {
              // When data is present, it is handed over before the state code is set.
              control.getTBT().receiveNetData(moduleId, connectionId, response, response.length);
            }
            control.getTBT().setNetRequestState(moduleId, connectionId, code);
          }
        }
      }
    }
  }
}
