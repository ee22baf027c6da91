/*
 * Builds the mod's tunable combat values into one NeoForge config spec inside a static
 * initializer. Each push and pop pair opens a section (hitbox, longsword, rapier, club, warhammer,
 * halberd), so repeated keys such as mithrilReachBonus or horizontalLeniency stay distinct per
 * section. Every defineInRange gives a default and inclusive bounds. The item classes and the
 * server reach check read the returned handles through get(), and in NeoForge reading one before
 * the config has loaded fails.
 */
package net.tellavia.tailstechscombat.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Combat values; lengths in blocks. */
public final class CombatConfig {
    /**
     * Built last, after every define call, so it describes all the handles below.
     */
    public static final ModConfigSpec SPEC;
    /**
     * Reach values are summed on the server: a mithril longsword's swing 2 gets bladeEnd 3.85 plus
     * mithrilReachBonus 0.385 plus swing2ReachBonus 0.25, that is 4.485, then 5.485 with the
     * 1-block tolerance.
     */
    public static final ModConfigSpec.DoubleValue HITBOX_HORIZONTAL_LENIENCY, HITBOX_VERTICAL_LENIENCY,
            LONGSWORD_BLADE_START, LONGSWORD_BLADE_END, MITHRIL_LONGSWORD_REACH_BONUS,
            LONGSWORD_SWING_2_REACH_BONUS, LONGSWORD_SWING_3_REACH_BONUS,
            LONGSWORD_SWING_2_3_VERTICAL_OFFSET, LONGSWORD_SWING_2_3_VERTICAL_LENIENCY_BONUS, LONGSWORD_HITBOX_CAMERA_ALIGNMENT,
            LONGSWORD_HITBOX_LEAD_TICKS, LONGSWORD_HITBOX_END_SIZE_MULTIPLIER, LONGSWORD_HITBOX_MID_SIZE_MULTIPLIER,
            RAPIER_ATTACK_DAMAGE, RAPIER_ATTACK_SPEED, RAPIER_THRUST_START, RAPIER_THRUST_END,
            MITHRIL_RAPIER_REACH_BONUS, RAPIER_HITBOX_HORIZONTAL_LENIENCY, RAPIER_HITBOX_VERTICAL_LENIENCY,
            CLUB_REACH, MITHRIL_CLUB_REACH_BONUS, CLUB_HITBOX_HORIZONTAL_LENIENCY, CLUB_HITBOX_VERTICAL_LENIENCY,
            WARHAMMER_REACH, WARHAMMER_HITBOX_HORIZONTAL_LENIENCY, WARHAMMER_HITBOX_VERTICAL_LENIENCY,
            HALBERD_REACH, HALBERD_BLADE_START, HALBERD_TWO_HANDED_REACH_BONUS, HALBERD_SWING_3_REACH_BONUS,
            HALBERD_HITBOX_HORIZONTAL_LENIENCY, HALBERD_HITBOX_VERTICAL_LENIENCY, HALBERD_TIP_OUTWARD_EXTENSION,
            HALBERD_TIP_INWARD_EXTENSION, HALBERD_TIP_SWEEP_EXTENSION, HALBERD_SWING_3_CYLINDER_RADIUS_MULTIPLIER,
            HALBERD_SWING_3_CYLINDER_HAND_OFFSET, HALBERD_SWING_3_CYLINDER_FORWARD_OFFSET;
    public static final ModConfigSpec.BooleanValue HITBOX_DEBUG;
    /**
     * The only integer value, a tick count bounded 0 to 40.
     */
    public static final ModConfigSpec.IntValue LONGSWORD_HITBOX_TRAIL_TICKS;

    static {
        // A single builder collects every section; the push and pop calls must pair up so each key
        // lands under the intended path.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // These two leniencies apply to the longsword, yet their keys are
        // hitbox.horizontalLeniency and hitbox.verticalLeniency, not under longsword.
        builder.push("hitbox");
        HITBOX_HORIZONTAL_LENIENCY = builder.comment("Longsword padding across the blade.").defineInRange("horizontalLeniency", 0.35D, 0.0D, 4.0D);
        HITBOX_VERTICAL_LENIENCY = builder.comment("Longsword padding along its normal.").defineInRange("verticalLeniency", 0.35D, 0.0D, 4.0D);
        HITBOX_DEBUG = builder.comment("Draw each tick's attack hitboxes as lines.").define("debugLines", false);
        builder.pop();

        builder.push("longsword");
        LONGSWORD_BLADE_START = builder.comment("Blade start from the hand.").defineInRange("bladeStart", 0.35D, 0.0D, 16.0D);
        // The 0.1 minimum keeps reach positive, which matters because the server skips any item
        // whose reach sums to the bare tolerance.
        LONGSWORD_BLADE_END = builder.comment("Blade end (reach).").defineInRange("bladeEnd", 3.85D, 0.1D, 16.0D);
        MITHRIL_LONGSWORD_REACH_BONUS = builder.comment("Mithril extra reach.").defineInRange("mithrilReachBonus", 0.385D, 0.0D, 8.0D);
        LONGSWORD_SWING_2_REACH_BONUS = builder.comment("Swing 2 extra reach.").defineInRange("swing2ReachBonus", 0.25D, 0.0D, 8.0D);
        // The server applies this only on swing 11 with an empty off hand; swing 2's bonus ignores
        // the off hand.
        LONGSWORD_SWING_3_REACH_BONUS = builder.comment("Swing 3 extra reach, off hand empty.").defineInRange("swing3ReachBonus", 0.5D, 0.0D, 8.0D);
        // Negative lowers the hitbox; the range allows shifts up or down of at most 4.
        LONGSWORD_SWING_2_3_VERTICAL_OFFSET = builder.comment("Hitbox height shift of swings 2 and 3.").defineInRange("swing23VerticalOffset", -0.25D, -4.0D, 4.0D);
        LONGSWORD_SWING_2_3_VERTICAL_LENIENCY_BONUS = builder.comment("Extra vertical padding of swings 2 and 3.").defineInRange("swing23VerticalLeniencyBonus", 0.25D, 0.0D, 4.0D);
        LONGSWORD_HITBOX_CAMERA_ALIGNMENT = builder.comment("Hitbox direction: animated blade (0) to view (1).").defineInRange("hitboxCameraAlignment", 0.5D, 0.0D, 1.0D);
        LONGSWORD_HITBOX_LEAD_TICKS = builder.comment("Blade samples the hitbox leads by.").defineInRange("hitboxLeadTicks", 1.0D, 0.0D, 10.0D);
        LONGSWORD_HITBOX_TRAIL_TICKS = builder.comment("Ticks a swept hitbox keeps hitting.").defineInRange("hitboxTrailTicks", 3, 0, 40);
        // As factors on the padding, the defaults turn a 0.35 leniency into about 0.26 at the ends
        // and 0.44 mid-swing.
        LONGSWORD_HITBOX_END_SIZE_MULTIPLIER = builder.comment("Padding factor at swing start and end.").defineInRange("hitboxEndSizeMultiplier", 0.75D, 0.0D, 8.0D);
        LONGSWORD_HITBOX_MID_SIZE_MULTIPLIER = builder.comment("Padding factor mid-swing.").defineInRange("hitboxMidSizeMultiplier", 1.25D, 0.0D, 8.0D);
        builder.pop();

        builder.push("rapier");
        // The default 5 is base 1 plus 4 added; the lower bound 1 adds nothing.
        RAPIER_ATTACK_DAMAGE = builder.comment("Attack damage, base 1 included.").defineInRange("rapierAttackDamage", 5.0D, 1.0D, 1_000.0D);
        // With the default, 4 - 2.2 gives 1.8 attacks per second; the -3.9 bound keeps the result
        // at 0.1 or more.
        RAPIER_ATTACK_SPEED = builder.comment("Attack speed, added to the base 4.").defineInRange("rapierAttackSpeed", -2.2D, -3.9D, 16.0D);
        RAPIER_THRUST_START = builder.comment("Thrust start from the hand.").defineInRange("thrustStart", 0.5D, 0.0D, 16.0D);
        // A mithril rapier reaches 4.35 + 0.5 = 4.85 on the server, 5.85 with the tolerance.
        RAPIER_THRUST_END = builder.comment("Thrust end (reach).").defineInRange("thrustEnd", 4.35D, 0.1D, 16.0D);
        MITHRIL_RAPIER_REACH_BONUS = builder.comment("Mithril extra reach.").defineInRange("mithrilReachBonus", 0.5D, 0.0D, 8.0D);
        RAPIER_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Padding across the blade.").defineInRange("horizontalLeniency", 0.25D, 0.0D, 4.0D);
        RAPIER_HITBOX_VERTICAL_LENIENCY = builder.comment("Padding along its normal.").defineInRange("verticalLeniency", 0.25D, 0.0D, 4.0D);
        builder.pop();

        builder.push("club");
        // The server adds 0.4 for a mithril club: 3.25 or 3.65 by default.
        CLUB_REACH = builder.comment("Reach from the hand.").defineInRange("reach", 3.25D, 0.1D, 16.0D);
        MITHRIL_CLUB_REACH_BONUS = builder.comment("Mithril extra reach.").defineInRange("mithrilReachBonus", 0.4D, 0.0D, 8.0D);
        CLUB_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Padding across the weapon.").defineInRange("horizontalLeniency", 0.4D, 0.0D, 4.0D);
        CLUB_HITBOX_VERTICAL_LENIENCY = builder.comment("Padding along its normal.").defineInRange("verticalLeniency", 0.4D, 0.0D, 4.0D);
        builder.pop();

        builder.push("warhammer");
        // No material bonus applies to the warhammer in the server reach check.
        WARHAMMER_REACH = builder.comment("Reach from the hand.").defineInRange("reach", 3.45D, 0.1D, 16.0D);
        WARHAMMER_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Padding across the weapon.").defineInRange("horizontalLeniency", 0.45D, 0.0D, 4.0D);
        WARHAMMER_HITBOX_VERTICAL_LENIENCY = builder.comment("Padding along its normal.").defineInRange("verticalLeniency", 0.45D, 0.0D, 4.0D);
        builder.pop();

        builder.push("halberd");
        // On the server, swings 7 to 9 add twoHandedReachBonus and swing 9 also adds
        // swing3ReachBonus: 5.0 for swing 10, 5.5 for 7 and 8, 6.0 for 9.
        HALBERD_REACH = builder.comment("Reach from the hand.").defineInRange("reach", 5.0D, 0.1D, 16.0D);
        HALBERD_BLADE_START = builder.comment("Blade start from the hand.").defineInRange("bladeStart", 1.5D, 0.0D, 16.0D);
        HALBERD_TWO_HANDED_REACH_BONUS = builder.comment("Two-handed swings' extra reach.").defineInRange("twoHandedReachBonus", 0.5D, 0.0D, 8.0D);
        HALBERD_SWING_3_REACH_BONUS = builder.comment("Spin (swing 3) extra reach.").defineInRange("swing3ReachBonus", 0.5D, 0.0D, 8.0D);
        HALBERD_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Padding across the weapon.").defineInRange("horizontalLeniency", 0.35D, 0.0D, 4.0D);
        HALBERD_HITBOX_VERTICAL_LENIENCY = builder.comment("Padding along its normal.").defineInRange("verticalLeniency", 0.35D, 0.0D, 4.0D);
        HALBERD_TIP_OUTWARD_EXTENSION = builder.comment("Tip hitbox reach beyond the tip.").defineInRange("tipOutwardExtension", 0.6D, 0.0D, 8.0D);
        HALBERD_TIP_INWARD_EXTENSION = builder.comment("Tip hitbox reach back along the shaft.").defineInRange("tipInwardExtension", 0.4D, 0.0D, 8.0D);
        HALBERD_TIP_SWEEP_EXTENSION = builder.comment("Tip hitbox half-width along the sweep.").defineInRange("tipSweepExtension", 0.4D, 0.0D, 8.0D);
        // As a factor on swing 9's 6.0 reach, the default gives a 5.4 radius.
        HALBERD_SWING_3_CYLINDER_RADIUS_MULTIPLIER = builder.comment("Spin cylinder radius per reach.").defineInRange("swing3CylinderRadiusMultiplier", 0.9D, 0.0D, 4.0D);
        // Both shifts accept negative values, moving the cylinder to the other side or backward.
        HALBERD_SWING_3_CYLINDER_HAND_OFFSET = builder.comment("Spin cylinder shift to the main-hand side.").defineInRange("swing3CylinderHandOffset", 0.3D, -4.0D, 4.0D);
        HALBERD_SWING_3_CYLINDER_FORWARD_OFFSET = builder.comment("Spin cylinder shift forward.").defineInRange("swing3CylinderForwardOffset", 0.3D, -4.0D, 4.0D);
        builder.pop();

        SPEC = builder.build();
    }

    private CombatConfig() {
    }
}
