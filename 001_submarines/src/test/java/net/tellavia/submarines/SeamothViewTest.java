/*
 * Checks what the player sees: from screenshots, the seamoth screen's panel and a power bar that
 * follows the power ratio with a hover tooltip; from frame reports and recorded vertices, that
 * riding cancels the underwater field of view, the hatch closes, the window layer is drawn, the
 * propeller turns and a fired torpedo is drawn edge-on along its flight.
 */
package net.tellavia.submarines;

import static net.tellavia.submarines.SeamothGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class SeamothViewTest {
    private static String section(String frame, String entity, String part) {
        // Finds the entity's "drawn by" line, skips the two-space-indented lines under it up to
        // one starting with the part name, and returns the vertex summary after its colon.
        Matcher matcher = Pattern.compile(entity + " drawn by [^\\n]*\\n(?:  [^\\n]*\\n)*?  " + Pattern.quote(part) + "[^\\n]*?: (\\d+ vertices[^\\n]*)").matcher(frame);
        assertTrue(matcher.find(), entity + " " + part + " in\n" + frame);
        return matcher.group(1);
    }

    /** Every vertex the seamoth's renderer draws, relative to the seamoth, so its drift does not count. */
    @SuppressWarnings("unchecked")
    private static List<Float> drawn() {
        List<Float> vertices = new ArrayList<>();
        // Records only vertex positions; the buffer source passed below hands out this recorder
        // for every render type.
        VertexConsumer recorder = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                vertices.addAll(List.of(x, y, z));
                return this;
            }
        };
        // Renders the client's copy at partial tick 1 onto a fresh pose stack, so coordinates come
        // from the current tick and are relative to the seamoth.
        Entity seamoth = Minecraft.getInstance().level.getEntity(SeamothGame.seamoth().getId());
        ((EntityRenderer<Entity>) EntityRenderers.getRenderer(seamoth)).render(seamoth, 0.0F, 1.0F, new PoseStack(), type -> recorder, 0xF000F0);
        return vertices;
    }

    @Test
    void theInventoryScreenShowsThePanelAndAPowerBarFollowingThePowerRatioWithItsTooltip() throws Exception {
        SeamothGame.reset();
        ItemStack item = new ItemStack(TellaviaSubmarines.SEAMOTH_ITEM.get());
        // 3000 fuel ticks against the 6000 a power cell gives (see SeamothRideTest) is a ratio of
        // 0.5, so the bar should be half filled.
        CustomData.update(DataComponents.CUSTOM_DATA, item, tag -> tag.putInt("FuelTicks", 3000));
        SeamothGame.player().getInventory().setItem(0, item);
        // Holding a stick makes sneak-use open the menu instead of picking the seamoth up; the
        // mouse is parked at (20, 20) so the first screenshot has no tooltip.
        run("look -90 25", "press key.use", "hold minecraft:stick", "key key.sneak down", "look -90 20", "press key.use", "key key.sneak up", "mouse 20 20");
        assertTrue(run("render screen.png").contains("screen SeamothScreen \"Seamoth\""));
        BufferedImage screen = ImageIO.read(new File("screen.png"));
        // The panel's top-left corner is at (125, 37); the bar sits under the power cell slot at (277, 74).
        assertEquals(0xFFFFFFFF, screen.getRGB(125, 37), "light bevel");
        assertEquals(0xFFC6C6C6, screen.getRGB(130, 45), "flat grey panel");
        assertEquals(0xFFFFFF00, screen.getRGB(280, 75), "half power: yellow, half filled");
        assertEquals(0xFF707070, screen.getRGB(290, 75), "the empty half");
        run("mouse 280 75", "render hover.png");
        BufferedImage hover = ImageIO.read(new File("hover.png"));
        int changed = 0;
        for (int x = 0; x < hover.getWidth(); x++) {
            for (int y = 0; y < hover.getHeight(); y++) changed += hover.getRGB(x, y) != screen.getRGB(x, y) ? 1 : 0;
        }
        assertTrue(changed > 50, "the Power: 50% tooltip is drawn");
    }

    @Test
    void ridingUndoesTheUnderwaterFovAndTheModelShowsHatchPropellerAndTorpedo() throws Exception {
        SeamothGame.placeAndBoard();
        String open = run("press key.tellavia_submarines.dismount", "tick 30", "render");
        run("tp -3 64 8", "look -90 30", "press key.use", "look -90 60", "key key.forward down", "tick 12", "key key.forward up");
        String riding = run("tick 30", "render");
        // Riding in water, the frame must report 70, the value without the underwater narrowing
        // seen below.
        assertTrue(riding.contains("in WATER") && riding.contains("fov 70.00"), riding);
        assertNotEquals(section(open, "seamoth", "model"), section(riding, "seamoth", "model"), "the hatch closed");
        section(riding, "seamoth", "layer WindowLayer");
        List<Float> before = drawn();
        run("tick");
        assertNotEquals(before, drawn(), "the propeller turns");
        String underwater = run("tp 8 57 8", "render");
        assertTrue(underwater.contains("fov 60.00"), underwater);
        // A fresh seamoth gets one torpedo in slot 0; yaw 0 faces +Z, so the launched torpedo
        // flies along +Z.
        SeamothGame.placeAndBoard().inventory().setItem(0, new ItemStack(TellaviaSubmarines.TORPEDO_ITEM.get()));
        String torpedo = section(run("look 0 0", "tick", "press key.attack", "render"), "torpedo", "model");
        // Captures min x, min z, max x and max z from the torpedo model's bounds, skipping y.
        Matcher bounds = Pattern.compile("min \\(([-\\d.]+), [-\\d.]+, ([-\\d.]+)\\) max \\(([-\\d.]+), [-\\d.]+, ([-\\d.]+)\\)").matcher(torpedo);
        assertTrue(bounds.find(), torpedo);
        double alongX = Double.parseDouble(bounds.group(3)) - Double.parseDouble(bounds.group(1));
        double alongZ = Double.parseDouble(bounds.group(4)) - Double.parseDouble(bounds.group(2));
        // TorpedoRenderer's quarter turn about Y lays the flat item along the flight, so its X
        // extent stays thin and its Z extent long.
        assertTrue(alongZ > 0.5D && alongX < 0.1D, "drawn edge-on along its flight (+Z): " + torpedo);
    }
}
