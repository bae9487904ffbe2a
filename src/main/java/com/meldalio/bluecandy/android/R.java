package com.meldalio.bluecandy.android;

public final class R {
    private R() {}
}
