/*
 * Store factory whose create method returns a new DefaultChatPresenter on every call.
 */
package picker.store;

import chat.ChatPresenter;

import factory.BaseStoreFactory;

import presenter.DefaultChatPresenter;

public class StoreFactory extends BaseStoreFactory {
    @Override
    public ChatPresenter create() {
        return new DefaultChatPresenter();
    }
}
