package com.meldalio.bluecandy.glucometer.sdk;

public final class R {
    private R() {}
}
