package location;

import com.baidu.location.BDAbstractLocationListener;

/**
 * Base of the app's receivers of Baidu location fixes.
 */
public abstract class LocationListener extends BDAbstractLocationListener {
}
