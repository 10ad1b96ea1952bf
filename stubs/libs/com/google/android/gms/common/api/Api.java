// Stand-in for Google Play services' Api: names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }
}
