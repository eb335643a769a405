/*
 * Holds the animations that one render queues and runs them in queue order, first in first out,
 * while holding its lock.
 */
package unnamed;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/** The marker animations that one render queues, and the lock that guards them. */
public final class MarkerTaskQueue {
    public final ClusterRenderer renderer;
    public final LinkedList<MarkerAnimation> animations = new LinkedList<>();
    public final ReentrantLock lock = new ReentrantLock();

    public MarkerTaskQueue(ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    public void runAnimations() {
        lock.lock();
        try {
            while (!animations.isEmpty()) {
                // The lock is released in finally, so an animation that throws still frees it; any
                // animations after it stay queued.
                animations.poll().run();
            }
        } finally {
            lock.unlock();
        }
    }
}
