/*
 * How a product's link is opened: MARKET through the app market helper, anything else as a viewed
 * URI.
 */
package unnamed;

public enum ProductLinkType
{
    MARKET,
    URL
}
