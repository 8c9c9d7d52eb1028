package com.evdedex.infra;

/** Infra-level settings handed to the SDK state machine with the init data. */
public class InfraConfiguration {
}
