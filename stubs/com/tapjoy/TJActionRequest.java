// Stand-in for the Tapjoy SDK (not served by any registry): only the members this app calls.
package com.tapjoy;

/**
 * A purchase or reward action that shown content asks the app to carry out. This stand-in shows
 * no content, so none is ever made.
 */
public interface TJActionRequest {
}
