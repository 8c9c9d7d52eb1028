package com.evdedex.infra;

/** The name the event-manager upload uses for {@link Command}. */
public interface Request extends Command {
}
