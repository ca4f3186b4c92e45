// Stand-in for Minecraft 1.20.1's ServerPlayer (not part of the mod): the server's player, with
// its permission level and the system messages it receives, kept and printed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final List<Component> messages = new ArrayList<>();
    private int permissionLevel;

    public ServerPlayer(Level level) {
        super(level);
    }

    public void m_213846_(Component message) {
        messages.add(message);
        System.out.println("[chat] " + message.getString());
    }

    public List<Component> getMessages() {
        return messages;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }
}
