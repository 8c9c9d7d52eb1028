/*
 * Declares an empty final class with no fields or methods.
 */
package ie.evmeto.balances.model;

public final class BalanceModel {
}
