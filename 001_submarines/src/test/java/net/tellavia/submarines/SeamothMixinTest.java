/*
 * Runs its checks inside a class loader that weaves the mod's mixins, then reads the rider's state
 * and rendered frames: on foot sneaking still crouches, while riding Shift neither dismounts nor
 * crouches, the first-person camera sits at the seat's eye point, third person backs it off by 4,
 * and pitching the view changes the drawn rider.
 */
package net.tellavia.submarines;

import static net.tellavia.submarines.SeamothGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;
import net.tellavia.submarines.entity.SeamothEntity;

import org.junit.jupiter.api.Test;

/** The mod's mixins, woven by the stand-in's loader: the test bodies run inside it. */
class SeamothMixinTest {
    @Test
    void mixinsKeepTheRiderSeatedUprightWithTheCameraAtTheSeat() throws Throwable {
        // Loads this class by name in the weaving loader and calls insideTheLoader by name, so
        // renaming either only shows up when the test runs.
        Main.runInWeavingLoader(SeamothMixinTest.class.getName(), "insideTheLoader");
    }

    private static Vec3 camera(String frame) {
        // Pulls the three coordinates from the frame's "camera x y z" line; the frame text becomes
        // the failure message when it has none.
        Matcher matcher = Pattern.compile("camera ([-\\d.]+) ([-\\d.]+) ([-\\d.]+)").matcher(frame);
        assertTrue(matcher.find(), frame);
        return new Vec3(Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2)), Double.parseDouble(matcher.group(3)));
    }

    private static String playerBounds(String frame) {
        // Takes the vertex summary on the line after player entity 1's "drawn by" header; the
        // summary changes when the model is posed differently.
        Matcher matcher = Pattern.compile("entity 1 minecraft:player drawn by [^\\n]*\\n[^\\n]*?: (\\d+ vertices[^\\n]*)").matcher(frame);
        assertTrue(matcher.find(), frame);
        return matcher.group(1);
    }

    static void insideTheLoader() throws Exception {
        run("key key.sneak down", "tick 2");
        assertTrue(Minecraft.getInstance().player.isCrouching(), "on foot, sneaking crouches");
        SeamothEntity seamoth = SeamothGame.placeAndBoard();
        run("key key.sneak down", "tick 5");
        assertEquals(seamoth, SeamothGame.player().getVehicle(), "Shift is kept for diving");
        assertFalse(Minecraft.getInstance().player.isCrouching());
        assertEquals(Pose.STANDING, SeamothGame.player().getPose());
        run("key key.sneak up", "look -90 0", "tick");
        // First person: the seat's eye point, 0.189 up and 0.117 back in the hull's frame, plus eye height over the rider's seat point.
        String frame = run("render");
        // Uses the client's copy of the seamoth, the one the frame was drawn from; the height
        // works out to 0.18906249 − 0.6 + 1.62 = 1.20906249 above it.
        Vec3 eye = Minecraft.getInstance().level.getEntity(seamoth.getId()).position().add(-0.1171875D, 0.18906249D - 0.6D + 1.62D, 0.0D);
        assertTrue(camera(frame).distanceTo(eye) < 0.02D, frame + " vs " + eye);
        String front = run("key key.togglePerspective down", "tick", "key key.togglePerspective up", "render");
        assertEquals(4.0D, camera(front).distanceTo(eye), 0.02D, "third person: moved back by the configured distance");
        String pitched = run("look -90 50", "tick", "render");
        assertNotEquals(playerBounds(front), playerBounds(pitched), "the rider's model is pitched with the view");
    }
}
