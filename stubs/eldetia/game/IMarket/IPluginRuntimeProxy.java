/*
 * Stand-in for the game engine's runtime proxy type: what the host hands the engine. The engine stand-in
 * calls nothing on it.
 */
package eldetia.game.IMarket;

public interface IPluginRuntimeProxy {
}
