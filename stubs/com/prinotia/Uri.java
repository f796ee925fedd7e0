// Stand-in for the media library's Uri: it holds the file:// address that the activity gives it.
package com.prinotia;

public class Uri {
    private final String uri;

    public Uri(String uri) {
        this.uri = uri;
    }

    String getPath() {
        return java.net.URI.create(uri).getPath();
    }
}
