/*
 * Stand-in for androidx.room:room-rxjava3 (no registry here serves it).
 * EmptyResultSetException is the error a Room RxJava Single reports when its query found no row.
 */
package androidx.room.rxjava3;

/** Thrown (or emitted as an error) when a query that must return a value returned nothing. */
public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
