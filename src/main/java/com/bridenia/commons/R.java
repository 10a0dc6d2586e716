package com.bridenia.commons;

public final class R {
}
