/*
 * Lists four kinds of resource value: integer, boolean, dimension and string.
 */
package com.evdedex.infra.configuration;

public enum ResourceType {
    Integer, Boolean, Dimension, String
}
