/*
 * Int source backed by whatever Random its subclass returns from getImpl.
 */
package random;

import java.util.Random;

public abstract class RandomIntSource extends IntSource {
   public abstract Random getImpl();

   @Override
   public int nextInt() {
      return this.getImpl().nextInt();
   }
}
