package com.evdedex.infra;

/** Which push registration a logout removes. */
public enum UnregisterType {
    ALL, PUSH, NONE
}
