/*
 * Holds a single CollectPushDbModel handed in at construction and returns that same instance, so
 * it can be passed around as an event.
 */
package com.dorrorel.gcp.utils.jpush;

import com.dorrorel.gcp.model.CollectPushDbModel;

public class CollectPushEvent {
    private CollectPushDbModel mCollectPushDbModel;

    public CollectPushEvent(CollectPushDbModel collectSxModel){
        mCollectPushDbModel = collectSxModel;
    }

    public CollectPushDbModel getmCollectPushDbModel() {
        return mCollectPushDbModel;
    }
}
