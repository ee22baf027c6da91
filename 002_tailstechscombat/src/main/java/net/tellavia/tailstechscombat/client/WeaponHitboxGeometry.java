/*
 * Reads weapon collision boxes from a JSON resource whose elements give corners in sixteenths of a
 * block and an optional single-axis rotation, keeping one parsed geometry per weapon kind. The
 * geometry can be turned into oriented world boxes by a model matrix, a world offset and a reach
 * scale. forStack maps an item stack to a kind and fills the static cache lazily, dropping it
 * whenever the client's resource manager instance changes. The reach scale stretches only local Y,
 * the same way for the boxes and for the two blade endpoints. WorldBox then blends two poses,
 * lists corners and bounds, and tests overlap with axis-aligned boxes.
 */
package net.tellavia.tailstechscombat.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tellavia.tailstechscombat.TailstechsCombatMod;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Loads weapon collision boxes from resources and transforms them with a model matrix
 * into oriented world-space boxes.
 */
public final class WeaponHitboxGeometry {
    /**
     * Shared static cache holding one geometry per kind, valid only for the resource manager
     * stored in cachedResourceManager.
     */
    private static final Map<Type, WeaponHitboxGeometry> CACHE = new EnumMap<>(Type.class);
    /**
     * Compared by reference in forStack; a different instance means the cached data may be stale.
     */
    private static ResourceManager cachedResourceManager;

    /**
     * Immutable copy of the parsed boxes, kept in file order so transform returns world boxes in
     * the same order.
     */
    private final List<LocalBox> boxes;
    /**
     * Centers of the bottom and top faces of the unrotated union bounds, in block units; used as
     * the blade's base and tip.
     */
    private final Vec3 localBottomCenter;
    private final Vec3 localTopCenter;

    /**
     * Requires a non-empty list, which load guarantees; an empty one would leave infinite bounds.
     * Minima come only from the from corners and maxima only from the to corners, and box
     * rotations are ignored. Example: one box from (0.4, 0, 0.4) to (0.6, 2, 0.6) gives bottom
     * (0.5, 0, 0.5) and top (0.5, 2, 0.5).
     */
    private WeaponHitboxGeometry(List<LocalBox> boxes) {
        this.boxes = List.copyOf(boxes);
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        double maxZ = Double.NEGATIVE_INFINITY;

        for (LocalBox box : boxes) {
            minX = Math.min(minX, box.from.x);
            minY = Math.min(minY, box.from.y);
            minZ = Math.min(minZ, box.from.z);
            maxX = Math.max(maxX, box.to.x);
            maxY = Math.max(maxY, box.to.y);
            maxZ = Math.max(maxZ, box.to.z);
        }

        double centerX = (minX + maxX) * 0.5D;
        double centerZ = (minZ + maxZ) * 0.5D;
        this.localBottomCenter = new Vec3(centerX, minY, centerZ);
        this.localTopCenter = new Vec3(centerX, maxY, centerZ);
    }

    /**
     * Returns null for stacks that are not a recognised weapon kind; otherwise returns the cached
     * geometry or parses it now.
     */
    public static WeaponHitboxGeometry forStack(ItemStack stack) {
        Type type = Type.forStack(stack);
        if (type == null) {
            return null;
        }

        ResourceManager resourceManager = Minecraft.getInstance().getResourceManager();
        // After a resource reload swaps the manager, the next call parses the files again from the
        // new one.
        if (cachedResourceManager != resourceManager) {
            CACHE.clear();
            cachedResourceManager = resourceManager;
        }
        // If load throws, computeIfAbsent stores nothing, so a later call tries again.
        return CACHE.computeIfAbsent(type, WeaponHitboxGeometry::load);
    }

    public List<WorldBox> transform(Matrix4f modelMatrix, Vec3 worldOffset, double reachScale) {
        List<WorldBox> result = new ArrayList<>(this.boxes.size());
        for (LocalBox box : this.boxes) {
            result.add(box.transform(modelMatrix, worldOffset, reachScale));
        }
        return List.copyOf(result);
    }

    /**
     * Scaling before the matrix stretches the point along local Y only; the offset is added
     * afterwards in world units, untouched by the matrix.
     */
    public Vec3 transformBottom(Matrix4f modelMatrix, Vec3 worldOffset, double reachScale) {
        return transformPosition(modelMatrix, scaleReach(this.localBottomCenter, reachScale)).add(worldOffset);
    }

    public Vec3 transformTop(Matrix4f modelMatrix, Vec3 worldOffset, double reachScale) {
        return transformPosition(modelMatrix, scaleReach(this.localTopCenter, reachScale)).add(worldOffset);
    }

    /**
     * Reads the file named after the kind under the weapon_hitboxes folder of the
     * tailstechs_combat namespace.
     */
    private static WeaponHitboxGeometry load(Type type) {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath(
            "tailstechs_combat",
            "weapon_hitboxes/" + type.fileName + ".json"
        );

        try (Reader reader = Minecraft.getInstance().getResourceManager()
            .getResourceOrThrow(location)
            .openAsReader()) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray elements = root.getAsJsonArray("elements");
            // Rejecting a missing or empty array keeps the constructor from computing bounds over
            // no boxes.
            if (elements == null || elements.isEmpty()) {
                throw new IllegalStateException("No collision elements in " + location);
            }

            List<LocalBox> boxes = new ArrayList<>(elements.size());
            for (JsonElement element : elements) {
                boxes.add(parseBox(element.getAsJsonObject()));
            }
            return new WeaponHitboxGeometry(boxes);
        } catch (IOException | RuntimeException exception) {
            TailstechsCombatMod.LOGGER.error("Could not load weapon hitbox {}", location, exception);
            throw new IllegalStateException("Could not load weapon hitbox " + location, exception);
        }
    }

    private static LocalBox parseBox(JsonObject element) {
        // Divides model units by 16 to get blocks: a coordinate of 8 becomes 0.5.
        Vec3 from = readVector(element.getAsJsonArray("from")).scale(0.0625D);
        Vec3 to = readVector(element.getAsJsonArray("to")).scale(0.0625D);
        JsonObject rotation = element.has("rotation") ? element.getAsJsonObject("rotation") : null;
        if (rotation == null) {
            // An angle of zero makes LocalBox.transform skip rotation, so the origin and axis
            // given here have no effect.
            return new LocalBox(from, to, Vec3.ZERO, Axis.Y, 0.0D);
        }

        Vec3 origin = readVector(rotation.getAsJsonArray("origin")).scale(0.0625D);
        // Axis names are case-insensitive; any name other than x, y or z throws
        // IllegalArgumentException, which load catches.
        Axis axis = Axis.valueOf(rotation.get("axis").getAsString().toUpperCase(Locale.ROOT));
        // The file gives degrees; rotate works in radians.
        double angle = Math.toRadians(rotation.get("angle").getAsDouble());
        return new LocalBox(from, to, origin, axis, angle);
    }

    private static Vec3 readVector(JsonArray values) {
        if (values == null || values.size() != 3) {
            throw new IllegalArgumentException("Expected a three-number vector");
        }
        return new Vec3(values.get(0).getAsDouble(), values.get(1).getAsDouble(), values.get(2).getAsDouble());
    }

    /**
     * Stretches only Y, the blade's length axis: with scale 1.5, (0.5, 2, 0.5) becomes (0.5, 3,
     * 0.5).
     */
    private static Vec3 scaleReach(Vec3 point, double scale) {
        return new Vec3(point.x, point.y * scale, point.z);
    }

    /**
     * Goes through float precision and applies the matrix translation.
     */
    private static Vec3 transformPosition(Matrix4f matrix, Vec3 point) {
        Vector3f transformed = matrix.transformPosition(new Vector3f(
            (float) point.x,
            (float) point.y,
            (float) point.z
        ));
        return new Vec3(transformed.x, transformed.y, transformed.z);
    }

    /**
     * Ignores translation, so the result's length reflects any scaling in the matrix.
     */
    private static Vec3 transformDirection(Matrix4f matrix, Vec3 direction) {
        Vector3f transformed = matrix.transformDirection(new Vector3f(
            (float) direction.x,
            (float) direction.y,
            (float) direction.z
        ));
        return new Vec3(transformed.x, transformed.y, transformed.z);
    }

    /**
     * Corners and rotation origin are in blocks, before reach scaling; the angle is in radians.
     */
    private record LocalBox(Vec3 from, Vec3 to, Vec3 rotationOrigin, Axis rotationAxis, double rotationAngle) {
        private WorldBox transform(Matrix4f modelMatrix, Vec3 worldOffset, double reachScale) {
            Vec3 scaledFrom = scaleReach(this.from, reachScale);
            Vec3 scaledTo = scaleReach(this.to, reachScale);
            // The pivot is stretched too, so it keeps its place relative to the stretched box.
            Vec3 scaledOrigin = scaleReach(this.rotationOrigin, reachScale);
            Vec3 localCenter = scaledFrom.add(scaledTo).scale(0.5D);
            // Half sizes stay in the box's own frame; rotation moves the center and turns the
            // frame but does not resize it.
            Vec3 localHalfSize = scaledTo.subtract(scaledFrom).scale(0.5D);
            Vec3 localU = new Vec3(1.0D, 0.0D, 0.0D);
            Vec3 localV = new Vec3(0.0D, 1.0D, 0.0D);
            Vec3 localN = new Vec3(0.0D, 0.0D, 1.0D);

            if (this.rotationAngle != 0.0D) {
                // Rotates the center about the pivot and turns the three frame axes by the same
                // angle.
                localCenter = scaledOrigin.add(this.rotationAxis.rotate(localCenter.subtract(scaledOrigin), this.rotationAngle));
                localU = this.rotationAxis.rotate(localU, this.rotationAngle);
                localV = this.rotationAxis.rotate(localV, this.rotationAngle);
                localN = this.rotationAxis.rotate(localN, this.rotationAngle);
            }

            // Each transformed unit axis has the matrix's scale along it as its length, so axes
            // are normalized and half sizes multiplied by that length. Example: with a uniform
            // scale of 0.5, a local half size of 0.25 becomes 0.125.
            Vec3 worldU = transformDirection(modelMatrix, localU);
            Vec3 worldV = transformDirection(modelMatrix, localV);
            Vec3 worldN = transformDirection(modelMatrix, localN);
            Vec3 worldCenter = transformPosition(modelMatrix, localCenter).add(worldOffset);
            return new WorldBox(
                worldCenter,
                worldU.normalize(),
                worldV.normalize(),
                worldN.normalize(),
                localHalfSize.x * worldU.length(),
                localHalfSize.y * worldV.length(),
                localHalfSize.z * worldN.length()
            );
        }
    }

    private enum Axis {
        X,
        Y,
        Z;

        /**
         * Standard right-handed rotation about the chosen coordinate axis.
         */
        private Vec3 rotate(Vec3 vector, double angle) {
            double sin = Math.sin(angle);
            double cos = Math.cos(angle);
            return switch (this) {
                case X -> new Vec3(vector.x, vector.y * cos - vector.z * sin, vector.y * sin + vector.z * cos);
                case Y -> new Vec3(vector.x * cos + vector.z * sin, vector.y, -vector.x * sin + vector.z * cos);
                case Z -> new Vec3(vector.x * cos - vector.y * sin, vector.x * sin + vector.y * cos, vector.z);
            };
        }
    }

    private enum Type {
        LONGSWORD("longsword"),
        RAPIER("rapier"),
        CLUB("club"),
        WARHAMMER("warhammer"),
        HALBERD("halberd");

        /**
         * Base name of the JSON file for this kind.
         */
        private final String fileName;

        Type(String fileName) {
            this.fileName = fileName;
        }

        private static Type forStack(ItemStack stack) {
            // Rapier is tested first, so a stack for which both checks pass is treated as RAPIER.
            if (LongswordWeapons.isRapier(stack)) {
                return RAPIER;
            }
            if (LongswordWeapons.isLongsword(stack)) {
                return LONGSWORD;
            }
            // Stacks that are neither a rapier, a longsword nor a heavy family get no geometry.
            HeavyWeaponItem.Family family = LongswordWeapons.heavyFamily(stack);
            if (family == null) {
                return null;
            }
            return switch (family) {
                case CLUB -> CLUB;
                case WARHAMMER -> WARHAMMER;
                case HALBERD -> HALBERD;
            };
        }
    }

    /**
     * An oriented world-space box.
     */
    public record WorldBox(Vec3 center, Vec3 axisU, Vec3 axisV, Vec3 axisN, double halfU, double halfV, double halfN) {
        /**
         * Axes are blended one by one and then made orthonormal again; center and half sizes are
         * blended linearly, so progress 0 gives this pose and 1 gives other's.
         */
        public WorldBox interpolate(WorldBox other, double progress) {
            Vec3 nextU = interpolateAxis(this.axisU, other.axisU, progress);
            Vec3 nextV = interpolateAxis(this.axisV, other.axisV, progress);
            // Removes the part of V along U so the two are perpendicular again.
            nextV = nextV.subtract(nextU.scale(nextV.dot(nextU)));
            if (nextV.lengthSqr() < 1.0E-8D) {
                // If V has collapsed onto U, a direction perpendicular to U is taken from this
                // box's own normal.
                nextV = this.axisN.cross(nextU);
            }
            nextV = nextV.normalize();
            Vec3 nextN = nextU.cross(nextV).normalize();
            // Keep the rebuilt frame's normal on the same side as the interpolated normal.
            if (nextN.dot(interpolateAxis(this.axisN, other.axisN, progress)) < 0.0D) {
                // Flipping V and N together keeps N equal to U cross V.
                nextV = nextV.scale(-1.0D);
                nextN = nextN.scale(-1.0D);
            }
            return new WorldBox(
                this.center.lerp(other.center, progress),
                nextU,
                nextV,
                nextN,
                lerp(this.halfU, other.halfU, progress),
                lerp(this.halfV, other.halfV, progress),
                lerp(this.halfN, other.halfN, progress)
            );
        }

        /**
         * A box axis and its negation describe the same box, so end is flipped when it points away
         * from start. Example: start (1, 0, 0) and end (-1, 0, 0) blend as (1, 0, 0) to (1, 0, 0),
         * not through zero.
         */
        private static Vec3 interpolateAxis(Vec3 start, Vec3 end, double progress) {
            if (start.dot(end) < 0.0D) {
                end = end.scale(-1.0D);
            }
            Vec3 result = start.lerp(end, progress);
            // Falls back to start rather than normalizing a near-zero vector.
            return result.lengthSqr() < 1.0E-8D ? start : result.normalize();
        }

        private static double lerp(double start, double end, double progress) {
            return start + (end - start) * progress;
        }

        /**
         * The first four corners lie on the -N face and the last four on the +N face; each group
         * runs -U-V, +U-V, +U+V, -U+V.
         */
        public Vec3[] corners() {
            Vec3 scaledU = this.axisU.scale(this.halfU);
            Vec3 scaledV = this.axisV.scale(this.halfV);
            Vec3 scaledN = this.axisN.scale(this.halfN);
            return new Vec3[] {
                this.center.subtract(scaledU).subtract(scaledV).subtract(scaledN),
                this.center.add(scaledU).subtract(scaledV).subtract(scaledN),
                this.center.add(scaledU).add(scaledV).subtract(scaledN),
                this.center.subtract(scaledU).add(scaledV).subtract(scaledN),
                this.center.subtract(scaledU).subtract(scaledV).add(scaledN),
                this.center.add(scaledU).subtract(scaledV).add(scaledN),
                this.center.add(scaledU).add(scaledV).add(scaledN),
                this.center.subtract(scaledU).add(scaledV).add(scaledN)
            };
        }

        /**
         * Returns the axis-aligned bounds enclosing all eight corners.
         */
        public AABB bounds() {
            Vec3[] corners = corners();
            // Starts from a zero-size box at the first corner and grows it with each further
            // corner.
            AABB bounds = new AABB(corners[0], corners[0]);
            for (int i = 1; i < corners.length; i++) {
                bounds = bounds.minmax(new AABB(corners[i], corners[i]));
            }
            return bounds;
        }

        /**
         * Tests this oriented box against an axis-aligned box using the fifteen
         * separating-axis candidates. The 1e-8 epsilon guards against near-parallel
         * edge axes.
         */
        public boolean intersects(AABB box) {
            // The axis-aligned box takes the place of the second oriented box, its axes being
            // world X, Y and Z.
            Vec3 relativeCenter = box.getCenter().subtract(this.center);
            double[] orientedHalf = {this.halfU, this.halfV, this.halfN};
            double[] boxHalf = {
                (box.maxX - box.minX) * 0.5D,
                (box.maxY - box.minY) * 0.5D,
                (box.maxZ - box.minZ) * 0.5D
            };
            Vec3[] orientedAxes = {this.axisU, this.axisV, this.axisN};
            // The offset between centers expressed along the oriented box's own axes.
            double[] separation = {
                relativeCenter.dot(this.axisU),
                relativeCenter.dot(this.axisV),
                relativeCenter.dot(this.axisN)
            };

            // Entry [i][j] is component j of oriented axis i, that is, its dot product with world
            // axis j.
            double[][] projection = new double[3][3];
            double[][] absoluteProjection = new double[3][3];
            for (int orientedAxis = 0; orientedAxis < 3; orientedAxis++) {
                projection[orientedAxis][0] = orientedAxes[orientedAxis].x;
                projection[orientedAxis][1] = orientedAxes[orientedAxis].y;
                projection[orientedAxis][2] = orientedAxes[orientedAxis].z;
                for (int boxAxis = 0; boxAxis < 3; boxAxis++) {
                    absoluteProjection[orientedAxis][boxAxis] = Math.abs(projection[orientedAxis][boxAxis]) + 1.0E-8D;
                }
            }

            // First three candidates: the oriented box's axes, with the axis-aligned box's extent
            // projected onto each.
            for (int orientedAxis = 0; orientedAxis < 3; orientedAxis++) {
                double radius = boxHalf[0] * absoluteProjection[orientedAxis][0]
                    + boxHalf[1] * absoluteProjection[orientedAxis][1]
                    + boxHalf[2] * absoluteProjection[orientedAxis][2];
                if (Math.abs(separation[orientedAxis]) > orientedHalf[orientedAxis] + radius) {
                    return false;
                }
            }

            double[] relativeCoordinates = {relativeCenter.x, relativeCenter.y, relativeCenter.z};
            // Next three candidates: the world axes, using the offset in world coordinates.
            for (int boxAxis = 0; boxAxis < 3; boxAxis++) {
                double radius = orientedHalf[0] * absoluteProjection[0][boxAxis]
                    + orientedHalf[1] * absoluteProjection[1][boxAxis]
                    + orientedHalf[2] * absoluteProjection[2][boxAxis];
                if (Math.abs(relativeCoordinates[boxAxis]) > boxHalf[boxAxis] + radius) {
                    return false;
                }
            }

            // Last nine candidates: each oriented axis crossed with each world axis, with radii
            // and center distance taken from the rotation entries.
            for (int orientedAxis = 0; orientedAxis < 3; orientedAxis++) {
                for (int boxAxis = 0; boxAxis < 3; boxAxis++) {
                    double orientedRadius = orientedHalf[(orientedAxis + 1) % 3] * absoluteProjection[(orientedAxis + 2) % 3][boxAxis]
                        + orientedHalf[(orientedAxis + 2) % 3] * absoluteProjection[(orientedAxis + 1) % 3][boxAxis];
                    double boxRadius = boxHalf[(boxAxis + 1) % 3] * absoluteProjection[orientedAxis][(boxAxis + 2) % 3]
                        + boxHalf[(boxAxis + 2) % 3] * absoluteProjection[orientedAxis][(boxAxis + 1) % 3];
                    double centerDistance = Math.abs(
                        separation[(orientedAxis + 2) % 3] * projection[(orientedAxis + 1) % 3][boxAxis]
                            - separation[(orientedAxis + 1) % 3] * projection[(orientedAxis + 2) % 3][boxAxis]
                    );
                    if (centerDistance > orientedRadius + boxRadius) {
                        return false;
                    }
                }
            }
            // No candidate separates the boxes; as the tests use strict greater-than, touching
            // boxes count as intersecting.
            return true;
        }
    }
}
