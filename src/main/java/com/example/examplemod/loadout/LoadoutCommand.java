/*
 * Registers the useallitems chat command and routes each subcommand to LoadoutManager for the
 * player running it. Bare useallitems and show print the offer state, claim takes a 1-based slot
 * number, and refresh and reroll rebuild the offer. Each handler first gets the player and returns
 * 0 with an error message when that call throws. Handlers return 1 on success and 0 on failure as
 * the command result.
 */
package com.example.examplemod.loadout;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LoadoutCommand {

    /**
     * Runs only while this class is subscribed on the Forge event bus; it hands the dispatcher to
     * register.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("useallitems")
                        .requires(source -> source.m_6761_(0))
                        .executes(ctx -> executeShow(ctx.getSource()))
                        .then(Commands.m_82127_("show")
                                .executes(ctx -> executeShow(ctx.getSource())))
                        .then(Commands.m_82127_("claim")
                                .then(Commands.m_82129_("slot", IntegerArgumentType.integer(1, LoadoutOffer.SLOT_COUNT))
                                        .executes(ctx -> executeClaim(
                                                ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "slot") - 1))))
                        .then(Commands.m_82127_("refresh")
                                .executes(ctx -> executeRefresh(ctx.getSource())))
                        .then(Commands.m_82127_("reroll")
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> executeReroll(ctx.getSource())))
        );
    }

    /**
     * Prints a header chosen by which timer the offer has, then one line per slot. ensureOffer can
     * roll, save and sync a new offer when the player has none, so showing the offer can change
     * stored state.
     */
    private static int executeShow(CommandSourceStack source) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception ignored) {
            source.m_81352_(Component.m_237113_("This command requires a player."));
            return 0;
        }

        LoadoutOffer offer = LoadoutManager.ensureOffer(player);
        // A running claim timer takes precedence. The untouched-offer countdown is shown only when
        // there is no claim timer, and an offer with neither timer gets the waiting text.
        if (offer.hasClaimTimer()) {
            source.m_288197_(() -> Component.m_237113_("useallitems ("
                    + ticksToSeconds(LoadoutManager.getRemainingTicks(player)) + "s left)").m_130940_(ChatFormatting.GOLD), false);
        } else if (offer.hasUntouchedOfferTimer()) {
            source.m_288197_(() -> Component.m_237113_("useallitems (untouched offer rerolls in "
                    + ticksToSeconds(LoadoutManager.getUntouchedOfferRerollRemainingTicks(player)) + "s)").m_130940_(ChatFormatting.GOLD), false);
        } else {
            source.m_288197_(() -> Component.m_237113_("useallitems (timer starts after first claim)").m_130940_(ChatFormatting.GOLD), false);
        }

        // Each line reads like "3. <item name> [TAKEN]" and is numbered from 1 so it matches the
        // claim argument.
        for (int i = 0; i < LoadoutOffer.SLOT_COUNT; i++) {
            ItemStack stack = offer.getStack(i);
            boolean claimed = offer.isClaimed(i);

            MutableComponent line = Component.m_237113_((i + 1) + ". ")
                    .m_7220_(stack.m_41786_())
                    .m_7220_(Component.m_237113_(claimed ? " [TAKEN]" : " [AVAILABLE]")
                            .m_130940_(claimed ? ChatFormatting.RED : ChatFormatting.GREEN));

            // line is a new local on each iteration, so each lambda sends its own slot's text.
            source.m_288197_(() -> line, false);
        }

        return 1;
    }

    /**
     * slot is already 0-based here. LoadoutManager.claim sends its own error messages, so a false
     * result only needs to return 0.
     */
    private static int executeClaim(CommandSourceStack source, int slot) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception ignored) {
            source.m_81352_(Component.m_237113_("This command requires a player."));
            return 0;
        }

        if (LoadoutManager.claim(player, slot)) {
            source.m_288197_(() -> Component.m_237113_("Claimed slot " + (slot + 1) + "."), false);
            return 1;
        }
        return 0;
    }

    private static int executeRefresh(CommandSourceStack source) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception ignored) {
            source.m_81352_(Component.m_237113_("This command requires a player."));
            return 0;
        }
        // refresh tells the player in chat whether it succeeded or failed, so only the result code
        // is passed on here.
        return LoadoutManager.refresh(player) ? 1 : 0;
    }

    private static int executeReroll(CommandSourceStack source) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception ignored) {
            source.m_81352_(Component.m_237113_("This command requires a player."));
            return 0;
        }
        // Passing true makes rollNewOffer announce a generation failure itself. A returned offer
        // without items counts as failure.
        if (!LoadoutManager.rollNewOffer(player, true).hasOffer()) {
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("useallitems: offer rerolled."), true);
        return 1;
    }

    /**
     * Integer division truncates, so 59 ticks show as 2s and 19 ticks as 0s. The max keeps a
     * negative input at 0.
     */
    private static int ticksToSeconds(int ticks) {
        return Math.max(0, ticks / 20);
    }
}
