/*
 * Int source whose Random comes from a thread-local, so each calling thread draws from its own
 * generator without sharing.
 */
package random;

import kotlin.jvm.internal.Intrinsics;
import java.util.Random;

public final class ThreadLocalIntSource extends RandomIntSource {
   public final RandomThreadLocal implStorage = new RandomThreadLocal();

   @Override
   public Random getImpl() {
      Object value = this.implStorage.get();
      Intrinsics.checkNotNullExpressionValue(value, "implStorage.get()");
      return (Random)value;
   }
}
