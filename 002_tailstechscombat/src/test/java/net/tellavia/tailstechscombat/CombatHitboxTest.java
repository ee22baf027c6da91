package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.CombatGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.tellavia.tailstechscombat.client.ClientWeaponAttachment;

import org.junit.jupiter.api.Test;

/** The weapon attachment and arm mixins, woven by the stand-in's loader: the test body runs inside it. */
class CombatHitboxTest {
    @Test
    void theRenderedWeaponsHitboxesSweepThroughTheArcAndAreDrawnAsDebugLines() throws Throwable {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "tailstechs_combat.toml"), "[hitbox]\ndebugLines = true\n");
        Main.runInWeavingLoader(CombatHitboxTest.class.getName(), "insideTheLoader");
    }

    static void insideTheLoader() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        run("press key.togglePerspective");
        Zombie zombie = CombatGame.spawnZombie(-1.5, 8);
        assertFalse(run("render").contains("stage "), "no swing, no debug lines");
        run("press key.attack");
        Vec3 first = null;
        double turned = 0.0D;
        String lines = "";
        for (int frame = 0; frame < 10; frame++) {
            lines += run("render");
            ClientWeaponAttachment.Attachment attachment = ClientWeaponAttachment.current(Minecraft.getInstance().player);
            assertNotNull(attachment, "captured by the item-in-hand layer");
            Vec3 direction = attachment.direction(1.0D);
            first = first == null ? direction : first;
            turned = Math.max(turned, Math.toDegrees(Math.acos(Math.min(1.0D, first.dot(direction)))));
            run("tick");
        }
        assertTrue(turned > 45.0D, "the blade turns through the arc: " + turned);
        assertTrue(lines.contains("stage AFTER_LEVEL"), lines);
        assertEquals(13.0F, zombie.getHealth(), "hit once");
    }
}
