/*
 * Game tests for the abilities other than attacks: the inspect key, inspections relayed from
 * another player, and the use-key actions of warhammer, halberd and club. Each test resets a
 * scripted game with an item in hand. It drives the game with run commands such as key presses,
 * ticks, item swaps and sent payloads, then checks the client animation classes.
 */
package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.CombatGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.tellavia.tailstechscombat.client.ClientAttackAnimation;
import net.tellavia.tailstechscombat.client.ClientClubTrickAnimation;
import net.tellavia.tailstechscombat.client.ClientHalberdHookAnimation;
import net.tellavia.tailstechscombat.client.ClientInspectAnimation;
import net.tellavia.tailstechscombat.client.ClientWarhammerSmashAnimation;
import net.tellavia.tailstechscombat.client.CombatAnimations;

import org.junit.jupiter.api.Test;

class CombatAbilityTest {
    /**
     * Command text for one press of the mod's inspect key, reused across the first test.
     */
    private static final String INSPECT = "press key.tailstechs_combat.inspect";

    @Test
    void anInspectionEndsByItselfAfter102TicksOrWhenTheItemChangesOrAnAttackComes() throws Exception {
        CombatGame.reset("empty");
        run(INSPECT);
        assertFalse(ClientInspectAnimation.active(), "not with an empty hand");
        // 100 ticks after the press the inspection still plays; two more, 102 in all, end it.
        run("hold tailstechs_combat:longsword", INSPECT, "tick 100");
        assertTrue(ClientInspectAnimation.active());
        run("tick 2");
        assertFalse(ClientInspectAnimation.active());
        run(INSPECT, "hold tailstechs_combat:rapier", "tick");
        assertFalse(ClientInspectAnimation.active(), "switching items cancels it");
        run(INSPECT, "press key.attack");
        assertFalse(ClientInspectAnimation.active(), "attacking cancels it");
        // The attack starts swing 3, the rapier's first swing, since the rapier is now held.
        assertEquals(3, ClientAttackAnimation.swing());
        run(INSPECT);
        assertFalse(ClientInspectAnimation.active(), "not during an attack");
    }

    @Test
    void anotherPlayersInspectionIsRelayedAndMirroredButOurOwnIdIsIgnored() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        // Alex is looked up on the client by entity id 2, the player the send commands speak as.
        Entity alex = Minecraft.getInstance().level.getEntity(2);
        // The 0 sent as id does not matter: the server relays Alex's own id, which is why the
        // animation shows on Alex.
        run("send Alex tailstechs_combat:inspect_animation 0 true");
        assertNotNull(CombatAnimations.current(alex));
        run("send Alex tailstechs_combat:inspect_animation 0 false");
        assertNull(CombatAnimations.current(alex));
        run("send Alex tailstechs_combat:inspect_animation 0 true", "tick 101");
        assertNotNull(CombatAnimations.current(alex));
        run("tick");
        assertNull(CombatAnimations.current(alex), "102 ticks");
        // Calls the client handler directly with the local player's id, bypassing the server.
        ClientInspectAnimation.handleRemote(Minecraft.getInstance().player.getId(), true);
        assertNull(CombatAnimations.current(Minecraft.getInstance().player));
    }

    @Test
    void useStartsTheWarhammerSmashTheHalberdHookAndTheClubTrick() throws Exception {
        CombatGame.reset("tailstechs_combat:warhammer");
        run("press key.use");
        assertTrue(ClientWarhammerSmashAnimation.active());
        double x = Minecraft.getInstance().player.getX();
        // Holding forward for 5 ticks must not move the player while the smash runs.
        run("key key.forward down", "tick 5", "key key.forward up", "press key.attack");
        assertEquals(x, Minecraft.getInstance().player.getX(), "held in place");
        assertFalse(ClientAttackAnimation.active(), "attacks are refused");
        CombatGame.reset("tailstechs_combat:halberd");
        run("press key.use");
        assertTrue(ClientHalberdHookAnimation.active());
        CombatGame.reset("tailstechs_combat:club");
        run("press key.use");
        assertTrue(ClientClubTrickAnimation.active());
        run("press key.attack");
        assertFalse(ClientClubTrickAnimation.active(), "an attack cancels the trick");
    }
}
