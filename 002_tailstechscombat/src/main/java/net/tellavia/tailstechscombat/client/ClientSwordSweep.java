/*
 * Performs client-side melee hit detection while an attack animation is in its active window. On
 * each call it builds a hit volume from the player's hand along the swung weapon direction. It
 * then finds pickable, non-spectator entities in line of sight that touch that volume and sends
 * one AttackHitPayload to the server for each. HIT_ENTITIES holds the ids already reported, so an
 * entity is sent at most once between begin() calls. The volume depends on the weapon: a vertical
 * cylinder around the player for two-handed halberd swing 9, the rendered model's boxes when a
 * weapon attachment exists, and otherwise an oriented prism swept between the previous and current
 * blade segments. Longsword volumes go into expiring trails that are tested again on later calls,
 * including after the active window closes.
 */
package net.tellavia.tailstechscombat.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.ComboCombat;
import net.tellavia.tailstechscombat.combat.HalberdCombat;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;
import net.tellavia.tailstechscombat.item.WeaponMaterial;
import net.tellavia.tailstechscombat.network.AttackHitPayload;

public final class ClientSwordSweep {
    /**
     * Divisors for hitboxReachScale: the final bladeEnd divided by the weapon's constant scales
     * the model attachment, e.g. a longsword bladeEnd of 4.62 gives 4.62 / 3.85 = 1.2.
     */
    private static final double LONGSWORD_REFERENCE_REACH = 3.85;
    private static final double RAPIER_REFERENCE_REACH = 4.35;
    private static final double CLUB_REFERENCE_REACH = 3.25;
    private static final double WARHAMMER_REFERENCE_REACH = 3.45;
    private static final double HALBERD_REFERENCE_REACH = 5.0;
    /**
     * Ids of entities already sent to the server this swing; only begin() clears it, so end() does
     * not allow an entity to be hit again.
     */
    private static final Set<Integer> HIT_ENTITIES = new HashSet<>();
    /**
     * Longsword sweep prisms paired with the game tick after which they stop being tested.
     */
    private static final List<TrailPrism> LONGSWORD_TRAIL = new ArrayList<>();
    /**
     * Longsword model hitbox samples paired with their expiry tick, the model-attachment
     * counterpart of LONGSWORD_TRAIL.
     */
    private static final List<TrailBox> MODEL_HITBOX_TRAIL = new ArrayList<>();
    /**
     * Last sample's blade segment before extrapolation; null makes the next sample sweep from
     * itself, giving a prism with no sweep width.
     */
    private static BladeSegment previousSegment;
    /**
     * Model boxes from the last sample, used as the start of interpolation; null means the next
     * sample is tested without interpolation.
     */
    private static List<WeaponHitboxGeometry.WorldBox> previousModelHitboxes;
    /**
     * Wind-trail tip from the last sample, so particles are spread along the path the tip
     * travelled between samples.
     */
    private static Vec3 previousParticleTip;
    /**
     * Number of active-window samples taken in the current longsword swing, used to skip the first
     * samples of swing 2.
     */
    private static int longswordSweepSamples;

    private ClientSwordSweep() {
    }

    /**
     * Starts a new swing by resetting all sweep state, including the set of entities already hit.
     */
    public static void begin() {
        HIT_ENTITIES.clear();
        LONGSWORD_TRAIL.clear();
        MODEL_HITBOX_TRAIL.clear();
        previousSegment = null;
        previousModelHitboxes = null;
        previousParticleTip = null;
        longswordSweepSamples = 0;
    }

    /**
     * Clears trails and per-sample history but keeps HIT_ENTITIES, so ids stay recorded until the
     * next begin().
     */
    public static void end() {
        LONGSWORD_TRAIL.clear();
        MODEL_HITBOX_TRAIL.clear();
        previousSegment = null;
        previousModelHitboxes = null;
        previousParticleTip = null;
        longswordSweepSamples = 0;
    }

    /**
     * Takes one sample of the current swing, works out its timing, geometry and leniency, and then
     * runs exactly one of three hit paths: the cylinder, the model boxes or the swept prism.
     */
    public static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is sampled without a live player and level, during recovery, or when the
        // main-hand item is not a combat weapon.
        if (minecraft.player == null || !minecraft.player.isAlive() || minecraft.level == null
                || !ClientAttackAnimation.active() || ClientAttackAnimation.recovering()
                || !LongswordWeapons.isCombatWeapon(minecraft.player.getMainHandItem())) {
            return;
        }

        float elapsed = ClientAttackAnimation.elapsedSeconds();
        int swing = ClientAttackAnimation.swing();
        boolean secondSwing = swing == 2;
        boolean rapierStab = swing == 3;
        boolean twoHandedHalberd = ClientAttackAnimation.twoHandedHalberd();
        HeavyWeaponItem.Family heavyFamily = LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem());
        // Any weapon without a heavy family counts as a longsword swing, except swing 3, which is
        // the rapier stab.
        boolean longswordSwing = heavyFamily == null && !rapierStab;
        boolean lowLongswordSwing = longswordSwing && (swing == 2 || swing == 11);
        // Active windows in seconds since the animation started, e.g. a rapier stab is active from
        // 0.21 to 0.42; longsword swing 11 starts 0.10 later than its base start of 0.0.
        float activeStart = (float) (heavyFamily == null ? (rapierStab ? 0.21 : 0.0) : heavyActiveStart(heavyFamily, swing));
        if (longswordSwing && swing == 11) {
            activeStart += 0.10F;
        }
        float activeEnd = (float) (heavyFamily == null ? (rapierStab ? 0.42 : ComboCombat.longswordActiveEndSeconds(swing))
                : heavyActiveEnd(heavyFamily, swing));
        // Before the window opens, history is dropped so the first active sample does not sweep
        // from a stale pose.
        if (elapsed < activeStart) {
            previousSegment = null;
            previousModelHitboxes = null;
            previousParticleTip = null;
            return;
        }
        // After the window closes, longsword trails are still tested until their entries expire,
        // so a late trail volume can still land hits.
        if (elapsed > activeEnd) {
            previousSegment = null;
            previousModelHitboxes = null;
            previousParticleTip = null;
            if (longswordSwing) {
                long gameTime = minecraft.level.getGameTime();
                processLongswordTrail(minecraft, gameTime);
                processModelHitboxTrail(minecraft, gameTime);
            }
            return;
        }

        // Normalised position in the window, with a 0.001 floor on the divisor for an empty
        // window; e.g. a rapier at elapsed 0.315 gives (0.315 - 0.21) / 0.21 = 0.5.
        float progress = Mth.clamp((elapsed - activeStart) / Math.max(0.001F, activeEnd - activeStart), 0.0F, 1.0F);
        boolean suppressLongswordHit = false;
        if (longswordSwing) {
            // The second longsword swing skips hit detection for its first few samples.
            int startCutoff = swing == 2 ? 5 : 0;
            // Post-increment means samples 0 to 4 are suppressed on swing 2, which is five
            // samples; a cutoff of 0 suppresses none.
            suppressLongswordHit = longswordSweepSamples++ < startCutoff;
        }
        // Half-width of the sweep arc in degrees; the two-handed warhammer uses a narrower 45.
        float arc = heavyFamily == HeavyWeaponItem.Family.CLUB ? 55.0F
                : heavyFamily == HeavyWeaponItem.Family.WARHAMMER
                ? (ClientAttackAnimation.twoHandedWarhammer() ? 45.0F : 105.0F)
                : heavyFamily == HeavyWeaponItem.Family.HALBERD ? 105.0F
                : 78.0F;
        boolean reverseSweep = secondSwing || swing == 8;
        // Yaw runs from +0.87·arc to -arc, or the other way for reverse sweeps; with arc 78 at
        // progress 0.5 it is 67.86 + 0.5·(-145.86) = -5.07 degrees, and the rapier stab keeps yaw
        // 0.
        float yawOffset = rapierStab ? 0.0F : reverseSweep ? Mth.lerp(progress, -arc, arc * 0.87F) : Mth.lerp(progress, arc * 0.87F, -arc);
        // Pitch moves from 12 degrees up to 9 down over the sweep, mirrored for reverse sweeps;
        // stabs keep the camera pitch.
        float pitchOffset = rapierStab ? 0.0F : reverseSweep ? Mth.lerp(progress, 9.0F, -12.0F) : Mth.lerp(progress, -12.0F, 9.0F);
        Vec3 direction = Vec3.directionFromRotation(minecraft.player.getXRot() + pitchOffset,
                minecraft.player.getYRot() + yawOffset).normalize();
        // Horizontal vector 90 degrees clockwise of the player's yaw, used to shift the fallback
        // hand to one side.
        Vec3 right = Vec3.directionFromRotation(0.0F, minecraft.player.getYRot() + 90.0F);
        // Estimated hand 0.48 below the eyes and 0.28 to the side, replaced by the attachment's
        // grip point when one exists.
        Vec3 hand = minecraft.player.getEyePosition().add(0.0, -0.48, 0.0).add(right.scale(0.28));
        ClientWeaponAttachment.Attachment attachment = ClientWeaponAttachment.current(minecraft.player);
        if (attachment != null) {
            hand = attachment.grip();
        }

        // Heavy weapons other than the halberd start their blade at the hand itself.
        double bladeStart = heavyFamily == null
                ? (rapierStab ? CombatConfig.RAPIER_THRUST_START.get() : CombatConfig.LONGSWORD_BLADE_START.get())
                : heavyFamily == HeavyWeaponItem.Family.HALBERD ? CombatConfig.HALBERD_BLADE_START.get() : 0.0;
        double configuredReach = heavyFamily == null
                ? (rapierStab ? CombatConfig.RAPIER_THRUST_END.get() : CombatConfig.LONGSWORD_BLADE_END.get())
                : heavyReach(heavyFamily);
        double halberdReachBonus = twoHandedHalberd ? CombatConfig.HALBERD_TWO_HANDED_REACH_BONUS.get() : 0.0;
        if (twoHandedHalberd && swing == 9) {
            halberdReachBonus += CombatConfig.HALBERD_SWING_3_REACH_BONUS.get();
        }
        double longswordReachBonus = longswordSwing && swing == 2 ? CombatConfig.LONGSWORD_SWING_2_REACH_BONUS.get()
                : longswordSwing && swing == 11 && minecraft.player.getOffhandItem().isEmpty()
                ? CombatConfig.LONGSWORD_SWING_3_REACH_BONUS.get() : 0.0;
        if (longswordSwing && minecraft.player.getMainHandItem().getItem() instanceof CombatLongswordItem longsword) {
            longswordReachBonus += longsword.reachBonus();
        }
        double rapierReachBonus = rapierStab && minecraft.player.getMainHandItem().getItem() instanceof RapierItem rapier
                && rapier.isMithril() ? CombatConfig.MITHRIL_RAPIER_REACH_BONUS.get() : 0.0;
        double clubReachBonus = heavyFamily == HeavyWeaponItem.Family.CLUB
                && minecraft.player.getMainHandItem().getItem() instanceof HeavyWeaponItem weapon
                && weapon.material() == WeaponMaterial.MITHRIL ? CombatConfig.MITHRIL_CLUB_REACH_BONUS.get() : 0.0;
        // Each bonus is non-zero only for its own weapon kind, so at most the bonuses of one
        // family add to the base reach.
        double bladeEnd = configuredReach + halberdReachBonus + longswordReachBonus + rapierReachBonus + clubReachBonus;
        double hitboxReachScale = bladeEnd / referenceReach(heavyFamily, rapierStab);
        if (attachment != null) {
            // Follow the rendered weapon's direction when a model attachment is available.
            direction = attachment.direction(hitboxReachScale);
        }
        // Kept separate so the particle tip follows the weapon direction while only the hitbox is
        // pulled toward the camera.
        Vec3 hitboxDirection = direction;
        if (longswordSwing) {
            // An alignment of 0 keeps the weapon direction and 1 uses the look vector; if the
            // blend nearly cancels out, the weapon direction is kept.
            double cameraAlignment = CombatConfig.LONGSWORD_HITBOX_CAMERA_ALIGNMENT.get();
            Vec3 cameraDirection = minecraft.player.getLookAngle().normalize();
            Vec3 blendedDirection = direction.scale(1.0 - cameraAlignment).add(cameraDirection.scale(cameraAlignment));
            if (blendedDirection.lengthSqr() > 1.0E-8) {
                // Pull the longsword hitbox toward the current camera look direction.
                hitboxDirection = blendedDirection.normalize();
            }
        }
        // Low longsword swings (2 and 11) move the hitbox origin vertically by a configured
        // offset.
        Vec3 hitboxOrigin = lowLongswordSwing
                ? hand.add(0.0, CombatConfig.LONGSWORD_SWING_2_3_VERTICAL_OFFSET.get(), 0.0)
                : hand;
        BladeSegment visualCurrent = new BladeSegment(hitboxOrigin.add(hitboxDirection.scale(bladeStart)),
                hitboxOrigin.add(hitboxDirection.scale(bladeEnd)));
        // On the first active sample the previous segment equals the current one, so the prism has
        // no sweep width yet.
        BladeSegment previous = previousSegment == null ? visualCurrent : previousSegment;
        // The stored segment is the non-extrapolated one, so extrapolation does not compound from
        // sample to sample.
        previousSegment = visualCurrent;
        // Longsword hitboxes lead the visible blade by the configured number of ticks of its last
        // movement.
        BladeSegment current = longswordSwing
                ? visualCurrent.extrapolateFrom(previous, CombatConfig.LONGSWORD_HITBOX_LEAD_TICKS.get())
                : visualCurrent;
        // Wind particles are drawn only for longsword swings and halberds; without an attachment
        // the tip sits 1.88 along the direction for longswords and at bladeEnd for halberds.
        if (heavyFamily == null && !rapierStab || heavyFamily == HeavyWeaponItem.Family.HALBERD) {
            Vec3 particleTip = attachment != null ? attachment.tip(hitboxReachScale)
                    : hand.add(direction.scale(heavyFamily == HeavyWeaponItem.Family.HALBERD ? bladeEnd : 1.88));
            spawnWindTrail(minecraft, previousParticleTip == null ? particleTip : previousParticleTip, particleTip);
            previousParticleTip = particleTip;
        } else {
            previousParticleTip = null;
        }
        // Leniency widens the swept volume: horizontal is the face expansion and vertical is the
        // normal padding in SweptPrism.create.
        double horizontalLeniency = heavyFamily == null
                ? (rapierStab ? CombatConfig.RAPIER_HITBOX_HORIZONTAL_LENIENCY.get() : CombatConfig.HITBOX_HORIZONTAL_LENIENCY.get())
                : heavyHorizontalLeniency(heavyFamily);
        double verticalLeniency = heavyFamily == null
                ? (rapierStab ? CombatConfig.RAPIER_HITBOX_VERTICAL_LENIENCY.get() : CombatConfig.HITBOX_VERTICAL_LENIENCY.get())
                : heavyVerticalLeniency(heavyFamily);
        if (lowLongswordSwing) {
            verticalLeniency += CombatConfig.LONGSWORD_SWING_2_3_VERTICAL_LENIENCY_BONUS.get();
        }
        if (longswordSwing) {
            // sin(π·progress) is 0 at both ends and 1 at mid-swing, so the hitbox grows from the
            // end multiplier to the mid multiplier and back; at progress 1/6 it is halfway between
            // them.
            double middleStrength = Math.sin(Math.PI * progress);
            double sizeMultiplier = Mth.lerp(middleStrength,
                    CombatConfig.LONGSWORD_HITBOX_END_SIZE_MULTIPLIER.get(),
                    CombatConfig.LONGSWORD_HITBOX_MID_SIZE_MULTIPLIER.get());
            horizontalLeniency *= sizeMultiplier;
            verticalLeniency *= sizeMultiplier;
            // A suppressed sample clears both trails but records the model boxes, so the first
            // live sample interpolates from here instead of skipping interpolation.
            if (suppressLongswordHit) {
                LONGSWORD_TRAIL.clear();
                MODEL_HITBOX_TRAIL.clear();
                previousModelHitboxes = attachment == null
                        ? null : attachment.boxes(hitboxReachScale);
                return;
            }
        }

        // Two-handed halberd swing 9 tests a vertical cylinder around the player instead of a
        // swept blade.
        if (twoHandedHalberd && swing == 9) {
            // This path does not use model boxes, so their history is dropped to avoid
            // interpolating across a gap later.
            previousModelHitboxes = null;
            // Scale the cylinder reach by the rendered weapon length when a model attachment is available;
            // otherwise use the configured blade end.
            double cylinderReach = bladeEnd;
            if (attachment != null) {
                // Rendered length at scale 1.0, rescaled by configured / reference reach, e.g.
                // length 2.5 with configured reach 5.0 gives 2.5 · 5.0 / 5.0 = 2.5 before the
                // bonuses.
                double renderedLength = attachment.grip().distanceTo(attachment.tip(1.0));
                cylinderReach = renderedLength * configuredReach / referenceReach(heavyFamily, rapierStab)
                        + halberdReachBonus + longswordReachBonus + rapierReachBonus + clubReachBonus;
            }
            // The radius never falls below 0.1, even for a zero multiplier.
            double radius = Math.max(0.1, cylinderReach
                    * CombatConfig.HALBERD_SWING_3_CYLINDER_RADIUS_MULTIPLIER.get()
                    + horizontalLeniency);
            AABB playerBounds = minecraft.player.getBoundingBox();
            Vec3 facing = Vec3.directionFromRotation(0.0F, minecraft.player.getYRot()).normalize();
            Vec3 mainHandSide = Vec3.directionFromRotation(0.0F, minecraft.player.getYRot() + 90.0F)
                    .scale(minecraft.player.getMainArm() == HumanoidArm.RIGHT ? 1.0 : -1.0);
            // Centre in the horizontal plane only: Y is set to 0 because the vertical extent comes
            // from bottom and top.
            Vec3 cylinderCenter = new Vec3(minecraft.player.getX(), 0.0, minecraft.player.getZ())
                    .add(mainHandSide.scale(CombatConfig.HALBERD_SWING_3_CYLINDER_HAND_OFFSET.get()))
                    .add(facing.scale(CombatConfig.HALBERD_SWING_3_CYLINDER_FORWARD_OFFSET.get()));
            // The cylinder spans the player's own height, padded by the vertical leniency on both
            // ends.
            double bottom = playerBounds.minY - verticalLeniency;
            double top = playerBounds.maxY + verticalLeniency;
            // The square bounds serve as a coarse query; intersectsCylinder then rejects the
            // entities in its corners.
            AABB cylinderBounds = new AABB(cylinderCenter.x - radius, bottom, cylinderCenter.z - radius,
                    cylinderCenter.x + radius, top, cylinderCenter.z + radius);
            ClientCombatHitboxDebug.showAttackCylinder(cylinderCenter, radius, bottom, top);

            for (Entity entity : minecraft.level.getEntities(minecraft.player, cylinderBounds,
                    candidate -> candidate.isPickable() && !candidate.isSpectator() && candidate != minecraft.player)) {
                if (HIT_ENTITIES.contains(entity.getId()) || !minecraft.player.hasLineOfSight(entity)
                        || !intersectsCylinder(entity.getBoundingBox(), cylinderCenter, radius, bottom, top)) {
                    continue;
                }
                HIT_ENTITIES.add(entity.getId());
                // The reported hit point is the centre of the entity's bounding box, not the
                // contact point.
                Vec3 hit = entity.getBoundingBox().getCenter();
                PacketDistributor.sendToServer(new AttackHitPayload(entity.getId(), hit.x, hit.y, hit.z));
            }
            return;
        }

        // When a model attachment exists, its boxes replace the prism for every weapon and the
        // method returns before any prism is built.
        if (attachment != null) {
            processModelHitboxes(minecraft, attachment.boxes(hitboxReachScale),
                    longswordSwing, minecraft.level.getGameTime());
            return;
        }
        // Without an attachment, box history is cleared so a later attachment does not interpolate
        // from old boxes.
        previousModelHitboxes = null;

        SweptPrism prism = SweptPrism.create(previous, current, horizontalLeniency, verticalLeniency);
        if (longswordSwing) {
            long gameTime = minecraft.level.getGameTime();
            // The current longsword prism is tested only through the trail, together with any
            // unexpired prisms from earlier samples.
            LONGSWORD_TRAIL.add(new TrailPrism(prism, gameTime + CombatConfig.LONGSWORD_HITBOX_TRAIL_TICKS.get()));
            processLongswordTrail(minecraft, gameTime);
            return;
        }
        // Rapier and heavy prisms are tested directly and are not kept once this sample ends.
        ClientCombatHitboxDebug.showAttackPrism(prism.corners());
        AABB sweepBounds = prism.bounds();
        SweptPrism tipPrism = null;
        // Halberds add a second prism at the blade tip, and the query bounds grow to cover both
        // prisms.
        if (heavyFamily == HeavyWeaponItem.Family.HALBERD) {
            tipPrism = prism.extendFromTip(current.outer(), CombatConfig.HALBERD_TIP_OUTWARD_EXTENSION.get(),
                    CombatConfig.HALBERD_TIP_INWARD_EXTENSION.get(), CombatConfig.HALBERD_TIP_SWEEP_EXTENSION.get());
            ClientCombatHitboxDebug.showAttackPrism(tipPrism.corners());
            sweepBounds = sweepBounds.minmax(tipPrism.bounds());
        }
        // Entities are queried in the prism's world-aligned bounds and then tested exactly against
        // the oriented prism or prisms.
        for (Entity entity : minecraft.level.getEntities(minecraft.player, sweepBounds,
                candidate -> candidate.isPickable() && !candidate.isSpectator() && candidate != minecraft.player)) {
            if (HIT_ENTITIES.contains(entity.getId()) || !minecraft.player.hasLineOfSight(entity)
                    || !(prism.intersects(entity.getBoundingBox())
                    || tipPrism != null && tipPrism.intersects(entity.getBoundingBox()))) {
                continue;
            }
            HIT_ENTITIES.add(entity.getId());
            Vec3 hit = entity.getBoundingBox().getCenter();
            PacketDistributor.sendToServer(new AttackHitPayload(entity.getId(), hit.x, hit.y, hit.z));
        }
    }

    /**
     * Entries are removed only once expiresAtTick < gameTime, so one added at tick 100 with 3
     * trail ticks is tested through tick 103 and dropped at 104; each prism is queried separately.
     */
    private static void processLongswordTrail(Minecraft minecraft, long gameTime) {
        LONGSWORD_TRAIL.removeIf(entry -> entry.expiresAtTick() < gameTime);
        for (TrailPrism entry : LONGSWORD_TRAIL) {
            SweptPrism prism = entry.prism();
            ClientCombatHitboxDebug.showAttackPrism(prism.corners());
            for (Entity entity : minecraft.level.getEntities(minecraft.player, prism.bounds(),
                    candidate -> candidate.isPickable() && !candidate.isSpectator() && candidate != minecraft.player)) {
                if (HIT_ENTITIES.contains(entity.getId()) || !minecraft.player.hasLineOfSight(entity)
                        || !prism.intersects(entity.getBoundingBox())) {
                    continue;
                }
                HIT_ENTITIES.add(entity.getId());
                Vec3 hit = entity.getBoundingBox().getCenter();
                PacketDistributor.sendToServer(new AttackHitPayload(entity.getId(), hit.x, hit.y, hit.z));
            }
        }
    }

    /**
     * Interpolates from the previous boxes to the current ones, then sends longsword samples to
     * the expiring trail and tests the others at once.
     */
    private static void processModelHitboxes(Minecraft minecraft, List<WeaponHitboxGeometry.WorldBox> current,
                                             boolean retainLongswordTrail, long gameTime) {
        List<WeaponHitboxGeometry.WorldBox> samples = interpolateModelHitboxes(previousModelHitboxes, current);
        previousModelHitboxes = current;
        if (retainLongswordTrail) {
            long expiresAt = gameTime + CombatConfig.LONGSWORD_HITBOX_TRAIL_TICKS.get();
            for (WeaponHitboxGeometry.WorldBox box : samples) {
                MODEL_HITBOX_TRAIL.add(new TrailBox(box, expiresAt));
            }
            processModelHitboxTrail(minecraft, gameTime);
        } else {
            testModelHitboxes(minecraft, samples);
        }
    }

    /**
     * Produces intermediate boxes so fast swings do not skip entities between samples, returning
     * the current list unchanged when there is no history or the box count differs.
     */
    private static List<WeaponHitboxGeometry.WorldBox> interpolateModelHitboxes(
            List<WeaponHitboxGeometry.WorldBox> previous, List<WeaponHitboxGeometry.WorldBox> current) {
        if (previous == null || previous.size() != current.size()) {
            return current;
        }
        double greatestCornerMovement = 0.0;
        // The step count is based on the largest distance any corner moved, matched by index
        // between old and new boxes.
        for (int boxIndex = 0; boxIndex < current.size(); boxIndex++) {
            Vec3[] oldCorners = previous.get(boxIndex).corners();
            Vec3[] newCorners = current.get(boxIndex).corners();
            for (int cornerIndex = 0; cornerIndex < oldCorners.length; cornerIndex++) {
                greatestCornerMovement = Math.max(greatestCornerMovement, oldCorners[cornerIndex].distanceTo(newCorners[cornerIndex]));
            }
        }
        // One interpolation step per 0.2 blocks of the largest corner movement, between 1 and 12 steps.
        int steps = Mth.clamp((int) Math.ceil(greatestCornerMovement / 0.20), 1, 12);
        List<WeaponHitboxGeometry.WorldBox> samples = new ArrayList<>(steps * current.size());
        // Steps begin at 1, so the old pose (already tested) is not repeated; e.g. a 0.5 movement
        // gives ceil(2.5) = 3 steps at progress 1/3, 2/3 and 1, the last equal to the current
        // boxes.
        for (int step = 1; step <= steps; step++) {
            double progress = step / (double) steps;
            for (int boxIndex = 0; boxIndex < current.size(); boxIndex++) {
                samples.add(previous.get(boxIndex).interpolate(current.get(boxIndex), progress));
            }
        }
        return samples;
    }

    /**
     * Drops expired entries with the same rule as the prism trail and tests all remaining boxes
     * together.
     */
    private static void processModelHitboxTrail(Minecraft minecraft, long gameTime) {
        MODEL_HITBOX_TRAIL.removeIf(entry -> entry.expiresAtTick() < gameTime);
        if (!MODEL_HITBOX_TRAIL.isEmpty()) {
            testModelHitboxes(minecraft, MODEL_HITBOX_TRAIL.stream().map(TrailBox::box).toList());
        }
    }

    /**
     * The union of all box bounds is the query area, and an entity counts as hit if any single box
     * intersects it.
     */
    private static void testModelHitboxes(Minecraft minecraft, List<WeaponHitboxGeometry.WorldBox> boxes) {
        if (boxes.isEmpty()) {
            return;
        }
        AABB bounds = boxes.getFirst().bounds();
        for (WeaponHitboxGeometry.WorldBox box : boxes) {
            ClientCombatHitboxDebug.showAttackPrism(box.corners());
            bounds = bounds.minmax(box.bounds());
        }
        for (Entity entity : minecraft.level.getEntities(minecraft.player, bounds,
                candidate -> candidate.isPickable() && !candidate.isSpectator() && candidate != minecraft.player)) {
            if (HIT_ENTITIES.contains(entity.getId()) || !minecraft.player.hasLineOfSight(entity)) {
                continue;
            }
            boolean intersects = false;
            for (WeaponHitboxGeometry.WorldBox box : boxes) {
                if (box.intersects(entity.getBoundingBox())) { intersects = true; break; }
            }
            if (!intersects) {
                continue;
            }
            HIT_ENTITIES.add(entity.getId());
            Vec3 hit = entity.getBoundingBox().getCenter();
            PacketDistributor.sendToServer(new AttackHitPayload(entity.getId(), hit.x, hit.y, hit.z));
        }
    }

    /**
     * Checks vertical overlap first, then whether the point of the box's XZ rectangle closest to
     * the centre lies within the radius; e.g. centre (0,0), radius 2 and box x 1.5–2.5, z 1–3 give
     * (1.5,1), 3.25 ≤ 4, which is a hit.
     */
    private static boolean intersectsCylinder(AABB box, Vec3 center, double radius, double bottom, double top) {
        if (box.maxY < bottom || box.minY > top) {
            return false;
        }
        double closestX = Mth.clamp(center.x, box.minX, box.maxX);
        double closestZ = Mth.clamp(center.z, box.minZ, box.maxZ);
        double offsetX = closestX - center.x;
        double offsetZ = closestZ - center.z;
        return offsetX * offsetX + offsetZ * offsetZ <= radius * radius;
    }

    /**
     * Tip movement below 0.075 per sample spawns nothing; otherwise 1–6 particles, e.g. a speed of
     * 0.5 gives ceil(0.425 · 5) = 3.
     */
    private static void spawnWindTrail(Minecraft minecraft, Vec3 previous, Vec3 current) {
        Vec3 motion = current.subtract(previous);
        double speed = motion.length();
        if (speed < 0.075) {
            return;
        }

        int particles = Mth.clamp((int) Math.ceil((speed - 0.075) * 5.0), 1, 6);
        // Starting at index 1 skips the previous tip, which was already covered by the last call,
        // and ends exactly on the current tip.
        for (int index = 1; index <= particles; index++) {
            double progress = index / (double) particles;
            Vec3 point = previous.lerp(current, progress);
            // Particle velocity is 4% of the tip's movement since the last sample, so the swoosh
            // drifts along the swing.
            minecraft.level.addParticle(TailstechsCombatModParticles.WIND_SWOOSH.get(),
                    point.x, point.y, point.z,
                    motion.x * 0.04, motion.y * 0.04, motion.z * 0.04);
        }
    }

    /**
     * Blade line from the inner point (blade start) to the outer point (blade end) in world space.
     */
    private record BladeSegment(Vec3 inner, Vec3 outer) {
        /**
         * Pushes each end further along its own last movement; e.g. an outer end that moved 0.4
         * with amount 2 is placed 0.8 beyond its current position.
         */
        private BladeSegment extrapolateFrom(BladeSegment previous, double amount) {
            return new BladeSegment(inner.add(inner.subtract(previous.inner()).scale(amount)),
                    outer.add(outer.subtract(previous.outer()).scale(amount)));
        }
    }

    private record TrailPrism(SweptPrism prism, long expiresAtTick) {
    }

    private record TrailBox(WeaponHitboxGeometry.WorldBox box, long expiresAtTick) {
    }

    /**
     * Oriented box: centre, three orthonormal axes (U along the blade, V across the sweep, N
     * normal to both) and a half-extent on each.
     */
    private record SweptPrism(Vec3 center, Vec3 axisU, Vec3 axisV, Vec3 axisN,
                              double halfU, double halfV, double halfN) {
        /**
         * Builds a box along U from the tip; outward 1.0 and inward 0.5 give halfLength 0.75 and
         * centre offset 0.25, so it spans from 0.5 before the tip to 1.0 past it, with V set to
         * the sweep extension and N unchanged.
         */
        private SweptPrism extendFromTip(Vec3 tip, double outwardExtension, double inwardExtension,
                                         double sweepExtensionEachSide) {
            double halfLength = (outwardExtension + inwardExtension) * 0.5;
            double centerOffset = (outwardExtension - inwardExtension) * 0.5;
            return new SweptPrism(tip.add(axisU.scale(centerOffset)), axisU, axisV, axisN,
                    halfLength, sweepExtensionEachSide, halfN);
        }

        /**
         * Fits an oriented box around the quadrilateral swept by the blade between two samples,
         * then pads it by the leniencies.
         */
        private static SweptPrism create(BladeSegment previous, BladeSegment current,
                                         double faceExpansion, double normalExtension) {
            Vec3 previousBlade = previous.outer.subtract(previous.inner);
            Vec3 currentBlade = current.outer.subtract(current.inner);
            // Adding both blade vectors averages their direction; if they cancel out, the current
            // blade or else world up is used.
            Vec3 axisU = previousBlade.add(currentBlade);
            if (axisU.lengthSqr() < 1.0E-8) {
                axisU = currentBlade.lengthSqr() > 1.0E-8 ? currentBlade : new Vec3(0.0, 1.0, 0.0);
            }
            axisU = axisU.normalize();

            // The movement of the blade's midpoint, perpendicular to the blade, supplies the width axis.
            Vec3 previousMiddle = previous.inner.add(previous.outer).scale(0.5);
            Vec3 currentMiddle = current.inner.add(current.outer).scale(0.5);
            Vec3 acrossSweep = currentMiddle.subtract(previousMiddle);
            // Removing the along-blade component leaves only the sideways movement.
            acrossSweep = acrossSweep.subtract(axisU.scale(acrossSweep.dot(axisU)));
            Vec3 axisN;
            Vec3 axisV;
            // With no sideways movement, any perpendicular will do; the reference is switched to X
            // when the blade is close to vertical, since a cross product with a near-parallel
            // vector breaks down.
            if (acrossSweep.lengthSqr() < 1.0E-8) {
                Vec3 reference = Math.abs(axisU.y) < 0.9 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(1.0, 0.0, 0.0);
                axisN = axisU.cross(reference).normalize();
                axisV = axisN.cross(axisU).normalize();
            } else {
                axisV = acrossSweep.normalize();
                axisN = axisU.cross(axisV).normalize();
                // V is derived again from N × U so the three axes are exactly orthonormal.
                axisV = axisN.cross(axisU).normalize();
            }

            // The four blade endpoints from both samples are projected onto each axis to find the
            // extents.
            Vec3[] surface = { previous.inner, previous.outer, current.outer, current.inner };
            double minU = Double.POSITIVE_INFINITY;
            double minV = Double.POSITIVE_INFINITY;
            double minN = Double.POSITIVE_INFINITY;
            double maxU = Double.NEGATIVE_INFINITY;
            double maxV = Double.NEGATIVE_INFINITY;
            double maxN = Double.NEGATIVE_INFINITY;
            for (Vec3 point : surface) {
                double u = point.dot(axisU);
                double v = point.dot(axisV);
                double n = point.dot(axisN);
                minU = Math.min(minU, u);
                maxU = Math.max(maxU, u);
                minV = Math.min(minV, v);
                maxV = Math.max(maxV, v);
                minN = Math.min(minN, n);
                maxN = Math.max(maxN, n);
            }
            minU -= faceExpansion;
            maxU += faceExpansion;
            minV -= faceExpansion;
            maxV += faceExpansion;

            // Both sides of the normal axis are padded by the normal extension plus the face expansion.
            double normalPadding = normalExtension + faceExpansion;
            minN -= normalPadding;
            maxN += normalPadding;
            // Since the axes are orthonormal, adding the midpoint projections times each axis
            // rebuilds the world-space centre.
            Vec3 center = axisU.scale((minU + maxU) * 0.5)
                    .add(axisV.scale((minV + maxV) * 0.5))
                    .add(axisN.scale((minN + maxN) * 0.5));
            double halfU = (maxU - minU) * 0.5;
            double halfV = (maxV - minV) * 0.5;
            double halfN = (maxN - minN) * 0.5;
            return new SweptPrism(center, axisU, axisV, axisN, halfU, halfV, halfN);
        }

        /**
         * Returns the eight corners: the first four on the -N face and the last four on the +N
         * face, each going around the U/V square.
         */
        private Vec3[] corners() {
            Vec3 u = axisU.scale(halfU);
            Vec3 v = axisV.scale(halfV);
            Vec3 n = axisN.scale(halfN);
            return new Vec3[] {
                    center.subtract(u).subtract(v).subtract(n), center.add(u).subtract(v).subtract(n),
                    center.add(u).add(v).subtract(n), center.subtract(u).add(v).subtract(n),
                    center.subtract(u).subtract(v).add(n), center.add(u).subtract(v).add(n),
                    center.add(u).add(v).add(n), center.subtract(u).add(v).add(n)
            };
        }

        /**
         * The smallest world-aligned box that holds all eight corners, used as the entity query
         * area.
         */
        private AABB bounds() {
            Vec3[] corners = corners();
            double minX = Double.POSITIVE_INFINITY;
            double minY = Double.POSITIVE_INFINITY;
            double minZ = Double.POSITIVE_INFINITY;
            double maxX = Double.NEGATIVE_INFINITY;
            double maxY = Double.NEGATIVE_INFINITY;
            double maxZ = Double.NEGATIVE_INFINITY;
            for (Vec3 corner : corners) {
                minX = Math.min(minX, corner.x);
                minY = Math.min(minY, corner.y);
                minZ = Math.min(minZ, corner.z);
                maxX = Math.max(maxX, corner.x);
                maxY = Math.max(maxY, corner.y);
                maxZ = Math.max(maxZ, corner.z);
            }
            return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        }

        /**
         * Separating-axis test between this oriented box and an axis-aligned box over 15 axes: the
         * three prism axes, the three world axes and their nine cross products. rotation[i][j] is
         * world component j of prism axis i, and 1.0E-8 is added to the absolute values to keep
         * near-parallel cross axes stable.
         */
        private boolean intersects(AABB box) {
            Vec3 boxCenter = box.getCenter();
            Vec3 difference = boxCenter.subtract(center);
            double[] a = { halfU, halfV, halfN };
            double[] b = { (box.maxX - box.minX) * 0.5, (box.maxY - box.minY) * 0.5, (box.maxZ - box.minZ) * 0.5 };
            Vec3[] axes = { axisU, axisV, axisN };
            double[] t = { difference.dot(axisU), difference.dot(axisV), difference.dot(axisN) };
            double[][] rotation = new double[3][3];
            double[][] absolute = new double[3][3];
            for (int i = 0; i < 3; i++) {
                rotation[i][0] = axes[i].x;
                rotation[i][1] = axes[i].y;
                rotation[i][2] = axes[i].z;
                for (int j = 0; j < 3; j++) {
                    absolute[i][j] = Math.abs(rotation[i][j]) + 1.0E-8;
                }
            }

            // Projects both boxes onto each prism axis and rejects if the centre distance exceeds
            // the sum of their projected radii.
            for (int i = 0; i < 3; i++) {
                double radius = b[0] * absolute[i][0] + b[1] * absolute[i][1] + b[2] * absolute[i][2];
                if (Math.abs(t[i]) > a[i] + radius) {
                    return false;
                }
            }

            double[] worldDifference = { difference.x, difference.y, difference.z };
            // Does the same for each world axis, using the world-space centre offset.
            for (int j = 0; j < 3; j++) {
                double radius = a[0] * absolute[0][j] + a[1] * absolute[1][j] + a[2] * absolute[2][j];
                if (Math.abs(worldDifference[j]) > b[j] + radius) {
                    return false;
                }
            }

            // Checks the nine cross products of prism axis i and world axis j.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    double radiusA = a[(i + 1) % 3] * absolute[(i + 2) % 3][j]
                            + a[(i + 2) % 3] * absolute[(i + 1) % 3][j];
                    double radiusB = b[(j + 1) % 3] * absolute[i][(j + 2) % 3]
                            + b[(j + 2) % 3] * absolute[i][(j + 1) % 3];
                    double distance = Math.abs(t[(i + 2) % 3] * rotation[(i + 1) % 3][j]
                            - t[(i + 1) % 3] * rotation[(i + 2) % 3][j]);
                    if (distance > radiusA + radiusB) {
                        return false;
                    }
                }
            }
            // No axis separates the boxes, so they overlap.
            return true;
        }
    }

    /**
     * The one-handed warhammer uses a fixed 0.26 start, two-handed halberd swings take per-swing
     * timing from HalberdCombat, and otherwise each family has a single start time.
     */
    private static double heavyActiveStart(HeavyWeaponItem.Family family, int swing) {
        if (family == HeavyWeaponItem.Family.WARHAMMER && !ClientAttackAnimation.twoHandedWarhammer()) {
            return 0.26;
        }
        if (family == HeavyWeaponItem.Family.HALBERD && ClientAttackAnimation.isTwoHandedHalberdSwing(swing)) {
            return HalberdCombat.activeStart(swing);
        }
        return switch (family) {
            case CLUB -> 0.250;
            case WARHAMMER -> 0.625;
            case HALBERD -> 0.260;
        };
    }

    /**
     * Pairs with heavyActiveStart, following the same case order, e.g. the one-handed warhammer is
     * active from 0.26 to 0.53.
     */
    private static double heavyActiveEnd(HeavyWeaponItem.Family family, int swing) {
        if (family == HeavyWeaponItem.Family.WARHAMMER && !ClientAttackAnimation.twoHandedWarhammer()) {
            return 0.53;
        }
        if (family == HeavyWeaponItem.Family.HALBERD && ClientAttackAnimation.isTwoHandedHalberdSwing(swing)) {
            return HalberdCombat.activeEnd(swing);
        }
        return switch (family) {
            case CLUB -> 0.480;
            case WARHAMMER -> 1.00;
            case HALBERD -> 0.530;
        };
    }

    /**
     * Base configured reach for each heavy family, before the per-weapon bonuses are added.
     */
    private static double heavyReach(HeavyWeaponItem.Family family) {
        return switch (family) {
            case CLUB -> CombatConfig.CLUB_REACH.get();
            case WARHAMMER -> CombatConfig.WARHAMMER_REACH.get();
            case HALBERD -> CombatConfig.HALBERD_REACH.get();
        };
    }

    /**
     * A null family means a longsword or rapier, which is chosen by the rapier flag.
     */
    private static double referenceReach(HeavyWeaponItem.Family family, boolean rapier) {
        if (family == null) return rapier ? RAPIER_REFERENCE_REACH : LONGSWORD_REFERENCE_REACH;
        return switch (family) {
            case CLUB -> CLUB_REFERENCE_REACH;
            case WARHAMMER -> WARHAMMER_REFERENCE_REACH;
            case HALBERD -> HALBERD_REFERENCE_REACH;
        };
    }

    /**
     * Horizontal padding for each heavy family, used as the prism's face expansion or added to the
     * cylinder radius.
     */
    private static double heavyHorizontalLeniency(HeavyWeaponItem.Family family) {
        return switch (family) {
            case CLUB -> CombatConfig.CLUB_HITBOX_HORIZONTAL_LENIENCY.get();
            case WARHAMMER -> CombatConfig.WARHAMMER_HITBOX_HORIZONTAL_LENIENCY.get();
            case HALBERD -> CombatConfig.HALBERD_HITBOX_HORIZONTAL_LENIENCY.get();
        };
    }

    /**
     * Vertical padding for each heavy family, used as the prism's normal extension or the
     * cylinder's height padding.
     */
    private static double heavyVerticalLeniency(HeavyWeaponItem.Family family) {
        return switch (family) {
            case CLUB -> CombatConfig.CLUB_HITBOX_VERTICAL_LENIENCY.get();
            case WARHAMMER -> CombatConfig.WARHAMMER_HITBOX_VERTICAL_LENIENCY.get();
            case HALBERD -> CombatConfig.HALBERD_HITBOX_VERTICAL_LENIENCY.get();
        };
    }
}
