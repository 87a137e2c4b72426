/*
 * Adds nothing to GameJsonListener; only onResult(code, data) applies.
 */
package unnamed;

public interface GameInfoListener extends GameJsonListener {
}
