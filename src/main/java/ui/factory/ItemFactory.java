/*
 * Supplies BaseItemFactory with Item objects, building each from an owner and a cached view.
 */
package ui.factory;

import base.BaseItemFactory;
import cache.ViewCache;
import model.Item;
import owner.ItemOwner;

public class ItemFactory extends BaseItemFactory<Item> {



    public ItemFactory(Item item) {
        super(item);
    }

    @Override
    public Item createItem(ItemOwner owner, ViewCache.CachedView cachedView) {
        return new Item(owner, cachedView);
    }

}
