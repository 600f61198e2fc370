/*
 * Sets up a single SimpleChannel with one data-less message that the server sends to the attacking
 * player. On receipt, the client queues BackstabClient.onBackstabHit, so the server decides that a
 * backstab happened and the client only chooses and plays the animation.
 */
package com.tordedor.backstab;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Net {

    private static final String PROTOCOL = "1";

    /**
     * Both version predicates accept any remote value, so the protocol string never causes a
     * connection to be refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(CS2Backstab.MOD_ID, "main"),
            () -> PROTOCOL,
            p -> true,
            p -> true
    );

    public static void register() {
        // Id 0 is the only message on this channel, and it is limited to the server-to-client
        // direction.
        CHANNEL.registerMessage(0, HitMessage.class, HitMessage::encode, HitMessage::decode,
                HitMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /** Server -> attacking player: "your backstab landed". Carries no data. */
    public static class HitMessage {

        public static void encode(HitMessage msg, FriendlyByteBuf buf) {
        }

        public static HitMessage decode(FriendlyByteBuf buf) {
            return new HitMessage();
        }

        public static void handle(HitMessage msg, Supplier<NetworkEvent.Context> ctx) {
            // The work is queued rather than run directly. DistExecutor runs it only on the
            // client, so a server never touches BackstabClient.
            ctx.get().enqueueWork(() ->
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> BackstabClient::onBackstabHit)
            );
            // Marks the packet handled right away, before the queued work has run.
            ctx.get().setPacketHandled(true);
        }
    }
}
