// Stand-in for the media library's Pair: it holds its two values.
package com.prinotia.domain;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
