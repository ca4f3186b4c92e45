// The host's part for the useallitems mod: a short stand-in for Minecraft and Forge, running on the
// stand-ins in stubs/. It loads the mod, lets one survival player join and reads lines from
// standard input until "quit" or the end of input (see README.md for the lines it takes).
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.ClientOfferState;
import com.example.examplemod.client.InventoryOverlayClient;
import com.example.examplemod.loadout.TimedItemData;
import com.example.examplemod.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    /**
     * Size given to the inventory screen in open() and to every frame render() makes; the pixel
     * checks in TooltipTest depend on the screen being laid out within it.
     */
    public static final int SCREEN_WIDTH = 427;
    public static final int SCREEN_HEIGHT = 240;
    /**
     * Shared client object; its f_91073_ field gets the client level in the constructor and
     * f_91074_ the local player in join().
     */
    public final Minecraft minecraft = Minecraft.m_91087_();
    /**
     * Server-side level: its game time is what the mod's deadlines are compared against, and its
     * entity list receives items dropped when a claim does not fit the inventory.
     */
    public final Level serverLevel = new Level(false);
    /**
     * Filled with the mod's commands when the constructor posts RegisterCommandsEvent; slash lines
     * and console lines both run through it.
     */
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Replaced on every join(), so messages, inventory and levels of the previous player do not
     * carry over.
     */
    public ServerPlayer player;
    /**
     * Null until open(); render() and click() pass it on unchecked, so they need open() to have
     * run since the last join().
     */
    public InventoryScreen screen;

    /** Loads the mod once per game directory, as Forge does on a client with its own server. */
    public Host(Path gameDirectory) {
        // Game paths are set before the mod is built, so the config file it creates lands under
        // this directory (LoginTest finds config/useallitems.txt there).
        FMLPaths.loadAbsolutePaths(gameDirectory);
        new ExampleMod(new FMLJavaModLoadingContext());
        // Forge registers the mod's @Mod.EventBusSubscriber classes; these two are for the client.
        MinecraftForge.EVENT_BUS.register(ClientOfferState.class);
        MinecraftForge.EVENT_BUS.register(InventoryOverlayClient.class);
        // Posted after the mod and its listeners are registered, so the mod can add its commands
        // to this dispatcher.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // join() builds the local player from this client level, so join() needs a constructed
        // host.
        minecraft.f_91073_ = new ClientLevel();
    }

    public static void main(String[] args) throws IOException {
        // The relative directory run serves as the game directory.
        Host host = new Host(Path.of("run"));
        host.join();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input or at a line that reads quit after trimming.
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                host.run(line.trim());
            }
        }
    }

    /** A new survival player with permission level 0 and no levels joins. */
    public void join() {
        // Each join builds fresh server and client players and forgets any open screen.
        player = new ServerPlayer(serverLevel);
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_);
        screen = null;
        // The channel is connected before the login event, so packets the mod sends while handling
        // the login reach the client (LoginTest reads the synced offer right after join).
        NetworkHandler.CHANNEL.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void run(String line) throws IOException {
        // Splits on runs of spaces. A missing argument throws ArrayIndexOutOfBoundsException and a
        // bad number throws NumberFormatException; the RuntimeException handler below prints both.
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                // Runs the rest of the line with a source that has no player; for example console
                // useallitems gets the reply This command requires a player.
                case "console" -> dispatcher.execute(line.substring("console".length()).trim(), new CommandSourceStack(null));
                case "tick" -> tick(Integer.parseInt(words[1]));
                // Sets f_36078_ directly, the value printInventory prints as levels and that
                // refresh takes its cost from.
                case "xp" -> player.f_36078_ = Integer.parseInt(words[1]);
                case "gamemode" -> {
                    // Server and client players are both changed so that their game modes agree.
                    player.setCreative(words[1].equals("creative"));
                    minecraft.f_91074_.setCreative(words[1].equals("creative"));
                }
                case "op" -> player.setPermissionLevel(Integer.parseInt(words[1]));
                // Replaces the client player's effects with N plain instances; for example, effect
                // 2 leaves exactly two, so only the count matters.
                case "effect" -> {
                    minecraft.f_91074_.m_21220_().clear();
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        minecraft.f_91074_.m_21220_().add(new MobEffectInstance());
                    }
                }
                case "open" -> open();
                case "render" -> {
                    // The arguments are mouse x, mouse y and the PNG file to write; the text the
                    // frame collected is printed after the image is saved.
                    GuiGraphics frame = render(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    ImageIO.write(frame.getImage(), "png", new File(words[3]));
                    frame.getStrings().forEach(text -> System.out.println("string: " + text));
                    // A multi-line tooltip prints on one line, with its breaks turned into ' | '.
                    frame.getTooltips().forEach(text -> System.out.println("tooltip: " + text.replace("\n", " | ")));
                }
                // Always posts a left click, button 0.
                case "click" -> System.out.println(click(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0)
                        ? "the mod took the click" : "the click went to the screen");
                case "tooltip" -> tooltip(Integer.parseInt(words[1])).forEach(text -> System.out.println("  " + text.getString()));
                case "inventory" -> printInventory();
                default -> {
                    // Only lines starting with a slash reach the dispatcher here; they run as the
                    // player with the slash removed.
                    if (!line.startsWith("/")) {
                        System.out.println("unknown line: " + line);
                        return;
                    }
                    dispatcher.execute(line.substring(1), new CommandSourceStack(player));
                }
            }
        } catch (CommandSyntaxException failure) {
            System.out.println(failure.getMessage());
        } catch (RuntimeException failure) {
            System.out.println("could not run '" + line + "': " + failure);
        }
    }

    /** Each game tick adds 1 to the game time, then ticks the player and the client. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Server time is advanced first and then copied to the client level, so both read the
            // same time while the tick events run.
            serverLevel.setGameTime(serverLevel.m_46467_() + 1);
            minecraft.f_91073_.setGameTime(serverLevel.m_46467_());
            // For each phase in TickEvent.Phase declaration order, a player tick is posted and
            // then a client tick.
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
            }
        }
    }

    /** Opens the inventory; the server keeps the client's copy of it in step, here the same inventory. */
    public void open() {
        screen = new InventoryScreen(player);
        // The screen is laid out before Init.Post is posted, so listeners see its final position
        // (TooltipTest reads getGuiLeft and getGuiTop after open).
        screen.init(minecraft, SCREEN_WIDTH, SCREEN_HEIGHT);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics frame = new GuiGraphics(SCREEN_WIDTH, SCREEN_HEIGHT);
        // The screen draws first and the Render.Post listeners draw over it, so the mod's overlay
        // ends up on top.
        screen.render(frame);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, frame, mouseX, mouseY));
        return frame;
    }

    /** True when the mod took the click (canceled it). */
    public boolean click(double mouseX, double mouseY, int button) {
        // The event bus post returns whether a listener canceled the event.
        return MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY, button));
    }

    public List<Component> tooltip(int slot) {
        // Tooltip of the given inventory slot as built for the client player, with
        // TooltipFlag.f_256752_.
        return player.m_150109_().m_8020_(slot).m_41651_(minecraft.f_91074_, TooltipFlag.f_256752_);
    }

    private void printInventory() {
        // Lists only non-empty slots: registry id, count and, for timed stacks, the expiry game
        // time.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) {
                System.out.println(i + ": " + ForgeRegistries.ITEMS.getKey(stack.getItem()) + " x" + stack.getCount()
                        + (TimedItemData.isTimed(stack) ? " expires at " + TimedItemData.expiresAt(stack) : ""));
            }
        }
        // Then lists every dropped item entity in the server level.
        for (Entity entity : serverLevel.getEntities()) {
            if (entity instanceof ItemEntity item) {
                System.out.println("dropped: " + ForgeRegistries.ITEMS.getKey(item.getItem().getItem()));
            }
        }
        System.out.println("game time " + serverLevel.m_46467_() + ", levels " + player.f_36078_);
    }
}
