// Stand-in for the host: how far a box grows on every side (pixels).
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
}
