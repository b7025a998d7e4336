// Stand-in for the AppLovin SDK (not served by any registry): only the members this app calls.
package com.applovin.sdk;

/**
 * A loaded ad, as handed to the load and display listeners. This stand-in never loads one.
 */
public interface AppLovinAd {
}
