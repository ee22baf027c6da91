/*
 * Declares and builds the Seamoth and torpedo configuration spec in one static initializer,
 * defining every value with a default and an allowed range. The builder's push/pop calls form the
 * key paths: movement, power and camera sit inside the seamoth section, while torpedo is a
 * separate top-level section. Other code reads the public value handles directly or through the
 * helper methods at the end, which turn seconds into ticks at 20 ticks per second and derive
 * per-tick rates.
 */
package net.tellavia.submarines.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Configurable Seamoth values. */
public final class SeamothConfig {
    /**
     * Assigned last in the static block, after every value below has been defined on the builder;
     * it is the object registered with the mod loader.
     */
    public static final ModConfigSpec SPEC;
    /**
     * Each handle is bound to one key at definition time and returns the currently loaded value
     * from get(); the bounds given to defineInRange are the range the spec accepts for that key.
     */
    public static final ModConfigSpec.DoubleValue MAX_HEALTH;
    public static final ModConfigSpec.DoubleValue KNOCKBACK_RESISTANCE;
    public static final ModConfigSpec.DoubleValue PASSIVE_REPAIR_PER_SECOND;
    public static final ModConfigSpec.DoubleValue PITCH_LIMIT_DEGREES;
    public static final ModConfigSpec.DoubleValue SURFACE_LEVELING_DEGREES_PER_TICK;
    public static final ModConfigSpec.DoubleValue HATCH_ANIMATION_SECONDS;
    public static final ModConfigSpec.DoubleValue MOVEMENT_ACCELERATION;
    public static final ModConfigSpec.DoubleValue WATER_DRAG;
    public static final ModConfigSpec.DoubleValue NO_POWER_WATER_DRAG;
    public static final ModConfigSpec.DoubleValue AIR_GRAVITY_PER_TICK;
    public static final ModConfigSpec.DoubleValue UNOCCUPIED_WATER_HORIZONTAL_DRAG;
    public static final ModConfigSpec.DoubleValue UNOCCUPIED_WATER_VERTICAL_DRAG;
    public static final ModConfigSpec.DoubleValue UNOCCUPIED_AIR_DRAG;
    public static final ModConfigSpec.IntValue POWER_CELL_DURATION_SECONDS;
    public static final ModConfigSpec.DoubleValue THIRD_PERSON_CAMERA_DISTANCE;
    public static final ModConfigSpec.BooleanValue REMOVE_UNDERWATER_FOV_CHANGE;
    public static final ModConfigSpec.DoubleValue TORPEDO_SPEED;
    public static final ModConfigSpec.IntValue TORPEDO_COOLDOWN_TICKS;
    public static final ModConfigSpec.IntValue TORPEDO_FUSE_SECONDS;
    public static final ModConfigSpec.DoubleValue TORPEDO_IMPACT_DAMAGE;
    public static final ModConfigSpec.DoubleValue TORPEDO_EXPLOSION_RADIUS;
    public static final ModConfigSpec.DoubleValue TORPEDO_AIR_GRAVITY;
    public static final ModConfigSpec.DoubleValue TORPEDO_AIR_HORIZONTAL_DRAG;
    public static final ModConfigSpec.DoubleValue TORPEDO_SURFACE_CAPTURE_DEPTH_ABOVE;
    public static final ModConfigSpec.DoubleValue TORPEDO_SURFACE_CAPTURE_DEPTH_BELOW;
    public static final ModConfigSpec.DoubleValue TORPEDO_SURFACE_SUBMERGE_DEPTH;
    public static final ModConfigSpec.DoubleValue TORPEDO_SURFACE_HORIZONTAL_DRAG;
    public static final ModConfigSpec.DoubleValue TORPEDO_LAUNCH_FORWARD_OFFSET;
    public static final ModConfigSpec.DoubleValue TORPEDO_LAUNCH_SIDE_OFFSET;
    public static final ModConfigSpec.DoubleValue TORPEDO_LAUNCH_HEIGHT_FRACTION;
    public static final ModConfigSpec.DoubleValue TORPEDO_LAUNCH_VERTICAL_OFFSET;

    static {
        // All definitions share this one builder, so the order of push, define and pop calls
        // decides which section each key lands in.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("seamoth");
        // The comment strings passed to builder.comment are written into the generated config file
        // above each key.
        MAX_HEALTH = builder.comment("Maximum Seamoth hull health. Requires a restart to update the registered entity attribute.")
                .defineInRange("maxHealth", 60.0D, 1.0D, 10_000.0D);
        KNOCKBACK_RESISTANCE = builder.comment("Seamoth knockback resistance. 0 = none, 1 = fully resistant. Requires a restart.")
                .defineInRange("knockbackResistance", 0.75D, 0.0D, 1.0D);
        PASSIVE_REPAIR_PER_SECOND = builder.comment("Hull health restored each second while damaged. Set to 0 to disable passive repair.")
                .defineInRange("passiveRepairPerSecond", 0.25D, 0.0D, 1_000.0D);
        // Capped just under 90 degrees, so a straight-up or straight-down pitch can't be
        // configured.
        PITCH_LIMIT_DEGREES = builder.comment("Maximum up/down control pitch in degrees.")
                .defineInRange("pitchLimitDegrees", 80.0D, 0.0D, 89.9D);
        SURFACE_LEVELING_DEGREES_PER_TICK = builder.comment("How quickly an unpiloted Seamoth at the water surface levels its pitch, in degrees per tick.")
                .defineInRange("surfaceLevelingDegreesPerTick", 2.5D, 0.0D, 180.0D);
        // The minimum of 0.05 seconds keeps hatchStepPerTick's divisor above zero; at that minimum
        // the step is 1.0, a full open or close in one tick.
        HATCH_ANIMATION_SECONDS = builder.comment("Time for the hatch to fully open or close, in seconds.")
                .defineInRange("hatchAnimationSeconds", 1.0D, 0.05D, 60.0D);

        // Nested under seamoth, so keys here resolve as seamoth.movement.<name>.
        builder.push("movement");
        MOVEMENT_ACCELERATION = builder.comment("Thrust added each tick while piloting underwater. Main speed/acceleration tuning handle.")
                .defineInRange("accelerationPerTick", 0.045D, 0.0D, 10.0D);
        // If drag multiplies velocity before thrust is added, as the description says, speed
        // settles where v = 0.82v + 0.045, which is 0.25 blocks per tick with the defaults;
        // raising drag toward 1 raises that limit sharply.
        WATER_DRAG = builder.comment("Velocity multiplier applied each underwater movement tick before thrust. Higher values preserve more momentum and increase top speed.")
                .defineInRange("waterDrag", 0.82D, 0.0D, 1.0D);
        NO_POWER_WATER_DRAG = builder.comment("Velocity multiplier while movement input is held but the Seamoth has no power.")
                .defineInRange("noPowerWaterDrag", 0.82D, 0.0D, 1.0D);
        AIR_GRAVITY_PER_TICK = builder.comment("Downward velocity added each tick while the Seamoth is outside water. Existing breach momentum is otherwise preserved.")
                .defineInRange("airGravityPerTick", 0.04D, 0.0D, 10.0D);
        UNOCCUPIED_WATER_HORIZONTAL_DRAG = builder.comment("Horizontal velocity multiplier for an unpiloted Seamoth in water.")
                .defineInRange("unoccupiedWaterHorizontalDrag", 0.86D, 0.0D, 1.0D);
        UNOCCUPIED_WATER_VERTICAL_DRAG = builder.comment("Vertical velocity multiplier for an unpiloted Seamoth in water.")
                .defineInRange("unoccupiedWaterVerticalDrag", 0.25D, 0.0D, 1.0D);
        UNOCCUPIED_AIR_DRAG = builder.comment("Velocity multiplier for an unpiloted Seamoth outside water.")
                .defineInRange("unoccupiedAirDrag", 0.98D, 0.0D, 1.0D);
        builder.pop();

        builder.push("power");
        // Converted to ticks by powerCellFuelTicks; the upper bound of 86,400 seconds gives
        // 1,728,000 ticks, well inside int range.
        POWER_CELL_DURATION_SECONDS = builder.comment("Seconds of active movement supplied by one full internal charge / power cell at normal 20 TPS.")
                .defineInRange("powerCellDurationSeconds", 300, 1, 86_400);
        builder.pop();

        builder.push("camera");
        THIRD_PERSON_CAMERA_DISTANCE = builder.comment("Third-person camera distance from the pilot head while riding a Seamoth.")
                .defineInRange("thirdPersonDistance", 4.0D, 0.0D, 64.0D);
        // Defined with define rather than defineInRange, so it is a plain boolean with no range.
        REMOVE_UNDERWATER_FOV_CHANGE = builder.comment("If true, riding a Seamoth suppresses Minecraft's underwater FOV narrowing.")
                .define("removeUnderwaterFovChange", true);
        builder.pop();
        // The first pop closes camera and the second closes seamoth, so the torpedo section that
        // follows is a sibling of seamoth, not a child.
        builder.pop();

        // Keys here resolve as torpedo.<name>; airGravityPerTick exists in both sections but does
        // not clash because the paths differ.
        builder.push("torpedo");
        TORPEDO_SPEED = builder.comment("Initial torpedo launch speed.")
                .defineInRange("speed", 1.5D, 0.01D, 100.0D);
        // The default of 4 ticks allows one launch every 0.2 seconds; 0 removes the minimum gap.
        TORPEDO_COOLDOWN_TICKS = builder.comment("Minimum ticks between torpedo launches. 20 ticks = 1 second.")
                .defineInRange("cooldownTicks", 4, 0, 12_000);
        // The minimum of 1 second keeps torpedoFuseTicks at 20 or more.
        TORPEDO_FUSE_SECONDS = builder.comment("Seconds before a torpedo detonates automatically.")
                .defineInRange("fuseSeconds", 10, 1, 3_600);
        TORPEDO_IMPACT_DAMAGE = builder.comment("Direct impact damage applied before the explosion.")
                .defineInRange("impactDamage", 10.0D, 0.0D, 10_000.0D);
        TORPEDO_EXPLOSION_RADIUS = builder.comment("Explosion strength/radius passed to Minecraft's explosion system. Blocks remain protected by the existing explosion mode.")
                .defineInRange("explosionRadius", 1.35D, 0.0D, 100.0D);
        TORPEDO_AIR_GRAVITY = builder.comment("Downward velocity added to an airborne torpedo each tick.")
                .defineInRange("airGravityPerTick", 0.08D, 0.0D, 10.0D);
        TORPEDO_AIR_HORIZONTAL_DRAG = builder.comment("Horizontal velocity multiplier per tick while a torpedo is airborne.")
                .defineInRange("airHorizontalDrag", 0.995D, 0.0D, 1.0D);
        TORPEDO_SURFACE_CAPTURE_DEPTH_ABOVE = builder.comment("Maximum distance above the water surface at which a descending torpedo can enter surface-skimming mode.")
                .defineInRange("surfaceCaptureDepthAbove", 0.65D, 0.0D, 16.0D);
        // The above and below depths together set a band around the water surface in which a
        // torpedo can settle into skimming, for example from 0.65 above to 1.5 below with the
        // defaults.
        TORPEDO_SURFACE_CAPTURE_DEPTH_BELOW = builder.comment("Maximum distance below the water surface that can still be recovered into surface-skimming mode after a fast crossing.")
                .defineInRange("surfaceCaptureDepthBelow", 1.5D, 0.0D, 16.0D);
        TORPEDO_SURFACE_SUBMERGE_DEPTH = builder.comment("How far below the detected water surface a surface-skimming torpedo rides.")
                .defineInRange("surfaceSubmergeDepth", 0.18D, 0.0D, 8.0D);
        TORPEDO_SURFACE_HORIZONTAL_DRAG = builder.comment("Horizontal velocity multiplier per tick while surface-skimming.")
                .defineInRange("surfaceHorizontalDrag", 0.998D, 0.0D, 1.0D);
        TORPEDO_LAUNCH_FORWARD_OFFSET = builder.comment("Forward distance from the Seamoth origin used when spawning a torpedo.")
                .defineInRange("launchForwardOffset", 1.0D, -16.0D, 16.0D);
        TORPEDO_LAUNCH_SIDE_OFFSET = builder.comment("Left/right distance from the Seamoth origin used by the alternating torpedo tubes.")
                .defineInRange("launchSideOffset", 1.0D, 0.0D, 16.0D);
        // With the defaults, the spawn height is 0.45 of the bounding-box height plus the -0.5
        // vertical offset below.
        TORPEDO_LAUNCH_HEIGHT_FRACTION = builder.comment("Fraction of Seamoth bounding-box height used as the base torpedo launch height.")
                .defineInRange("launchHeightFraction", 0.45D, -4.0D, 4.0D);
        TORPEDO_LAUNCH_VERTICAL_OFFSET = builder.comment("Additional vertical torpedo spawn offset in blocks. Default -0.5 spawns it half a block lower.")
                .defineInRange("launchVerticalOffset", -0.5D, -16.0D, 16.0D);
        builder.pop();

        // build() freezes the spec; values defined after this point would not be part of it.
        SPEC = builder.build();
    }

    /**
     * Private because the class only holds static members.
     */
    private SeamothConfig() {
    }

    /**
     * Seconds times 20 ticks; the default 300 seconds gives 6,000 ticks of fuel.
     */
    public static int powerCellFuelTicks() {
        return POWER_CELL_DURATION_SECONDS.get() * 20;
    }

    /**
     * Seconds times 20 ticks; the default 10 seconds gives a 200-tick fuse, and the 3,600-second
     * maximum gives 72,000.
     */
    public static int torpedoFuseTicks() {
        return TORPEDO_FUSE_SECONDS.get() * 20;
    }

    /**
     * The stored double is narrowed to float for rotation math; the 0 to 89.9 range fits a float
     * without trouble.
     */
    public static float pitchLimitDegrees() {
        return PITCH_LIMIT_DEGREES.get().floatValue();
    }

    /**
     * Gives the fraction of the hatch animation covered per tick as 1 / (seconds * 20); the
     * default 1 second gives 0.05, so 20 ticks to open or close, and the 60-second maximum gives
     * 1/1200.
     */
    public static float hatchStepPerTick() {
        return (float) (1.0D / (HATCH_ANIMATION_SECONDS.get() * 20.0D));
    }
}
