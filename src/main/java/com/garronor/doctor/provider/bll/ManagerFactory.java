/*
 * Keeps one lazily created instance per manager class behind soft references, so an idle manager
 * can be reclaimed by the garbage collector and is rebuilt by reflection on the next request.
 * getManager asks the singleton, created once through the holder class, to look up or recreate the
 * instance. Cleared references are enqueued on the shared queue, and cleanCache drains it to drop
 * their map entries.
 */
package com.garronor.doctor.provider.bll;

import com.landelin.hippo.utils.log.Logger;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class ManagerFactory {

    private static final String TAG = ManagerFactory.class.getSimpleName();
    private Hashtable<Class<?>, MySoftRef> hashRefs;
    private static ReferenceQueue<Object> queue;

    private static class ManagerFactorHolder {
        private static final ManagerFactory INSTANCE = new ManagerFactory();
    }

    private ManagerFactory() {
        hashRefs = new Hashtable<Class<?>, MySoftRef>();
        queue = new ReferenceQueue<Object>();
    }

    public static ManagerFactory getInstance() {
        return ManagerFactorHolder.INSTANCE;
    }

    public static <T> T getManager(Class<T> classT) {
        // The class lock serialises this entry point only. createIfNotExist takes no lock itself;
        // cleanCache locks hashRefs only.
        synchronized (ManagerFactory.class) {
            T manager = getInstance().createIfNotExist(classT);
            return manager;
        }
    }


    /**
     * Stores its map key so cleanCache can find the entry for a reference polled from the queue.
     */
    private static class MySoftRef extends SoftReference<Object> {
        private Class<?> key;

        public MySoftRef(Object ref, Class<?> key) {
            super(ref, queue);
            this.key = key;
        }
    }

    public void cleanCache() {
        MySoftRef ref = null;
        while ((ref = (MySoftRef) queue.poll()) != null) {
            synchronized (hashRefs) {
                // The identity check keeps a newer entry: if createIfNotExist already replaced a
                // cleared reference for that class, polling the old one must not remove the
                // replacement.
                if (hashRefs.get(ref.key) == ref) {
                    hashRefs.remove(ref.key);
                }
            }
        }
    }

    //if hashRefs doesn't hold a strong reference to the value, the value can be reclaimed by gc.
    @SuppressWarnings("unchecked")
    public <T> T createIfNotExist(Class<T> classT) {
        MySoftRef ref = hashRefs.get(classT);
        try {
            if (ref == null) {
                // classT.newInstance needs an accessible no-argument constructor on the manager
                // class.
                ref = new MySoftRef(classT.newInstance(), classT);
                hashRefs.put(classT, ref);
            } else if (ref.get() == null) {
                ref.clear();
                ref = new MySoftRef(classT.newInstance(), classT);
                hashRefs.put(classT, ref);
            }
        } catch (InstantiationException e) {
            Logger.e(TAG, e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, e);
        }
        return (T) ref.get();
    }

}
