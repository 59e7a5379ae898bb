/*
 * Orders stores by descending score: b.score - a.score is positive when b scores higher, which
 * puts b first.
 */
package app.deals;

import java.util.Comparator;

import shopall.compare.onlineshopping.shopping.module.model.Store;

/**************Custom Comparator**************/
public class ScoreComparator implements Comparator<Store> {
    @Override
    public int compare(Store a, Store b) {
        return b.score - a.score;
    }
}
