/*
 * Filters a caller's collection in place, dropping each element whose id was already seen under
 * the same type, whether earlier in the same call or in an earlier call. Seen ids live in one map
 * keyed by type and are kept until reset clears them, so one instance can dedupe successive
 * batches.
 */
package com.dorrorel.gcp.utils.duplicate;

import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DuplicateObjectUtil {
    public final static String TAG = "DuplicateObjectUtil";
    public static boolean LOG_DEBUG = false;

    /**
     * Type to the ids already kept; it grows across calls and is emptied only by reset.
     */
    private ConcurrentHashMap<Object, HashSet<Object>> hashMap = new ConcurrentHashMap<>();

    public void removeDuplicateObjects(Collection<? extends DuplicateInterface> list) {
        if (list != null && list.size() > 0) {
            Iterator<? extends DuplicateInterface> it = list.iterator();
            while (it.hasNext()) {
                Object object = it.next();
                // A null element fails instanceof, so it is skipped and left in the collection.
                if (object instanceof DuplicateInterface) {
                    DuplicateInterface duplicatedInterface = (DuplicateInterface) object;
                    // Ignored elements stay in the collection and record no id.
                    if (duplicatedInterface.ignore()) {
                        continue;
                    }
                    Integer type = duplicatedInterface.getDuplicateType();
                    HashSet<Object> set = hashMap.get(type);
                    if (set == null) {
                        set = new HashSet<>();
                        hashMap.put(type, set);
                    }
                    // Example: ids 5, 7, 5 under type 1 keep the first two and remove the second
                    // 5; a later call with id 7 under type 1 removes that 7 as well.
                    if (set.contains(duplicatedInterface.getDuplicateId())) {
                        // Removal goes through the iterator, so the collection must support
                        // Iterator.remove.
                        it.remove();
                        if (LOG_DEBUG) {
                            Log.v(TAG, "重复,id =" + duplicatedInterface.getDuplicateId() + "," + duplicatedInterface.toString());
                        }
                    } else {
                        set.add(duplicatedInterface.getDuplicateId());
                    }
                }
            }
        }
    }

    public void reset() {
        hashMap.clear();
    }
}
