package in.manish.libutil;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is the Global Cache Manager for the Application.
 *
 */
public final class CacheManager {
    private static CacheManager sAppCache = new CacheManager();
    private Map<Object, Object> mCachedMap = null;

    /**
     * Constructor
     */
    private CacheManager() {
        if (null == mCachedMap) {
            mCachedMap = new HashMap<Object, Object>();
        }
    }

    /**
     * Method to get the instance of the Singleton Cache Manager.
     *
     * @return Instance of the Cache manager.
     */
    public static CacheManager getInstance() {
        return sAppCache;
    }

    /**
     * Method to put the object in the Cache Manager.
     *
     * @param key      Key with which the object is to be put in the Cache Manager.
     * @param cacheObj Object which is to be put in the Cache Manager.
     * @return Object Object that will be replaced.
     */
    public final Object putToCache(final String key, final Object cacheObj) {
        synchronized (mCachedMap) {
            // Returns the value previously stored under key, or null if there was none.
            return mCachedMap.put(key, cacheObj);
        }
    }

    /**
     * Method to get the object from the Cache.
     *
     * @param key Key with which the object was put in the Cache Manager.
     * @return Object from the Cache Manager.
     */
    public final Object getFromCache(final String key) {
        // Null means either the key is absent or it is stored with a null value; the two cases
        // look the same here.
        Object retObj = null;
        if (mCachedMap != null) {
            synchronized (mCachedMap) {
                if (mCachedMap.containsKey(key)) {
                    retObj = mCachedMap.get(key);
                }
            }
        }
        return retObj;
    }

    /**
     * Method to remove the object from the Cache.
     *
     * @param key Key with which the object was put in the Cache Manager.
     */
    public final void removeFromCache(final String key) {
        if (mCachedMap != null) {
            synchronized (mCachedMap) {
                if (mCachedMap.containsKey(key)) {
                    mCachedMap.remove(key);
                }
            }
        }
    }

    /**
     * Method to clear the Cache.
     */
    public final void clearCache() {
        if (mCachedMap != null) {
            synchronized (mCachedMap) {
                mCachedMap.clear();
            }
        }
    }
}
