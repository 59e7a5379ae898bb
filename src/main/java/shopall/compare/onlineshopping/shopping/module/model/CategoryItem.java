package shopall.compare.onlineshopping.shopping.module.model;

/**
 * A store listed inside a category; it carries the Store fields.
 */
public class CategoryItem extends Store {
}
