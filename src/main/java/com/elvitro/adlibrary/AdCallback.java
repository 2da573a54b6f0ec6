/*
 * Empty interface, passed to AdDelegate.setAdCallback as an anonymous instance.
 */
package com.elvitro.adlibrary;

public interface AdCallback {
}
