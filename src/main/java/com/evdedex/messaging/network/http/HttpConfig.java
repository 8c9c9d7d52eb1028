package com.evdedex.messaging.network.http;

/**
 * Where a file request's payload is stored: swiftSettings is the file storage host (host[:port]).
 */
public class HttpConfig {

    public String swiftSettings;
}
