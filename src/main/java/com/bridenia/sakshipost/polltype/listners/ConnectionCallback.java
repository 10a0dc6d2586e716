/*
 * Reports a connection outcome: null on success, otherwise an exception describing the problem.
 */
package com.bridenia.sakshipost.polltype.listners;

public interface ConnectionCallback {

    void onConnectionCallback(Exception exception);
}
