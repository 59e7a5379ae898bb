/*
 * Decides whether a site string belongs to a known shopping site by checking it for any of a fixed
 * set of name fragments.
 */
package app.dorvidor;

public class SupportedSites {

    public static boolean isShoppingSite(String site) {
        // Case-sensitive substring search: a null site throws, and any text containing a fragment
        // counts, so a value containing cliq returns true.
        if(site.contains("flipkart") || site.contains("amazon") || site.contains("myntra") || site.contains("ebay")
                || site.contains("shopclues") || site.contains("walmart") || site.contains("lightinthebox")
                || site.contains("snapdeal") || site.contains("jabong") || site.contains("aliexpress")
                || site.contains("americanas") || site.contains("lenskart") || site.contains("kohl")
                || site.contains("cliq") || site.contains("bestbuy") || site.contains("indigo")
                || site.contains("mercado") || site.contains("dafiti")) {
            return true;
        }else{
            return false;
        }
    }
}
