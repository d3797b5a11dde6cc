/*
 * Thread-local holder that gives each thread its own new Random on first get.
 */
package random;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal<Random> {
   @Override
   public Random initialValue() {
      return new Random();
   }
}
