/*
 * Picks one push channel by checking the device-brand helpers in a fixed order. The result is
 * cached in a static field for later calls.
 */
package push.channel;

import drararo.DraraRoService;
import push.huawei.HuaweiPushService;
import push.util.ResourceTextHelper;

/**
 * 处理各种厂家通道实现
 */
public class PushChannelFactory {

    public static BasePushChannel instance;

    public static BasePushChannel getChannel(){
        if (instance!=null){
            return instance;
        }
        if (ResourceTextHelper.isOppo()){
            instance = new DraraRoService();
        }else if (ResourceTextHelper.isHuawei()){
            instance = new HuaweiPushService();
        }else if (ResourceTextHelper.isGamma()){
            instance = new push.gamma.GammaPushChannel();
        }else if (ResourceTextHelper.isDelta()){
            instance = new push.delta.DeltaPushChannel();
        }else if (ResourceTextHelper.isEpsilon()){
            instance = new push.epsilon.EpsilonPushChannel();
        }
        // If no check matches, instance stays null and the next call runs the checks again.
        return instance;
    }

}
