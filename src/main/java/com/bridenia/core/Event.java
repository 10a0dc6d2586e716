/*
 * Marker interface for listeners stored by EventBus; it declares no methods.
 */
package com.bridenia.core;

public interface Event {

}
