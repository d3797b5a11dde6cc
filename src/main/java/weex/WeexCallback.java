package weex;

import model.CallbackParams;

/**
 * Hears the answer of a page opened for a result (a web page, a third-party login): the address
 * it finished on and the values it handed back.
 */
public interface WeexCallback {
    void weexCallback(String uri, CallbackParams param);
}
