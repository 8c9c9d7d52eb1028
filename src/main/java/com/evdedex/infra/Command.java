package com.evdedex.infra;

/**
 * A unit of work that runs when executed: an HTTP request, a socket command or a task waiting on the connection.
 */
public interface Command {
    /**
     * Returns no result and throws no checked exception. Any outcome has to be reported by the
     * command itself.
     */
    void execute();
}
