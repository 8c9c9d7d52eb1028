package com.evdedex.infra.model.types;

/** The form a response's data comes in. */
public enum ModelType {
    JSON,
    TEXT
}
