package voicesend;

import Dc591.bK9_2;

/**
 * Factory used by the synchronized lazy holder for the controller singleton.
 */
public final class InstanceFactory extends bK9_2<VoiceSendController> implements Ba590.wd0_2<VoiceSendController> {
    public static final InstanceFactory instance = new InstanceFactory();

    @Override
    public final VoiceSendController invoke() {
        // Creates the shared controller when the lazy holder is first read.
        return new VoiceSendController(null);
    }

    public InstanceFactory() {
        super(0);
    }
}
