package sync;

import f8.t_2;

import j8.d_2;

public interface Mutex {

    // Calls unlock with the owner left at its default when bit 0 of the mask is set.
    final class MutexDefaults {
        public static void unlock(Mutex mutex, Object owner, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this target
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
            }
            // Bit 0 set means the caller omitted owner, so null is passed instead.
            mutex.unlock((mask & 1) != 0 ? null : owner);
        }
    }

    boolean isLocked();

    Object lock(Object owner, d_2<? super t_2> continuation);

    void unlock(Object owner);
}
