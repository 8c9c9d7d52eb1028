package com.evdedex.infra.utils;

import com.evdedex.infra.log.Logger;

/** Wraps a thread's uncaught-exception handler so the SDK logs the crash before the original handler runs. */
public final class ExceptionHandlerWrapper {

    private ExceptionHandlerWrapper() {
    }

    public static Thread.UncaughtExceptionHandler wrap(final Thread.UncaughtExceptionHandler original) {
        return (thread, throwable) -> {
            // Logs first, so the record exists even if the original handler ends the process.
            Logger.INSTANCE.error("ExceptionHandlerWrapper", "Uncaught exception on thread " + thread.getName(), throwable);
            // With no original handler the crash is only logged.
            if (original != null) {
                original.uncaughtException(thread, throwable);
            }
        };
    }
}
