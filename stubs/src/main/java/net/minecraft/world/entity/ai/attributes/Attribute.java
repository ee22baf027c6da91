// Stand-in for the host: a numeric property of living entities with its default and bounds.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.util.Mth;

public record Attribute(String descriptionId, double defaultValue, double min, double max) {
	public String getDescriptionId() {
		return descriptionId;
	}

	public double getDefaultValue() {
		return defaultValue;
	}

	public double sanitizeValue(double value) {
		return Mth.clamp(value, min, max);
	}
}
