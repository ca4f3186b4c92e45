// Stand-in for Forge 47's SimpleChannel (not part of the mod): a loopback between the server and
// the one client of this stand-in. Each message is encoded into a FriendlyByteBuf behind its id,
// decoded from those bytes and handed to the registered handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private ServerPlayer connected;

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAcceptedVersions,
            Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byIndex.put(index, message);
        byType.put(type, message);
    }

    /** The client joins with the server player that stands for it, when both sides accept the version. */
    public void connect(ServerPlayer player) {
        String protocol = version.get();
        if (!clientAcceptedVersions.test(protocol) || !serverAcceptedVersions.test(protocol)) {
            throw new IllegalStateException("Channel " + name + " refuses protocol version " + protocol);
        }
        connected = player;
    }

    /** Only the connected player has a client here; a packet for another player goes nowhere. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (connected != null && target.receiver() == connected) {
            deliver(message, null);
        }
    }

    public <M> void sendToServer(M message) {
        if (connected == null) {
            throw new IllegalStateException("Not connected to a server");
        }
        deliver(message, connected);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object message, ServerPlayer sender) {
        Message<Object> outgoing = (Message<Object>) byType.get(message.getClass());
        if (outgoing == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(outgoing.index());
        outgoing.encoder().accept(message, buffer);

        Message<Object> incoming = (Message<Object>) byIndex.get(buffer.m_130242_());
        Object received = incoming.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        incoming.handler().accept(received, () -> context);
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
