/*
 * Abstract source of ints with one shared default taken from the platform's defaultRandom.
 * nullSource is a SharedIntSource that holds no generator and forwards each nextInt to that shared
 * instance.
 */
package random;

import kotlin.jvm.internal.DefaultConstructorMarker;
public abstract class IntSource {
   public static final SharedIntSource nullSource = new SharedIntSource(null);
   public static final IntSource instance = platform.Platform.IMPLEMENTATIONS.defaultRandom();

   public static final IntSource getInstance() {
      return instance;
   }

   public abstract int nextInt();

   // Delegates every call to the shared platform instance
   public static final class SharedIntSource extends IntSource {
      public SharedIntSource() {
      }

      @Override
      public int nextInt() {
         // Reads instance at call time, so nullSource works even though it is built before
         // instance in static order.
         return IntSource.getInstance().nextInt();
      }

      public SharedIntSource(DefaultConstructorMarker marker) {
         this();
      }
   }
}
