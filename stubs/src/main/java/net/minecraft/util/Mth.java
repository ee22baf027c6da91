// Stand-in for the host: the math helpers the mods call.
package net.minecraft.util;

public final class Mth {
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0), HALF_PI = (float) (Math.PI / 2.0);

	public static float sin(float radians) {
		// Exact Math.sin here; the game's Mth.sin reads a 65536-entry table, so results can differ
		// slightly.
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static double lerp(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}

	public static float rotLerp(float delta, float start, float end) {
		return start + delta * wrapDegrees(end - start);
	}

	public static float approach(float value, float target, float step) {
		return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
	}

	public static float approachDegrees(float value, float target, float step) {
		return approach(value, value + wrapDegrees(target - value), step);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}
}
