// Stand-in for Fabric API, not served here.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

/**
 * Who runs a client command: the local player, whose chat shows the feedback.
 */
@FunctionalInterface
public interface FabricClientCommandSource {
    void sendFeedback(Component message);
}
