// Stand-in for the host: the view point, at the entity's eyes or moved back along the view in third person.
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private static final double THIRD_PERSON_DISTANCE = 4.0D;
    private BlockGetter level;
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);

    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.level = level;
        this.entity = entity;
        this.setRotation(Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot()), Mth.lerp(partialTick, entity.xRotO, entity.getXRot()));
        this.setPosition(entity.getEyePosition(partialTick));
        if (detached) {
            if (thirdPersonReverse) this.setRotation(this.yRot + 180.0F, -this.xRot);
            this.setPosition(this.position.subtract(new Vec3(this.forwards).scale(THIRD_PERSON_DISTANCE)));
        }
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        this.forwards.set(Vec3.directionFromRotation(xRot, yRot).toVector3f());
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    public Vec3 getPosition() {
        return this.position;
    }

    public float getXRot() {
        return this.xRot;
    }

    public float getYRot() {
        return this.yRot;
    }

    public Vector3f getLookVector() {
        return this.forwards;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public FogType getFluidInCamera() {
        if (this.level == null) return FogType.NONE;
        BlockPos pos = BlockPos.containing(this.position.x, this.position.y, this.position.z);
        FluidState fluid = this.level.getFluidState(pos);
        boolean water = fluid.is(FluidTags.WATER) && this.position.y < pos.getY() + fluid.getHeight(this.level, pos);
        return water ? FogType.WATER : FogType.NONE;
    }
}
