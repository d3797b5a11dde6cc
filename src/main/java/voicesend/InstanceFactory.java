/*
 * Kotlin Function0 that builds a new VoiceSendController on each invoke; instanceHolder uses the
 * shared instance so it runs once.
 */
package voicesend;

import kotlin.jvm.internal.Lambda;
public final class InstanceFactory extends Lambda<VoiceSendController> implements kotlin.jvm.functions.Function0<VoiceSendController> {
    public static final InstanceFactory instance = new InstanceFactory();

    @Override
    public final VoiceSendController invoke() {
        return new VoiceSendController(null);
    }

    public InstanceFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
