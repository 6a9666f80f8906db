/* Stand-in for Vault's API (not its code): the answer to a transaction. */
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
