/*
 * Fixed-size stack of reusable instances: release pushes one, and acquire pops the most recently
 * released one or returns null when the pool is empty.
 */
package app.scale;

public class ObjectPool<T> {
    public final Object[] pool;
    public int size;

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0".toString());
        }
        this.pool = new Object[maxPoolSize];
    }

    public boolean release(T instance) {
        // Identity is compared, so releasing the same object twice throws. When every slot is
        // taken, the instance is not kept and false is returned.
        if (this.contains(instance)) {
            throw new IllegalStateException("Already in the pool!".toString());
        } else {
            boolean released;
            if (this.size < this.pool.length) {
                this.pool[this.size] = instance;
                ++this.size;
                released = true;
            } else {
                released = false;
            }

            return released;
        }
    }

    public final boolean contains(T instance) {
        int count = this.size;

        for (int i = 0; i < count; ++i) {
            if (this.pool[i] == instance) {
                return true;
            }
        }

        return false;
    }

    public T acquire() {
        Object instance;
        if (this.size > 0) {
            --this.size;
            instance = this.pool[this.size];
            // The freed slot is cleared so the pool stops referencing the handed-out instance.
            this.pool[this.size] = null;
        } else {
            instance = null;
        }

        return (T) instance;
    }
}
