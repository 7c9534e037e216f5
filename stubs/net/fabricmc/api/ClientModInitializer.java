// Stand-in for Fabric Loader, not served here.
package net.fabricmc.api;

/**
 * A client entrypoint named in fabric.mod.json, called once when the client starts.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
