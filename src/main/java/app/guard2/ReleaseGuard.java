/*
 * Tracks whether an owner has been released. create returns the default guard, setReleased writes
 * its flag, and checkNotReleased throws IllegalStateException once the flag is true.
 */
package app.guard2;

public abstract class ReleaseGuard {
    public ReleaseGuard() {}

    public static ReleaseGuard create() {
        return new DefaultReleaseGuard();
    }

    public static class DefaultReleaseGuard extends ReleaseGuard {
        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        /**
         * volatile, so a release set on one thread is seen by checks on another.
         */
        public volatile boolean released;
    }

    public abstract void checkNotReleased();
    public abstract void setReleased(boolean released);
}
