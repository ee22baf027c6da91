package net.tellavia.tailstechscombat.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configurable combat values. Reaches are in blocks from the hand; the defaults put each blade
 * end at the reach its hitbox model is laid out for.
 */
public final class CombatConfig {
    public static final ModConfigSpec SPEC;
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
    public static final ModConfigSpec.IntValue LONGSWORD_HITBOX_TRAIL_TICKS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("hitbox");
        HITBOX_HORIZONTAL_LENIENCY = builder.comment("Longsword hitbox padding across the blade, in blocks.")
                .defineInRange("horizontalLeniency", 0.35D, 0.0D, 4.0D);
        HITBOX_VERTICAL_LENIENCY = builder.comment("Longsword hitbox padding along the blade's normal, in blocks.")
                .defineInRange("verticalLeniency", 0.35D, 0.0D, 4.0D);
        HITBOX_DEBUG = builder.comment("If true, each tick's attack hitboxes are drawn as lines.")
                .define("debugLines", false);
        builder.pop();

        builder.push("longsword");
        LONGSWORD_BLADE_START = builder.comment("Distance from the hand where the blade starts hitting.")
                .defineInRange("bladeStart", 0.35D, 0.0D, 16.0D);
        LONGSWORD_BLADE_END = builder.comment("Distance from the hand where the blade ends (its reach).")
                .defineInRange("bladeEnd", 3.85D, 0.1D, 16.0D);
        MITHRIL_LONGSWORD_REACH_BONUS = builder.comment("Extra reach of the mithril longsword.")
                .defineInRange("mithrilReachBonus", 0.385D, 0.0D, 8.0D);
        LONGSWORD_SWING_2_REACH_BONUS = builder.comment("Extra reach of the second combo swing.")
                .defineInRange("swing2ReachBonus", 0.25D, 0.0D, 8.0D);
        LONGSWORD_SWING_3_REACH_BONUS = builder.comment("Extra reach of the third combo swing, with an empty off hand.")
                .defineInRange("swing3ReachBonus", 0.5D, 0.0D, 8.0D);
        LONGSWORD_SWING_2_3_VERTICAL_OFFSET = builder.comment("Vertical shift of the hitbox for the low second and third swings.")
                .defineInRange("swing23VerticalOffset", -0.25D, -4.0D, 4.0D);
        LONGSWORD_SWING_2_3_VERTICAL_LENIENCY_BONUS = builder.comment("Extra vertical padding for the second and third swings.")
                .defineInRange("swing23VerticalLeniencyBonus", 0.25D, 0.0D, 4.0D);
        LONGSWORD_HITBOX_CAMERA_ALIGNMENT = builder.comment("Hitbox direction between the animated blade (0) and the view (1).")
                .defineInRange("hitboxCameraAlignment", 0.5D, 0.0D, 1.0D);
        LONGSWORD_HITBOX_LEAD_TICKS = builder.comment("Samples of blade movement the hitbox leads the animation by.")
                .defineInRange("hitboxLeadTicks", 1.0D, 0.0D, 10.0D);
        LONGSWORD_HITBOX_TRAIL_TICKS = builder.comment("Ticks a swept hitbox keeps hitting after it was made.")
                .defineInRange("hitboxTrailTicks", 3, 0, 40);
        LONGSWORD_HITBOX_END_SIZE_MULTIPLIER = builder.comment("Hitbox padding multiplier at the start and end of a swing.")
                .defineInRange("hitboxEndSizeMultiplier", 0.75D, 0.0D, 8.0D);
        LONGSWORD_HITBOX_MID_SIZE_MULTIPLIER = builder.comment("Hitbox padding multiplier in the middle of a swing.")
                .defineInRange("hitboxMidSizeMultiplier", 1.25D, 0.0D, 8.0D);
        builder.pop();

        builder.push("rapier");
        RAPIER_ATTACK_DAMAGE = builder.comment("Rapier attack damage, the player's base damage of 1 included.")
                .defineInRange("rapierAttackDamage", 5.0D, 1.0D, 1_000.0D);
        RAPIER_ATTACK_SPEED = builder.comment("Rapier attack speed, added to the player's base of 4 per second. -2.4 gives 1.6.")
                .defineInRange("rapierAttackSpeed", -2.2D, -3.9D, 16.0D);
        RAPIER_THRUST_START = builder.comment("Distance from the hand where the rapier thrust starts hitting.")
                .defineInRange("thrustStart", 0.5D, 0.0D, 16.0D);
        RAPIER_THRUST_END = builder.comment("Distance from the hand where the rapier thrust ends (its reach).")
                .defineInRange("thrustEnd", 4.35D, 0.1D, 16.0D);
        MITHRIL_RAPIER_REACH_BONUS = builder.comment("Extra reach of the mithril rapier.")
                .defineInRange("mithrilReachBonus", 0.5D, 0.0D, 8.0D);
        RAPIER_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Thrust hitbox padding across the blade, in blocks.")
                .defineInRange("horizontalLeniency", 0.25D, 0.0D, 4.0D);
        RAPIER_HITBOX_VERTICAL_LENIENCY = builder.comment("Thrust hitbox padding along its normal, in blocks.")
                .defineInRange("verticalLeniency", 0.25D, 0.0D, 4.0D);
        builder.pop();

        builder.push("club");
        CLUB_REACH = builder.comment("Club reach from the hand.")
                .defineInRange("reach", 3.25D, 0.1D, 16.0D);
        MITHRIL_CLUB_REACH_BONUS = builder.comment("Extra reach of the mithril club.")
                .defineInRange("mithrilReachBonus", 0.4D, 0.0D, 8.0D);
        CLUB_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Club hitbox padding across the weapon, in blocks.")
                .defineInRange("horizontalLeniency", 0.4D, 0.0D, 4.0D);
        CLUB_HITBOX_VERTICAL_LENIENCY = builder.comment("Club hitbox padding along its normal, in blocks.")
                .defineInRange("verticalLeniency", 0.4D, 0.0D, 4.0D);
        builder.pop();

        builder.push("warhammer");
        WARHAMMER_REACH = builder.comment("Warhammer reach from the hand.")
                .defineInRange("reach", 3.45D, 0.1D, 16.0D);
        WARHAMMER_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Warhammer hitbox padding across the weapon, in blocks.")
                .defineInRange("horizontalLeniency", 0.45D, 0.0D, 4.0D);
        WARHAMMER_HITBOX_VERTICAL_LENIENCY = builder.comment("Warhammer hitbox padding along its normal, in blocks.")
                .defineInRange("verticalLeniency", 0.45D, 0.0D, 4.0D);
        builder.pop();

        builder.push("halberd");
        HALBERD_REACH = builder.comment("Halberd reach from the hand.")
                .defineInRange("reach", 5.0D, 0.1D, 16.0D);
        HALBERD_BLADE_START = builder.comment("Distance from the hand where the halberd starts hitting.")
                .defineInRange("bladeStart", 1.5D, 0.0D, 16.0D);
        HALBERD_TWO_HANDED_REACH_BONUS = builder.comment("Extra reach of the two-handed swings (empty off hand).")
                .defineInRange("twoHandedReachBonus", 0.5D, 0.0D, 8.0D);
        HALBERD_SWING_3_REACH_BONUS = builder.comment("Extra reach of the third two-handed swing, the spin.")
                .defineInRange("swing3ReachBonus", 0.5D, 0.0D, 8.0D);
        HALBERD_HITBOX_HORIZONTAL_LENIENCY = builder.comment("Halberd hitbox padding across the weapon, in blocks.")
                .defineInRange("horizontalLeniency", 0.35D, 0.0D, 4.0D);
        HALBERD_HITBOX_VERTICAL_LENIENCY = builder.comment("Halberd hitbox padding along its normal, in blocks.")
                .defineInRange("verticalLeniency", 0.35D, 0.0D, 4.0D);
        HALBERD_TIP_OUTWARD_EXTENSION = builder.comment("How far the extra tip hitbox reaches beyond the halberd's tip.")
                .defineInRange("tipOutwardExtension", 0.6D, 0.0D, 8.0D);
        HALBERD_TIP_INWARD_EXTENSION = builder.comment("How far the extra tip hitbox reaches back from the tip along the shaft.")
                .defineInRange("tipInwardExtension", 0.4D, 0.0D, 8.0D);
        HALBERD_TIP_SWEEP_EXTENSION = builder.comment("Half-width of the extra tip hitbox along the sweep.")
                .defineInRange("tipSweepExtension", 0.4D, 0.0D, 8.0D);
        HALBERD_SWING_3_CYLINDER_RADIUS_MULTIPLIER = builder.comment("Radius of the spin's hit cylinder as a fraction of its reach.")
                .defineInRange("swing3CylinderRadiusMultiplier", 0.9D, 0.0D, 4.0D);
        HALBERD_SWING_3_CYLINDER_HAND_OFFSET = builder.comment("Shift of the spin's cylinder toward the main-hand side.")
                .defineInRange("swing3CylinderHandOffset", 0.3D, -4.0D, 4.0D);
        HALBERD_SWING_3_CYLINDER_FORWARD_OFFSET = builder.comment("Shift of the spin's cylinder forward.")
                .defineInRange("swing3CylinderForwardOffset", 0.3D, -4.0D, 4.0D);
        builder.pop();

        SPEC = builder.build();
    }

    private CombatConfig() {
    }
}
