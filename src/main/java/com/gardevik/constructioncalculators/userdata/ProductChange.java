/*
 * Process-wide Observable that broadcasts a list of ProductModel objects to registered observers;
 * the single instance is created on the first getInstance call.
 */
package com.gardevik.constructioncalculators.userdata;

import java.util.List;
import java.util.Observable;

public class ProductChange extends Observable {
    private static ProductChange instance = null;

    public static ProductChange getInstance() {
        if (instance == null) {
            instance = new ProductChange();
        }
        return instance;
    }

    public void notifyDataChange(List<ProductModel> productModels){
        // setChanged must come first, because Observable.notifyObservers skips delivery while the
        // changed flag is clear.
        setChanged();
        notifyObservers(productModels);
    }
}
