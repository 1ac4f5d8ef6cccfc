package oracle.retail.stores.foundation.tour.testapp;

/**
 * The site action that the test tour map puts in place of a site's declared one.
 */
public class OverlaySite extends NextSite
{
}
