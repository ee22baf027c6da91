/*
 * Tests the longsword's hitboxes in two ways. One test writes a config with debug lines on and
 * runs insideTheLoader by name in a weaving loader. There a third-person swing is rendered frame
 * by frame to check that the blade turns, that debug lines are drawn and that the zombie is hit
 * once. The other test checks the box geometry directly: the box count, length scaling with reach,
 * the tip's rotation, oriented-box intersection and interpolation between two boxes.
 */
package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.CombatGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tellavia.tailstechscombat.client.ClientWeaponAttachment;
import net.tellavia.tailstechscombat.client.WeaponHitboxGeometry;

import org.joml.Matrix4f;

import org.junit.jupiter.api.Test;

/** The weapon attachment and arm mixins, woven by the stand-in's loader: the test body runs inside it. */
class CombatHitboxTest {
    @Test
    void theRenderedWeaponsHitboxesSweepThroughTheArcAndAreDrawnAsDebugLines() throws Throwable {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "tailstechs_combat.toml"), "[hitbox]\ndebugLines = true\n");
        // The config is written first so the run inside the loader finds debug lines on; the
        // method is looked up by its name string, so renaming insideTheLoader breaks this test.
        Main.runInWeavingLoader(CombatHitboxTest.class.getName(), "insideTheLoader");
    }

    @Test
    void theJsonBoxesScaleWithReachTurnByTheirRotationAndAreTestedAsOrientedBoxes() throws Exception {
        // Starts the shared game if no earlier test has, before the registered longsword is read.
        run("tick");
        WeaponHitboxGeometry geometry = WeaponHitboxGeometry.forStack(new ItemStack(TailstechsCombatMod.LONGSWORD.get()));
        List<WeaponHitboxGeometry.WorldBox> boxes = geometry.transform(new Matrix4f(), Vec3.ZERO, 1.0D);
        assertEquals(3, boxes.size());
        // 31.7 pixels over 16 per block is 1.98125 blocks; reach 2 doubles it to 3.9625.
        assertEquals(31.7D / 16.0D * 2.0D, geometry.transformTop(new Matrix4f(), Vec3.ZERO, 2.0D).y, 1.0E-5D, "reach stretches the length");
        WeaponHitboxGeometry.WorldBox tip = boxes.get(2);
        // sqrt(0.5), about 0.7071, is cos 45°, so the tip's first axis lies halfway between X and
        // Z.
        assertEquals(Math.sqrt(0.5D), Math.abs(tip.axisU().x), 1.0E-6D, "turned 45 degrees about Y");
        assertTrue(tip.intersects(new AABB(tip.center(), tip.center()).inflate(0.001D)));
        // Inside the box as it would stand unturned, outside it turned.
        Vec3 corner = tip.center().add(0.045D, 0.0D, -0.03D);
        assertFalse(tip.intersects(new AABB(corner, corner).inflate(0.001D)));
        WeaponHitboxGeometry.WorldBox moved = new WeaponHitboxGeometry.WorldBox(tip.center().add(1.0D, 0.0D, 0.0D), tip.axisU(), tip.axisV(),
                tip.axisN(), tip.halfU(), tip.halfV(), tip.halfN());
        // Halfway between the tip and a copy one block further along X, the centre has moved by
        // 0.5.
        assertEquals(0.5D, tip.interpolate(moved, 0.5D).center().x - tip.center().x, 1.0E-9D);
    }

    static void insideTheLoader() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        // One press cycles the view from first person to third person behind.
        run("press key.togglePerspective");
        // The player stands at x -3, z 8 facing yaw -90, which looks along +X, so this zombie is
        // 1.5 blocks straight ahead.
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
            // Angle from the first frame's direction, keeping the largest seen; Math.min stops
            // rounding just above 1 from making acos return NaN. A dot of 0.5, for example, gives
            // 60 degrees.
            turned = Math.max(turned, Math.toDegrees(Math.acos(Math.min(1.0D, first.dot(direction)))));
            run("tick");
        }
        assertTrue(turned > 45.0D, "the blade turns through the arc: " + turned);
        assertTrue(lines.contains("stage AFTER_LEVEL"), lines);
        // 13 is a zombie's 20 health less the longsword's 7 damage, so exactly one hit landed over
        // the ten frames.
        assertEquals(13.0F, zombie.getHealth(), "hit once");
    }
}
