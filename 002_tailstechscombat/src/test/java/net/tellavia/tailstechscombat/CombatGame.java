/*
 * Tests drive the game only through text commands. run sends each command line in turn and joins
 * the replies. reset returns the world, keys and player to a fixed state between tests. The other
 * helpers reach into the server for a just-spawned zombie or the player. The console starts on the
 * first run call and is kept, so world state carries over between tests and BANNER holds whatever
 * startup printed for that first caller.
 */
package net.tellavia.tailstechscombat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/** One stand-in game per test JVM, driven through the console as a player would. */
final class CombatGame {
    static final StringWriter BANNER = new StringWriter();
    private static Console console;

    private CombatGame() {
    }

    static String run(String... lines) throws Exception {
        if (console == null) console = Console.start(new PrintWriter(BANNER));
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(console.execute(line));
        return out.toString();
    }

    /** Clears mobs, lets any swing, ability and stamina run out, and puts you back at the start holding the item. */
    static void reset(String mainHand) throws Exception {
        run("tick");
        // Removal goes straight to the server's overworld, so zombies left by an earlier test
        // can't absorb this test's hits; only players stay.
        IntegratedServer.get().overworld().getAllEntities().stream().filter(entity -> !(entity instanceof Player)).forEach(entity -> entity.discard());
        Minecraft.getInstance().options.keyMappings.forEach(mapping -> mapping.setDown(false));
        ServerPlayer alex = IntegratedServer.get().getPlayerByName("Alex");
        alex.moveTo(-3.0D, 64.0D, 11.0D, -90.0F, 0.0F);
        alex.setDeltaMovement(0.0D, 0.0D, 0.0D);
        alex.setHealth(alex.getMaxHealth());
        run("hold empty", "offhand empty", "tick 140", "tp -3 64 8", "look -90 0", "hold " + mainHand, "tick");
    }

    static Zombie spawnZombie(double x, double z) throws Exception {
        run("spawn minecraft:zombie " + x + " 64 " + z);
        List<Zombie> zombies = IntegratedServer.get().overworld().getAllEntities().stream().filter(Zombie.class::isInstance).map(Zombie.class::cast).toList();
        // Takes the last zombie in entity order as the one just spawned; if none exists, getLast
        // throws NoSuchElementException.
        return zombies.getLast();
    }

    static ServerPlayer player() {
        // Maps the client player by id to its server copy, where effects such as stances are
        // checked.
        return IntegratedServer.get().getPlayer(Minecraft.getInstance().player.getId());
    }
}
