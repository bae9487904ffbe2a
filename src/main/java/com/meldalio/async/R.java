package com.meldalio.async;

public final class R {
    private R() {}
}
