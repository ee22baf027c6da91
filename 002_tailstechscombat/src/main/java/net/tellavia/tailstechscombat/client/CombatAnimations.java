/*
 * Keeps one Playing record per entity id in a static map and turns it into a main-arm pose. play()
 * replaces whatever that entity had, current() drops expired entries when read, and poseArm() is
 * called while a humanoid model is posed. Swings move the arm along a yaw and pitch arc timed by
 * each swing's active window; every other animation raises the arm. The nested Timed class runs
 * the three use abilities, which block each other, active swings and a raised guard.
 */
package net.tellavia.tailstechscombat.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.tellavia.tailstechscombat.combat.ComboCombat;
import net.tellavia.tailstechscombat.combat.HalberdCombat;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

/** The combat animation each client player is playing, and the main-arm pose it gives. */
public final class CombatAnimations {
    public static final String SWING = "swing";
    public static final String GUARD = "guard";
    /**
     * Entries leave the map only through a stop or through expiry in current().
     */
    private static final Map<Integer, Playing> PLAYING = new HashMap<>();

    private CombatAnimations() {
    }

    /** A length of 0 plays until stopped. */
    public static void play(Player player, String name, int swing, int lengthTicks) {
        // The start tick is the player's tickCount, which current() and poseArm() later compare
        // against.
        PLAYING.put(player.getId(), new Playing(name, swing, player.tickCount, lengthTicks));
    }

    public static void playInspect(Player player) {
        // 102 ticks, about 5.1 s.
        play(player, "inspect", 0, 102);
    }

    public static void stopCombatAnimation(Player player) {
        PLAYING.remove(player.getId());
    }

    public static void stop(Player player, String name) {
        Playing playing = current(player);
        // Stops only if the named animation is still current, so stopping a guard cannot cut off a
        // swing that has replaced it.
        if (playing != null && playing.name().equals(name)) {
            stopCombatAnimation(player);
        }
    }

    public static Playing current(Entity entity) {
        Playing playing = PLAYING.get(entity.getId());
        // An entry expires once more than its length has passed, so one started at tick 100 with
        // length 15 is dropped when read at tick 116; length 0 never expires.
        if (playing != null && playing.lengthTicks() > 0 && entity.tickCount - playing.startTick() > playing.lengthTicks()) {
            PLAYING.remove(entity.getId());
            return null;
        }
        return playing;
    }

    public static boolean abilityActive() {
        return ClientClubTrickAnimation.active() || ClientHalberdHookAnimation.active() || ClientWarhammerSmashAnimation.active();
    }

    /**
     * Swings turn the main arm along ClientSwordSweep's fallback arc, relative to the view, over
     * the swing's active window; the other animations raise it.
     */
    public static void poseArm(HumanoidModel<?> model, LivingEntity entity, float ageInTicks, float netHeadYaw, float headPitch) {
        Playing playing = current(entity);
        if (playing == null) {
            return;
        }
        boolean right = entity.getMainArm() == HumanoidArm.RIGHT;
        ModelPart arm = right ? model.rightArm : model.leftArm;
        // ageInTicks includes the partial tick, so the pose moves smoothly between game ticks.
        float ticks = ageInTicks - playing.startTick();
        int swing = playing.swing();
        if (!playing.name().equals(SWING)) {
            // Up over the first quarter, down over the last; held animations stay raised.
            float raise = playing.lengthTicks() <= 0 ? 1.0F
                    : Mth.clamp(Math.min(ticks, playing.lengthTicks() - ticks) / (playing.lengthTicks() * 0.25F), 0.0F, 1.0F);
            // Blends from the pose the model already set, so the arm rises and falls smoothly.
            arm.xRot = Mth.lerp(raise, arm.xRot, -1.4F);
            arm.yRot = Mth.lerp(raise, arm.yRot, right ? -0.5F : 0.5F);
            return;
        }
        boolean halberd = ClientAttackAnimation.isTwoHandedHalberdSwing(swing);
        // Active windows are in seconds; for example a club swing (4) moves from 0.25 s to 0.48 s,
        // and longswords start at 0.
        double start = halberd ? HalberdCombat.activeStart(swing)
                : swing == 11 ? 0.10D : swing == 3 ? 0.21D : swing == 4 ? 0.25D : swing == 5 || swing == 10 ? 0.26D : swing == 6 ? 0.625D : 0.0D;
        double end = halberd ? HalberdCombat.activeEnd(swing) : swing == 3 ? 0.42D : swing == 4 ? 0.48D
                : swing == 5 || swing == 10 ? 0.53D : swing == 6 ? 1.0D : ComboCombat.longswordActiveEndSeconds(swing);
        // For example, a club swing at tick 7 (0.35 s) has progress (0.35 - 0.25) / 0.23 ≈ 0.43.
        float progress = Mth.clamp((float) ((ticks / 20.0F - start) / (end - start)), 0.0F, 1.0F);
        HeavyWeaponItem.Family family = LongswordWeapons.heavyFamily(entity.getMainHandItem());
        // Arc half-width in degrees: club 55, longsword or rapier 78, two-handed warhammer 45, any
        // other heavy swing 105.
        float arc = family == HeavyWeaponItem.Family.CLUB ? 55.0F : family == null ? 78.0F : swing == 6 ? 45.0F : 105.0F;
        boolean reverse = swing == 2 || swing == 8;
        // The rapier stab keeps the arm straight ahead; other swings sweep from 0.87 of the arc on
        // one side to the full arc on the other, for example a longsword from 67.9° to -78°.
        float yaw = swing == 3 ? 0.0F : reverse ? Mth.lerp(progress, -arc, arc * 0.87F) : Mth.lerp(progress, arc * 0.87F, -arc);
        float pitch = swing == 3 ? 0.0F : reverse ? Mth.lerp(progress, 9.0F, -12.0F) : Mth.lerp(progress, -12.0F, 9.0F);
        // Subtracting half π turns the hanging arm forward, and adding the head angles makes the
        // arc follow the view.
        arm.xRot = (headPitch + pitch) * Mth.DEG_TO_RAD - Mth.HALF_PI;
        arm.yRot = (netHeadYaw + yaw) * Mth.DEG_TO_RAD;
        arm.zRot = 0.0F;
    }

    public record Playing(String name, int swing, int startTick, int lengthTicks) {
    }

    /** A use ability played for a fixed number of ticks while a weapon of its family is held. */
    static final class Timed {
        private final String name;
        private final int lengthTicks;
        private final HeavyWeaponItem.Family family;
        /**
         * -1 means not running; otherwise it counts ticks since start().
         */
        private int ticks = -1;

        Timed(String name, int lengthTicks, HeavyWeaponItem.Family family) {
            this.name = name;
            this.lengthTicks = lengthTicks;
            this.family = family;
        }

        boolean start() {
            Player player = Minecraft.getInstance().player;
            // Refused while any ability runs, a swing is active, the guard is raised, or the
            // main-hand weapon belongs to another family.
            if (player == null || abilityActive() || ClientAttackAnimation.active() || ClientGuardAnimation.preventsAttack()
                    || LongswordWeapons.heavyFamily(player.getMainHandItem()) != this.family) {
                return false;
            }
            this.ticks = 0;
            play(player, this.name, 0, this.lengthTicks);
            return true;
        }

        boolean active() {
            return this.ticks >= 0;
        }

        void tick() {
            Player player = Minecraft.getInstance().player;
            // Ends when the length is reached, the player is gone, or the weapon family changes; a
            // 30-tick club trick cancels on its 30th tick call.
            if (active() && (player == null || ++this.ticks >= this.lengthTicks
                    || LongswordWeapons.heavyFamily(player.getMainHandItem()) != this.family)) {
                cancel();
            }
        }

        void cancel() {
            Player player = Minecraft.getInstance().player;
            if (active() && player != null) {
                // Removes the animation only if this ability's name is still the one playing.
                stop(player, this.name);
            }
            this.ticks = -1;
        }
    }
}
