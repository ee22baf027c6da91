// Stand-in for the host: rotations about the axis directions.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
	Axis XP = radians -> new Quaternionf().rotationX(radians);
	Axis YP = radians -> new Quaternionf().rotationY(radians);

	Quaternionf rotation(float radians);

	default Quaternionf rotationDegrees(float degrees) {
		return this.rotation((float) Math.toRadians(degrees));
	}
}
