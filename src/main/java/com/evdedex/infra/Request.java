package com.evdedex.infra;

/** The name the HTTP requests and the messaging commands use for {@link Command}. */
public interface Request extends Command {
}
