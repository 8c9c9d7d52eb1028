package com.evdedex.infra;

/** The name the messaging commands and the connectors request use for {@link Command}. */
public interface Request2 extends Command {
}
